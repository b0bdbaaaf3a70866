package com.brivatro.retailer.ui

/** Called when a search found no connect port for the phone. */
class ConnectFailureCallback(private val onFailure: () -> Unit) : () -> Unit {
    override fun invoke() = onFailure()
}
