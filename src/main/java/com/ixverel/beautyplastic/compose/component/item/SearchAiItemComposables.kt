/*
 * Holds reusable composable lambdas as fields of a single internal object, so callers pass the
 * same lambda instances instead of writing new ones. Three of them are slot contents: a loading
 * animation frame, a bold neutral heading placed in a Column, and a caption for an empty result
 * that needs a lazy-list item scope. The rest come in title and item pairs. Each title shows a
 * label through previewTitle, and its partner renders the matching component with fixed inputs.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.lottieImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

import res.LayerResource
import res.SystemString

internal object SearchAiItemComposables {

    /**
     * Needs a ColumnScope receiver because the modifier uses align(Alignment.CenterHorizontally),
     * which only exists inside a Column.
     */
    val resultFrameContent: @Composable ColumnScope.() -> Unit = {
        Column {
            // The animation fills the width, and its height follows from the fixed aspect ratio:
            // at 294dp wide it is about 140.8dp tall.
            lottieImageUnitComponent(
                LayerResource.itemFrameLoading,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .aspectRatio(2.0884354f),
            )
        }
    }

    /**
     * The padding is horizontal only, so the text has no vertical spacing of its own.
     */
    val resultFrameTextContent: @Composable ColumnScope.() -> Unit = {
        Column {
            Text(
                text = stringResource(id = SystemString.FoundKeywordsText),
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                ),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMStrong,
            )
        }
    }

    /**
     * The LazyItemScope receiver limits this to a LazyColumn or LazyRow item.
     */
    val itemScopeContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = SystemString.EmptySearchResultText),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.captionXxsStrong,
        )
    }

    /**
     * Each label string matches the name of the component that the next lambda renders.
     */
    val loadingTitleLambda: @Composable () -> Unit = {
        previewTitle("SearchAiLoadingItemComponent")
    }

    val loadingItemLambda: @Composable () -> Unit = {
        SearchAiLoadingItemComponent()
    }

    val noAnswerTitleLambda: @Composable () -> Unit = {
        previewTitle("SearchAiNoAnswerItemComponent")
    }

    /**
     * The empty lambda means the callback does nothing when it fires.
     */
    val noAnswerItemLambda: @Composable () -> Unit = {
        SearchAiNoAnswerItemComponent({})
    }

    val disabledTitleLambda: @Composable () -> Unit = {
        previewTitle("SearchAiDisabledItemComponent")
    }

    val disabledItemLambda: @Composable () -> Unit = {
        SearchAiDisabledItemComponent()
    }

    val keywordTitleLambda: @Composable () -> Unit = {
        previewTitle("SearchAiKeywordItemComponent")
    }

    val keywordComponentLambda: @Composable () -> Unit = {
        SearchAiKeywordItemComponent({})
    }

    val naturalLanguageTitleLambda: @Composable () -> Unit = {
        previewTitle("SearchAiNaturalLanguageItemComponent")
    }

    val naturalLanguageComponentLambda: @Composable () -> Unit = {
        SearchAiNaturalLanguageItemComponent({})
    }
}
