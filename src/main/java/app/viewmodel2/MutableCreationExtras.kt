package app.viewmodel2

/**
 * The [CreationExtras] that allows to create and set values by a [key]. Returned value of the
 * [get] function will be the same that one which was passed to the [set] function with same [key].
 */
class MutableCreationExtras : CreationExtras {

    /**
     * Instantiates [MutableCreationExtras] without any elements in it.
     */
    constructor() {
        // Do nothing
    }

    /**
     * Instantiates [MutableCreationExtras] with copies of key-value pairs from [initialExtras].
     *
     * @param initialExtras The initial extras to use when creating a [ViewModel]
     */
    constructor(initialExtras: Map<CreationExtras.Key<*>, Any?>) {
        // Entries are copied in, so later changes to the source map are not seen here.
        getExtras().putAll(initialExtras)
    }

    /**
     * Instantiates [MutableCreationExtras] with copies of key-value pairs from [initialExtras].
     *
     * @param initialExtras The initial extras to use when creating a [ViewModel]
     */
    constructor(initialExtras: CreationExtras) {
        // Copies the source's current entries; the two instances do not share a map afterwards.
        getExtras().putAll(initialExtras.getExtras())
    }

    /**
     * Unchecked cast: a value of the wrong type surfaces as ClassCastException at the caller's use
     * site.
     */
    override fun <T> get(key: CreationExtras.Key<T>): T? {
        /* ktlint-disable unchecked-cast */
        return (
            getExtras()[key]
                /* ktlint-enable unchecked-cast */
                as T?)
    }

    /**
     * Adds or replaces a value in [MutableCreationExtras] given a key and its extra metadata
     *
     * @param key a type-safe key for storing extras values
     * @param t value corresponds to the given key to be stored in [MutableCreationExtras]
     */
    operator fun <T> set(key: CreationExtras.Key<T>, t: T) {
        // Overwrites any existing value; storing null makes get indistinguishable from a missing
        // key.
        getExtras()[key] = t
    }
}
