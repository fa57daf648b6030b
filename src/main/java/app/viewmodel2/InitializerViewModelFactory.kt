package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
        // Unchecked cast of the helper's result to the requested type T.
        return ViewModelInitializers.initialize(clazz, extras, *initializers) as T
    }
}
