/*
 * Wraps the module that Module.bean just added a definition to.
 */
package co.ab180.airbridge.debris

@DebrisDsl
data class DebrisModuleDefinition(val module: Module)
