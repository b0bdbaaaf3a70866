/*
 * Captures List<? extends CodeItem> as a runtime type so Gson can parse a JSON array into CodeItem
 * objects.
 */
package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.data.model.CodeItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DeviceDetailsFragment1$onViewCreated$29$type$1 extends TypeToken<List<? extends CodeItem>> {
}
