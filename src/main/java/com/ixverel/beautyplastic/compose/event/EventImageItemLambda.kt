/*
 * Renders one review as a clickable card, with a black background, sized to fill the item's height
 * with a 1:1 aspect ratio, and serves as a lazy list item content lambda. invoke passes the lazy
 * scope and index to drawItem. drawItem looks up the review by index, builds a remembered click
 * action, and supplies ReviewCardContent as the card body.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.ixverel.beautyplastic.model.content.review.Review

import theme.appShapes

class EventImageItemLambda(
    private val list: List<Review>,
    private val onClick: (String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    private fun drawItem(scope: LazyItemScope, index: Int) {
        // The index must be within list, or this lookup throws.
        val item = list[index]
        Card(
            onClick = remember(onClick, item) {
                ReviewClickAction(onClick, item)
            },
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            shape = MaterialTheme.appShapes.cardShape,
            colors = CardDefaults.cardColors(
                containerColor = Color.Black
            ),
            content = ReviewCardContent(item)
        )
    }

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) = drawItem(
        scope = p1,
        index = p2
    )
}
