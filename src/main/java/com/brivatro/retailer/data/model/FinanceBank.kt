package com.brivatro.retailer.data.model

/**
 * The bank's display name; AddEmiResultHandler shows and stores key only.
 */
data class FinanceBank(
    val key: String = ""
)
