package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.search.SearchAiWhiteSentencesGettable

/* =========================== 홈 AI 하얀문장 =========================== */

/**
 * The home entry to AI search: each sentence is a suggested query. A tap hands the binder's
 * searchHandler the origin "feed_forward" and the sentence's index in items.
 */
@Composable
fun HomeSearchAiItemComponent(
    gettable: SearchAiWhiteSentencesGettable,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        gettable.items.forEachIndexed { index, sentence ->
            Text(
                text = sentence,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { gettable.searchHandler?.invoke("feed_forward", index) },
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMStrong,
            )
        }
    }
}
