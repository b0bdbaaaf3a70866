/*
 * Groups twelve optional WalletDetails entries, one per named wallet, in a single object.
 */
package com.brivatro.retailer.data.model

/**
 * Each slot defaults to null, so a wallet that is not supplied stays null.
 */
data class WalletData(
    val rootone: WalletDetails? = null,
    val roottwo: WalletDetails? = null,
    val iphone: WalletDetails? = null,
    val enach: WalletDetails? = null,
    val lite: WalletDetails? = null,
    val GoogleTV: WalletDetails? = null,
    val rootFive: WalletDetails? = null,
    val rootSix: WalletDetails? = null,
    val antitheft: WalletDetails? = null,
    val Parentalpro: WalletDetails? = null,
    val rootNine: WalletDetails? = null,
    val rootTen: WalletDetails? = null
)
