/*
 * Pairs a section node with its selected tab index, which defaults to the first tab, or NO_TAB
 * when there are no tabs.
 */
package com.ixverel.beautyplastic.model.content.etc

data class MetaSectionLevel(
    val node: MetaSectionNode,
    val selectedIndex: Int = if (node.tabs.isEmpty()) -1 else 0,
) {
    /**
     * Uses the node's own path for NO_TAB, an out-of-range index or a non-endpoint tab.
     */
    fun getSelectedPath(): String? = if (selectedIndex == NO_TAB) {
        node.path
    } else {
        (node.tabs.getOrNull(selectedIndex) as? ApiEndpointProvider)?.path ?: node.path
    }

    companion object {
        const val NO_TAB = -1
    }
}
