/*
 * Captures List<Product> as a full generic type so Gson can parse product lists.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.data.model.Product
import com.google.gson.reflect.TypeToken

class B2BActivityProperProductsType: TypeToken<List<Product>>()
