package com.brivatro.retailer.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.AppRepositoryProvider
import api.RetailerApi
import api.ValidationApi

/**
 * The one ViewModelProvider.Factory: builds a view model with its repository (the constructor's
 * parameter types), each repository over the backend's services.
 */
class RetailerViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.constructors.single()
        val repositories = constructor.parameterTypes.map { repositoryClass ->
            val repositoryConstructor = repositoryClass.constructors.single()
            repositoryConstructor.newInstance(*repositoryConstructor.parameterTypes.map(::service).toTypedArray())
        }
        return modelClass.cast(constructor.newInstance(*repositories.toTypedArray()))!!
    }

    private fun service(type: Class<*>): Any = when (type) {
        RetailerApi::class.java -> AppRepositoryProvider.getInstance()
        ValidationApi::class.java -> api.SecondaryClientProvider.getInstance()
        else -> throw IllegalArgumentException("No service of type $type")
    }
}
