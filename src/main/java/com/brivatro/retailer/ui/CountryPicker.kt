package com.brivatro.retailer.ui

/** A pick handed back from a list (DialogActionListener kind 2) or a message (PairingDeviceListener). */
typealias CountryPicker = (Any?) -> Unit
