/*
 * Follows meta sections from a root, each level's selected tab leading to the next, and returns
 * the levels in order.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.etc.MetaSectionLevel

class ResolveMetaSectionUseCase(
    private val getSection: GetMetaSectionUseCase = GetMetaSectionUseCase()
) {
    companion object {
        private const val MAX_LEVELS = 4
    }

    suspend fun resolveSections(
        rootSection: String?,
        preferredTabIndexBySection: List<Int?>
    ): List<MetaSectionLevel> {
        val levels = mutableListOf<MetaSectionLevel>()
        val visited = linkedSetOf<String>()
        var currentSection = rootSection

        // Stops at a null or empty section, four levels, or a repeated section, which breaks
        // cycles.
        while (
            !currentSection.isNullOrEmpty() &&
            levels.size < MAX_LEVELS &&
            visited.add(currentSection)
        ) {
            val node = getSection.getMetaSection(currentSection) ?: break
            // Preferences are read by depth: with [1, 5], a three-tab root selects 1 and a next
            // level with three tabs falls back to 0; tabless nodes get -1.
            val selectedTabIndex =
                if (node.tabs.isEmpty()) -1
                else preferredTabIndexBySection.getOrNull(levels.size)
                    ?.takeIf { it in node.tabs.indices } ?: 0
            val level = MetaSectionLevel(node, selectedTabIndex)
            levels += level

            if (node.hasContent || level.getSelectedPath().isNullOrEmpty()) {
                break
            }
            currentSection = level.getSelectedPath()
        }

        return levels
    }
}
