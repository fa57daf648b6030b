/*
 * Names the four lifecycle kinds; only LAUNCHED and FOREGROUNDED apply an integration's deep link.
 */
package co.ab180.airbridge.lifecycle.model

enum class LifecycleType {
    LAUNCHED,
    BACKGROUNDED,
    FOREGROUNDED,
    STOPPED
}
