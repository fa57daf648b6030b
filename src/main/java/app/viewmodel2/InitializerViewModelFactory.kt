package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodelsupport.ViewModelInitializers

/**
 * A Factory implementation that constructs [ViewModel]s from the given [InitializerEntry]s.
 */
public class InitializerViewModelFactory
internal constructor(
    private vararg val initializers: InitializerEntry
) : ViewModelProvider.Factory {
    /**
     * Creates a [ViewModel] of [modelClass] using the provided [initializers].
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Entries are keyed by KClass, so the Java class is converted first.
        val clazz = modelClass.kotlin
        // Unchecked cast of the helper's result to the requested type T. The library's extras
        // have other keys than this package's copy, so the initializer gets empty extras.
        return ViewModelInitializers.initialize(clazz, app.viewmodel2.CreationExtras.Empty, *initializers) as T
    }
}
