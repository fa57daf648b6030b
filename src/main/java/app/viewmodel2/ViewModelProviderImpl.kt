package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.viewmodelsupport.InitializerStore
import app.viewmodelsupport.ViewModelInitializers
import kotlin.reflect.KClass

/**
 * `ViewModelProviderImpl` takes an existing [ViewModelStore], [ViewModelProvider.Factory] and a
 * [CreationExtras] to retrieve [ViewModel]s scoped to this [ViewModelStore].
 *
 */
class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras,
) {
    /**
     * One monitor guards lookup, creation and store insertion together.
     */
    private val lock = InitializerStore()
    /**
     * Returns an existing [ViewModel] or creates a new one, associated with this
     * [ViewModelProviderImpl].
     *
     * If a [ViewModel] of the given class is already set in [ViewModelStore] under [key], it will
     * be returned. Otherwise a new [ViewModel] will be created with [factory] and put into the
     * [ViewModelStore].
     *
     * When an existing [ViewModel] is returned:
     * * If [factory] is a [ViewModelProvider.OnRequeryFactory], [ViewModelProvider.OnRequeryFactory.onRequery] will be called.
     *
     * @param key                 The key to use to identify the [ViewModel].
     * @param modelClass          The class of the [ViewModel] to create an instance of it if it
     * is not present.
     *
     * @return A viewModel that is an instance of the given type [T].
     *
     */
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelInitializers.getCanonicalName(modelClass)
    ): T {
        // Holding the lock means two threads asking this provider for the same key cannot both
        // create and store.
        synchronized(lock) {
            val viewModel = store[key]

            // isInstance is false for null, so a missing key falls through to creation; a stored
            // model of another class is replaced.
            if (modelClass.isInstance(viewModel)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    // Cannot be null here, because isInstance already returned true.
                    factory.onRequery(viewModel!!)
                }

                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            } else {
                // Works on a copy so defaultExtras is never modified by per-request keys.
                val creationExtras = MutableCreationExtras(defaultExtras)
                // Lets the factory see which store key the new model will live under.
                creationExtras[ViewModelProvider.VIEW_MODEL_KEY] = key

                return createViewModel(factory, modelClass, creationExtras).also {
                    // Stored only after creation returns; if the factory throws, the store is left
                    // unchanged.
                    store.put(key, it)
                }
            }
        }
    }
}
