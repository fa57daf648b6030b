package com.ixverel.beautyplastic.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * A view model of the activity's store, made on the first read by the given factory. Like the
 * activity's own view model, a failed creation is printed and read as null, and the next read
 * tries again.
 */
class ActivityViewModelDelegate<VM : ViewModel>(private val lazyViewModel: Lazy<VM>) {
    fun getViewModel(): VM? = try {
        lazyViewModel.value
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <VM : ViewModel> ComponentActivity.createViewModelDelegate(
    viewModelClass: KClass<VM>,
    factoryProducer: () -> ViewModelProvider.Factory,
): ActivityViewModelDelegate<VM> = ActivityViewModelDelegate(
    ViewModelLazy(
        viewModelClass = viewModelClass,
        storeProducer = { viewModelStore },
        factoryProducer = factoryProducer,
        extrasProducer = { defaultViewModelCreationExtras }
    )
)
