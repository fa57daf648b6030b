package app.common.model

/**
 * A record read from the server that the app shows as one of its own models.
 */
interface Displayable {
    /** The app model built from this record. */
    fun toModel(): Any?

    fun model(): Any? = toModel()
}
