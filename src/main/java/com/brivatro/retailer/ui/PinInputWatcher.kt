/*
 * Moves focus forward through SetMpinActivity's pins list as soon as a field holds one character,
 * and stays on the last field.
 */
package com.brivatro.retailer.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher for PIN inputs to handle auto-focus.
 */
class PinInputWatcher(val pinIndex: Int, val activity: SetMpinActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not used
    }

    override fun afterTextChanged(s: Editable?) {
        // Only a length of exactly one advances focus; clearing a field or a null Editable does
        // nothing.
        if (s?.length == 1) {
            // The bound check stops the last index from reaching past the end of pins.
            if (pinIndex < activity.pins.size - 1) {
                activity.pins[pinIndex + 1].requestFocus()
            }
        }
    }
}
