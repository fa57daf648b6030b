/*
 * Shows the AI search result items in the Compose preview, handing them together to PreviewColumn
 * so their looks can be compared in one place. The loading and disabled items are composed with no
 * arguments, so they show states that carry no search data. Each other item takes one sample from
 * SearchAiPreviewData: a no-answer result, a keyword answer, a category answer, a hospital answer
 * and four natural-language answers. Unlike the chat and surgery-info previews, this @Preview
 * leaves showBackground unset, so the items are drawn without a preview background. If an item
 * component's parameter changes, the matching sample in SearchAiPreviewData has to keep fitting
 * it, or this preview stops compiling.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.com.core.ui.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component._etc.RowWithDivider
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoSubTextBlock
import com.ixverel.beautyplastic.compose.component.block.InfoTextBlock
import com.ixverel.beautyplastic.compose.component.block.KeywordDescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.EmptyScreen
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.search.SearchAiCategoryGettable
import com.ixverel.beautyplastic.model.content.search.SearchAiHospitalGettable
import com.ixverel.beautyplastic.model.content.search.SearchAiKeywordGettable
import com.ixverel.beautyplastic.model.content.search.SearchAiNaturalLanguageGettable
import icons.IconResources
import image.ImageOption
import androidx.compose.foundation.border as shapedBorder
import app.ui.toAnnotatedString
import theme.shapeTokens

/* ---------- 프리뷰 ---------- */
@Preview
@Composable
fun SearchAiNaturalLanguageItemPreview() {
    // SearchAiNaturalLanguageItemComponent appears four times, each time with a different sample:
    // the plain one, then the ones named for a long description, a liked answer and a disliked
    // answer, so its variations sit next to each other for comparison. Each entry is a lambda, so
    // its component is composed only when PreviewColumn invokes it. To preview a further item kind
    // or sample, add one more lambda to this call.
    PreviewColumn(
        { SearchAiLoadingItemComponent() },
        { SearchAiDisabledItemComponent() },
        { SearchAiNoAnswerItemComponent(SearchAiPreviewData.noAnswer) },
        { SearchAiKeywordItemComponent(SearchAiPreviewData.keyword) },
        { SearchAiCategoryItemComponent(SearchAiPreviewData.category) },
        { SearchAiHospitalItemComponent(SearchAiPreviewData.hospital) },
        { SearchAiNaturalLanguageItemComponent(SearchAiPreviewData.naturalLanguage) },
        { SearchAiNaturalLanguageItemComponent(SearchAiPreviewData.naturalLanguageLongDescription) },
        { SearchAiNaturalLanguageItemComponent(SearchAiPreviewData.naturalLanguageLiked) },
        { SearchAiNaturalLanguageItemComponent(SearchAiPreviewData.naturalLanguageDisliked) },
    )
}
