/*
 * Holds a code, message, optional label, enabled flag and optional action, all read-only.
 */
package app.badge

class NavigationBarItem(
    val code: Long,
    message: String,
    label: String?,
    enabled: Boolean,
    action: (() -> Unit)?
) {
    val message: String = message
    val label: String? = label
    val enabled: Boolean = enabled
    val action: (() -> Unit)? = action
}
