package app.viewmodelsupport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel2.CreationExtras
import app.viewmodel2.InitializerEntry
import kotlin.reflect.KClass

/**
 * Creates view models from the initializers an InitializerBuilder collected.
 */
internal object ViewModelInitializers {

    /**
     * A factory that creates each requested class with its initializer; the initializer gets
     * empty extras.
     */
    fun build(initializers: Collection<InitializerEntry>): ViewModelProvider.Factory {
        val entries = initializers.toTypedArray()
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                initialize(modelClass.kotlin, CreationExtras.Empty, *entries)
        }
    }

    /**
     * Runs the initializer registered for [clazz]; throws IllegalArgumentException when none is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> initialize(clazz: KClass<T>, extras: CreationExtras, vararg initializers: InitializerEntry): T {
        val entry = initializers.firstOrNull { it.clazz == clazz }
            ?: throw IllegalArgumentException("No initializer set for given class ${ClassNames.className(clazz)}")
        return entry.initializer(extras) as T
    }
}
