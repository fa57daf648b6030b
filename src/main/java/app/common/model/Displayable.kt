package app.common.model

/**
 * A record read from the server that the app shows as one of its own models. Implementations
 * override toModel() or toDomain(); each one answers through the other.
 */
interface Displayable {
    /** The app model built from this record. */
    fun toModel(): Any? = toDomain()

    fun toDomain(): Any? = toModel()

    fun model(): Any? = toModel()
}
