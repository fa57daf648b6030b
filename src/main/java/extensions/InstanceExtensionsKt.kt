/*
 * Exposes Event2.getInstance() as a property on EventScope, and the receiver goes unused.
 */
package extensions

val EventScope.getInstance2: Event2
    get() = Event2.getInstance()
