/*
 * Wraps a list of Ranking entries as one section model that can be shown two ways: through a
 * layout id from LayoutIds2 for view binding, or in Compose through RankingSectionItemComponent,
 * which receives the whole object.
 */
package com.ixverel.beautyplastic.model.content.etc

import androidx.compose.runtime.Composable

import app.resources3.LayoutIds2

import com.ixverel.beautyplastic.compose.component.item.RankingSectionItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable

class RankingSectionContents(val items: List<Ranking>): Model(), ModelLayoutBindable, ModelComposable {

    override fun getLayoutId(): Int? = LayoutIds2.rankingSectionContents

    @Composable
    override fun composeContent() {
        RankingSectionItemComponent(rankingContents = this@RankingSectionContents)
    }

    override fun toString(): String {
        return "RankingSectionContents(items=$items)"
    }

    /**
     * Equality and hash delegate to the list, so two sections match when they hold equal Ranking
     * items in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankingSectionContents) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

}
