package com.brivatro.retailer.ui

/**
 * Hands the connect port found for a phone on, once: the search reports a matching service as it
 * resolves and again in its final list, and only the first should connect.
 */
class PortCallback(private val onPort: (Int) -> Unit) : (Int) -> Unit {
    @Volatile
    var fired = false

    override fun invoke(port: Int) {
        if (fired) return
        fired = true
        onPort(port)
    }
}
