/*
 * Models one list row, either a header or an app entry, told apart by type; only isSelected can
 * change after creation.
 */
package com.brivatro.retailer.data.model

data class AppItem(
    val type: Int,
    val title: String = "",
    val appName: String = "",
    val packageName: String = "",
    val icon: Int = 0,
    var isSelected: Boolean = false
) {
    /**
     * The two values that type is expected to hold.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_APP = 1
    }
}
