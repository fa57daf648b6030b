/*
 * Draws a fixed skeleton of three identical sections, each a short header bar over a tall content
 * block, both filled with the soft neutral container colour. It takes no data, so its shape never
 * depends on what later loads.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Grey blocks standing in for the meta sections while they load: per section a header line and a
 * row of content.
 */
@Composable
fun MetaSectionPlaceholder(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so anything it adds wraps the fill and the 20dp side
    // padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        // Height worked through: each section is 20 + 12 + 120 = 152dp, three make 456dp, and two
        // 28dp gaps bring the stack to 512dp before padding.
        repeat(3) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(20.dp)
                        .background(SemanticColorToken.Container.Neutral.soft, RoundedCornerShape(4.dp))
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(SemanticColorToken.Container.Neutral.soft, RoundedCornerShape(8.dp))
                )
            }
        }
    }
}
