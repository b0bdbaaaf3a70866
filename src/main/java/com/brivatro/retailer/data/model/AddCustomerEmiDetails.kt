package com.brivatro.retailer.data.model

/**
 * Body of updateCustomerEmiDetails. No caller builds it and nothing shows its fields, so it has
 * none yet and is sent as {}.
 */
class AddCustomerEmiDetails
