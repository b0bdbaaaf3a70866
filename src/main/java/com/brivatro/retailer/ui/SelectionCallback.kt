package com.brivatro.retailer.ui

/**
 * A key picked in RegistrationActivity's key list (kind 2, through DialogActionListener kind 2):
 * the label goes into the key field and its code ("8", "10", ...) into deviceType.
 */
class SelectionCallback(
    private val activity: RegistrationActivity,
    private val codes: Map<String, String>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(picked: Any?) {
        val label = picked as String
        activity.binding.keyTypeInput.setText(label)
        activity.binding.keyTypeInput.error = null
        activity.deviceType = codes[label]
    }
}
