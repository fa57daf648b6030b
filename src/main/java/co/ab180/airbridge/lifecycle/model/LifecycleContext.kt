/*
 * Holds one lifecycle event: its type, intent action, data string, referrer authority and
 * timestamp in milliseconds.
 */
package co.ab180.airbridge.lifecycle.model

data class LifecycleContext(
    val type: LifecycleType,
    val action: String?,
    val dataString: String?,
    val referrer: String?,
    val timeInMillis: Long,
)
