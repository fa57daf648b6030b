package app.mapper

/**
 * A server record that converts to the domain entity T. Implementations override one of the two
 * names; each one answers through the other.
 */
interface DtoMapper<T> {
    fun toDomain(): T = toModel()

    fun toModel(): T = toDomain()
}
