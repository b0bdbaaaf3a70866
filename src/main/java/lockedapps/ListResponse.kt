package lockedapps

import com.brivatro.retailer.data.model.LockedAppsData

/**
 * Reply of GetLockedApps. AppLockObserver uses only the first entry's lockedPackages.
 */
data class ListResponse(
    val data: List<LockedAppsData> = emptyList()
)
