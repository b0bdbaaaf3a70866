/*
 * Hands back the fragment it wraps on every call, acting as the owner producer for a view-model
 * lookup.
 */
package com.brivatro.retailer.ui.fragment

import androidx.fragment.app.Fragment

class PersonalDetailsFragmentViewModelsDefault1(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
