/*
 * Wraps one list model so it can be shown as a sticky header. In Compose, the wrapped item is
 * drawn full width on the neutral background, with optional top and bottom padding. Data binding
 * is passed straight to the wrapped item through ModelBinder. Equality covers the item and both
 * paddings, so the container changes whenever any of the three changes.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.ListMarker
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

/**
 * Both paddings default to zero, so without them the item sits flush against the header's edges.
 */
class StickyHeaderContainer(val item: Model, private val topPadding: Dp = 0.dp, private val bottomPadding: Dp = 0.dp) : Model(),
    ModelDataBindable, ModelComposable, ListMarker {

    @Composable
    override fun composeContent() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = SemanticColorToken.Background.Neutral.default
                )
                .padding(
                    top = topPadding,
                    bottom = bottomPadding,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The wrapped item is drawn by ModelComposer inside the padded box with its
            // background.
            ModelComposer(item)
        }
    }

    /**
     * The container holds no data of its own, so binding reaches only the wrapped item.
     */
    override fun bindData(context: Context, viewModel: MemoViewModel) = ModelBinder.bind(item, context, viewModel)

    /**
     * The id and other Model fields are not compared here; only item and the two paddings count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickyHeaderContainer) return false

        if (item != other.item) return false
        if (topPadding != other.topPadding) return false
        if (bottomPadding != other.bottomPadding) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, so equal containers always hash alike.
        var result = item.hashCode()
        result = 31 * result + topPadding.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "StickyHeaderContainer(item=$item, topPadding=$topPadding, bottomPadding=$bottomPadding)"
    }
}
