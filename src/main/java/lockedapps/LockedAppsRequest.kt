package lockedapps

/**
 * Body of GetLockedApps. No caller builds it yet; the field name is a guess.
 */
data class LockedAppsRequest(
    val deviceId: String
)
