/*
 * A Gson type token for List<CodeItem>, which lets Gson parse JSON into that generic list.
 */
package com.brivatro.retailer.ui.fragment

import com.brivatro.retailer.data.model.CodeItem
import com.google.gson.reflect.TypeToken

class DeviceDetailsFragmentType1 : TypeToken<List<CodeItem>>()
