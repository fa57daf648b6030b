/*
 * Pair of optional next and previous page links, each null when absent.
 */
package common

data class PageLinks(
    val next: String? = null,
    val previous: String? = null,
)
