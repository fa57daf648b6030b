package app.registry

/**
 * Finds the response class a model type string is parsed into, or null for a type no response
 * declares (ResponseClassRegistry; ModelResponseTypeAdapterFactory reads through it).
 */
interface ResponseTypeLookup {
    fun findResponseClass(type: String): Class<*>?
}
