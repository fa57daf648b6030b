/*
 * Defines two shared string constants, one for click and one for impression.
 */
package co.ab180.airbridge.di

internal object EventTypes {
    const val CLICK = "click"
    const val IMPRESSION = "impression"
}
