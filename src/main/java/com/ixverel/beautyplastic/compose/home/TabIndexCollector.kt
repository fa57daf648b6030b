/*
 * Turns a selected tab key into its position in each emitted tab list and writes it to
 * selectedIndex. The keys "for_you" and "recommendations" match by tab type; any other key matches
 * a CATEGORY_CLUSTER entry whose id equals the key.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.runtime.MutableIntState
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.viewmodel.home.HomeTab
import kotlinx.coroutines.flow.FlowCollector

internal class TabIndexCollector(
    private val selectedKey: String,
    private val selectedIndex: MutableIntState,
) : FlowCollector<List<HomeLnb>> {
    override suspend fun emit(value: List<HomeLnb>) {
        val targetIndex =
            when (selectedKey) {
                "for_you" ->
                    value.indexOfFirst {
                        it.type == HomeTab.FOR_YOU.label
                    }
                "recommendations" ->
                    value.indexOfFirst {
                        it.type == HomeTab.RECOMMENDATIONS.label
                    }
                else ->
                    value.indexOfFirst {
                        it.type == HomeTab.CATEGORY_CLUSTER.label && it.id == selectedKey
                    }
            }

        // indexOfFirst gives -1 when no entry matches, and then the previous index is kept.
        if (targetIndex >= 0) {
            writeSelectedIndex(selectedIndex, targetIndex)
        }
    }
}
