/*
 * Thrown by ModuleRegistry lookups when no bean matches the requested type name and qualifier.
 */
package co.ab180.airbridge.debris

class DefinitionNotFoundException(message: String) : Exception(message)
