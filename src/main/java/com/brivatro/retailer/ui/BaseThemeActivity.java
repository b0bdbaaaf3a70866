package com.brivatro.retailer.ui;

import android.os.Bundle;

/**
 * Subclasses get the Base_Theme_BrivaTroRetailer theme by calling super.onCreate.
 */
public class BaseThemeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(com.qnextechnologies.retailer.R.style.Base_Theme_BrivaTroRetailer);
    }
}
