/*
 * One function object whose variant picks a small conversion. 0 checks by cast that the value is a
 * DeviceItem, throwing otherwise, and returns Unit. 1 returns an EditText's text. 2 and 3 keep a
 * coroutine context element only if it has one given type, else null. 4 returns a KeyValueEntry's
 * parent entry.
 */
package com.brivatro.retailer.ui

import android.widget.EditText
import com.brivatro.retailer.data.model.DeviceItem
import entries.KeyValueEntry
import kotlin.coroutines.CoroutineContext

// The variant selects which of the callbacks this instance performs.
class DeviceClickListener(
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                // The selected device is not used.
                value as DeviceItem
                Unit
            }
            1 -> {
                val text = value as EditText
                text.text.toString()
            }
            2 -> {
                val element = value as CoroutineContext.Element
                element as? kotlinx.coroutines.y_2
            }
            3 -> {
                val element = value as CoroutineContext.Element
                element as? kotlinx.coroutines.x0_2
            }
            4 -> {
                val entry = value as KeyValueEntry
                entry.parent as? KeyValueEntry
            }
            else -> {
                // Any other variant formats the entry, so key "a" with value 1 gives "a=1".
                val entry = value as KeyValueEntry
                "${entry.key}=${entry.value}"
            }
        }
    }
}
