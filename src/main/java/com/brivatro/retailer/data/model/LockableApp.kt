/*
 * Describes one app offered for selection; the icon may be null and only isSelected can change
 * after construction.
 */
package com.brivatro.retailer.data.model

import android.graphics.drawable.Drawable

/**
 * Since isSelected is a constructor var, toggling it changes equals and hashCode, so a changed
 * instance may no longer match its old copies.
 */
data class LockableApp(
    val appName: String,
    val packageName: String,
    val icon: Drawable?,
    var isSelected: Boolean = false
)
