/*
 * Declares one shared instance of CreateRetailerViewModel.CreateRetailerResult that adds no
 * members of its own.
 */
package com.brivatro.retailer.viewmodel

object CreateRetailerViewModelDefault : CreateRetailerViewModel.CreateRetailerResult()
