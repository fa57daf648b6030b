package co.ab180.airbridge.internal.runtime.hybrid

/**
 * Executes the given JSON payload.
 */
internal interface ScriptExecutor {
    /**
     * Receives the raw JSON string; no result is returned to the caller.
     */
    fun execute(jsonString: String)
}
