package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodelsupport.ClassNames
import app.viewmodelsupport.ViewModelInitializers
import kotlin.reflect.KClass

/**
 * A builder that collects [InitializerEntry]s and builds a [ViewModelProvider.Factory] from them.
 */
public class InitializerBuilder {
    /**
     * Keyed by class, so each class has at most one initializer; mutableMapOf keeps insertion
     * order.
     */
    private val initializers: MutableMap<KClass<*>, InitializerEntry> = mutableMapOf()

    /**
     * Adds the class [T] and the [initializer] lambda that produces an instance of the class [T], to
     * be constructed when [ViewModelProvider] requests an instance of [T].
     *
     * The [initializer] lambda will be given a constructor parameter holder,
     * [CreationExtras].
     *
     * @param clazz that the [initializer] will construct when an instance is requested.
     * @param initializer a function provided [clazz]'s constructor parameters as [CreationExtras], and
     * returns an instance of [clazz].
     * @throws IllegalArgumentException if an initializer for [clazz] has already been added.
     */
    public fun <T : ViewModel> addInitializer(
        clazz: KClass<*>,
        initializer: (CreationExtras) -> T
    ) {
        // Throws before touching the map, so the first initializer registered for a class is kept.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: " +
                "${ClassNames.className(clazz)}."
        }
        initializers[clazz] = InitializerEntry(clazz, initializer)
    }

    /**
     * Builds a [ViewModelProvider.Factory] from the added [initializers].
     *
     * @return a [ViewModelProvider.Factory] that accepts [ViewModel] classes contained within
     * our [initializers]
     */
    public fun build(): ViewModelProvider.Factory {
        // Passes the entries in the order they were added.
        return ViewModelInitializers.build(initializers.values)
    }
}
