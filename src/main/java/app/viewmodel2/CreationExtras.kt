package app.viewmodel2

/**
 * A class that describes what is necessary for creating a new [ViewModel] via a
 * [androidx.lifecycle.ViewModelProvider.Factory].
 *
 * Values are stored and looked up by [Key].
 */
abstract class CreationExtras {
    /**
     * Interface defining a key used to store and retrieve data from the [CreationExtras].
     */
    interface Key<T>

    /**
     * An empty implementation of [CreationExtras] which does not contain any data
     */
    internal object Empty : CreationExtras() {
        /**
         * Ignores the backing map entirely, so lookups on Empty always yield null.
         */
        override operator fun <T> get(key: Key<T>): T? = null
    }

    private val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * Map of elements that opaquely provide extra data, given to
     * [androidx.lifecycle.ViewModelProvider.Factory.create].
     *
     * @see androidx.lifecycle.ViewModelProvider.Factory.create
     */
    fun getExtras(): MutableMap<Key<*>, Any?> {
        // Returns the live map, not a copy; writing to it changes this instance's lookups,
        // equality and hash.
        return extras
    }

    /**
     * Gets a value from [CreationExtras] given a [key]
     *
     * @param key a type-safe key for accessing extras values
     * @return a value passed to the builder, `null` otherwise or [key] not found
     */
    abstract operator fun <T> get(key: Key<T>): T?

    override fun equals(other: Any?): Boolean {
        // Equality depends only on stored entries, so Empty equals any instance holding no
        // entries.
        return other is CreationExtras && extras == other.extras
    }

    override fun hashCode(): Int {
        return extras.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }

    /**
     * Empty companion allows extension functions on CreationExtras.Companion.
     */
    companion object
}
