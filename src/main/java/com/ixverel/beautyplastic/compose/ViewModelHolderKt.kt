/*
 * Builds ViewModelHolder objects for activities and fragments that resolve a view model from a
 * store chosen by a tag, rather than from the component's own store. Both public extensions wrap
 * the class and the factory lambda in a ViewModelInitializer and pass it to a private builder. The
 * builder fetches the tagged store owner at once and sets up a ViewModelLazy. The view model is
 * created on the first read of viewModel, and any exception during creation makes that read return
 * null. Because ViewModelLazy caches only on success, a later read tries creation again.
 */
package com.ixverel.beautyplastic.compose

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.utils.taggedStoreOwner
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * The tag defaults to the class's simple name and picks which store the owner returns. A class
 * without a simple name, such as an anonymous class, yields the string "null".
 */
fun <VM : ViewModel> FragmentActivity.viewModelHolder(
    viewModelClass: KClass<VM>,
    tag: String = viewModelClass.simpleName.toString(),
    factoryProvider: () -> ViewModelProvider.Factory?,
): ViewModelHolder<VM> = viewModelHolder(
    object : ViewModelInitializer<VM> {
        // This runs only when the view model is actually created. Returning null falls back to the
        // activity's default factory.
        override fun provideViewModelFactory(): ViewModelProvider.Factory?
        = factoryProvider()
        override fun viewModelClass(): KClass<VM> = viewModelClass
    }, tag, this
)

fun <VM : ViewModel> Fragment.viewModelHolder(
    viewModelClass: KClass<VM>,
    tag: String = viewModelClass.simpleName.toString(),
    factoryProvider: () -> ViewModelProvider.Factory?
) : ViewModelHolder<VM> = viewModelHolder(
    object : ViewModelInitializer<VM> {
        override fun provideViewModelFactory(): ViewModelProvider.Factory? {
            return factoryProvider()
        }
        override fun viewModelClass(): KClass<VM> = viewModelClass
    }, tag, this
)

/**
 * Fragment variant: it is the same as the activity builder below, except that a failed creation is
 * printed before null is returned.
 */
private fun <VM : ViewModel> viewModelHolder(
    initializer: ViewModelInitializer<VM>,
    tag: String,
    fragment: Fragment
): ViewModelHolder<VM> =
    object : ViewModelHolder<VM> {
        override val viewModel: VM?
            get() {
                return try {
                    // Reading this starts creation. A throw from the store, the factory or the
                    // constructor reaches the catch below, but an Error does not.
                    lazyViewModel
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                }

            }

        private val lazyViewModel: VM
            get() = lazyViewModelDelegate.value

        // The fragment's owner, one for all its holders, is taken (built with the first holder)
        // eagerly and bound to the fragment's own lifecycle, not its view lifecycle. The view
        // model is still created lazily.
        private val lazyViewModelDelegate: Lazy<VM> = run {
            val owner = fragment.taggedStoreOwner()
            ViewModelLazy(
                viewModelClass = initializer.viewModelClass(),
                storeProducer = { owner.getStoreForTag(tag) },
                factoryProducer = {
                    initializer.provideViewModelFactory() ?: fragment.defaultViewModelProviderFactory
                },
                extrasProducer = {
                    fragment.defaultViewModelCreationExtras
                },
            )
        }
    }


private fun <VM : ViewModel> viewModelHolder(
    initializer: ViewModelInitializer<VM>,
    tag: String,
    activity: FragmentActivity
): ViewModelHolder<VM> =

    object : ViewModelHolder<VM> {
        override val viewModel: VM?
            get() {
                return try {
                    lazyViewModel
                } catch (e: java.lang.Exception) {
                    // Unlike the fragment variant, the failure is dropped without being logged.
                    null
                }
            }

        private val lazyViewModel: VM
            get() = lazyViewModelDelegate.value


        // The activity's tagged store owner is taken as soon as the holder is built, and only the
        // view model waits for first access.
        private val lazyViewModelDelegate: Lazy<VM> = run {
            val owner = activity.taggedStoreOwner()
            ViewModelLazy(
                viewModelClass = initializer.viewModelClass(),
                storeProducer = { owner.getStoreForTag(tag) },
                factoryProducer = {
                    initializer.provideViewModelFactory() ?: activity.defaultViewModelProviderFactory
                },
                extrasProducer = {
                    activity.defaultViewModelCreationExtras
                },
            )
        }
    }
