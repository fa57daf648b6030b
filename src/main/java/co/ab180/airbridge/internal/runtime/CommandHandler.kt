/*
 * Contract for code that acts on a command given as a plain string.
 */
package co.ab180.airbridge.internal.runtime

internal interface CommandHandler {
    fun handleCommand(command: String)
}
