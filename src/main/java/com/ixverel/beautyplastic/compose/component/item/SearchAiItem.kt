/*
 * Renders the AI search result cards in Compose, with each public composable wrapping its variant
 * in the gradient frame defined below. Data comes from gettable models, and user actions go back
 * to them as handler calls, mostly runHandler with an action name. The category and hospital cards
 * keep the chosen chip index in saveable state and also write it to
 * gettable.selectedCategoryIndex. The keyword card instead pushes the selection into each tag with
 * updateSelected while composing. The natural-language card measures its description to choose
 * between a collapsed view with a show-more chip and the full view with follow-ups, a disclaimer
 * and a feedback row.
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
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ButtonChipData
import com.ixverel.beautyplastic.compose.component.block.ButtonChipDataProvider
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.addressInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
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
import androidx.compose.foundation.border as shapedBorder
import app.ui.toAnnotatedString
import theme.shapeTokens

private const val DEFAULT_SPACING_DP = 6

/* =========================== 결과 컨테이너 =========================== */

// Gradient result card; when [selected] is true, the AI label is shown below the card.
@Composable
private fun SearchAiResultFrame(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // The outer column takes no caller modifier; the caller's modifier is chained onto the inner
    // card Box after border, clip and background. A caller's padding therefore lands inside the
    // card, for example the 16dp vertical padding most callers pass, rather than around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFDBDBFF),
                        Color(0xFFF4E8FB),
                        AtomicColorPalette.Static.white,
                    )
                )
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Border comes first, then clip, then background, so the neutral background is cut to the
        // card shape and the outline traces that same shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shapedBorder(
                    1.dp,
                    SemanticColorToken.Outline.Neutral.soft,
                    MaterialTheme.shapeTokens.cardShape,
                )
                .clip(MaterialTheme.shapeTokens.cardShape)
                .background(SemanticColorToken.Background.Neutral.default)
                .then(modifier),
        ) {
            // The content lambda runs in BoxScope, so callers can position children with align, as
            // the loading card does to centre its spinner.
            content()
        }

        // The label row appears only when selected is true. The parameter defaults to true, so the
        // loading and natural-language cards show the label, while every other caller here passes
        // false.
        if (selected) {
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TitleText(
                    stringResource(R.string.search_ai_frame_label),
                    SemanticColorToken.Content.Primary.default,
                    BdsTypography.captionMStrong,
                )
                // The icon has a null content description because the TitleText beside it already
                // carries the label.
                Image(
                    painter = painterResource(R.drawable.ic_search_ai_frame_label),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            }
        }
    }
}

/* =========================== 카테고리 결과 =========================== */

@Composable
fun SearchAiCategoryItemComponent(
    gettable: SearchAiCategoryGettable,
) {
    // Selection is saveable state seeded from gettable.selectedCategoryIndex and written back to
    // gettable on every click, so a recreated item restores the chosen category. The state has no
    // key, so a different gettable at the same position keeps the earlier index.
    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        selected = false,
        content = {
            val list = gettable.categories
            val selectedIndex = rememberSaveable { mutableIntStateOf(gettable.selectedCategoryIndex) }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The title comes from the model on each recomposition, and it sits above the chip
                // row with the same 16dp side inset.
                Text(
                    text = gettable.GetTitle(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong,
                )

//        카테고리
                val scrollState = rememberScrollState()
                // IntrinsicSize.Min gives every chip the height of the tallest chip's minimum
                // intrinsic height, so mixed label lengths line up. The 16dp Spacers at both ends,
                // rather than outer padding, let the chips scroll to the row's edges while still
                // starting inset.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // Each chip's enabled flag is derived from selectedIndex for its own index and
                    // is used here as the selected look. For example, with selectedIndex 2 only
                    // chip 2 is enabled; tapping chip 0 sets both the saveable state and the model
                    // to 0, so chip 2 turns off and chip 0 turns on.
                    list.forEachIndexed { index, searchAiCategoryData ->
                        val enabled by remember { derivedStateOf { selectedIndex.intValue == index } }

                        Box {
                            ButtonChipBlockComponent(
                                object : ButtonChipDataProvider {
                                    // A fresh ButtonChipData is built on each call and reads the
                                    // enabled delegate at that moment. The onClick updates the
                                    // local state for redraw and the model so the choice outlives
                                    // this composition.
                                    override fun getButtonChipData() = ButtonChipData(
                                        text = searchAiCategoryData.name,
                                        buttonSize = ButtonChip.Size.SMALL,
                                        buttonType = ButtonChipColorType.COMMON_3,
                                        enabled = enabled,
                                        onClick = {
                                            selectedIndex.intValue = index
                                            gettable.selectedCategoryIndex = index
                                        },
                                    )
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                }

                //        서브 설명
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // getOrNull protects against a restored or model index past the end of the
                    // list. For example, index 3 with two categories yields an empty description
                    // instead of an exception; a null summary also falls back to empty.
                    val description = list.getOrNull(selectedIndex.intValue)?.summary ?: ""

                    DescriptionBlockComponent(
                        description,
                        SemanticColorToken.Content.Neutral.subtle,
                        BdsTypography.captionMDefault,
                    )
                }

                // The event table is read from the model as it is now; this composable does not
                // pass the selected index to it.
                val currentItem = gettable.sectionTableHorizontal

                // A null table and an empty or null item list both lead to the empty screen, and
                // the bottom button is only shown when there are items.
                if (currentItem != null && !currentItem.getItems().isNullOrEmpty()) {
                    // Keying on the item list means a changed list, compared by equality, disposes
                    // and rebuilds the event row, so its remembered state such as scroll position
                    // starts fresh.
                    key(currentItem.getItems()) {
                        SectionTableRegionRecommendEventItemComponent(SectionTableRegionRecommendEvent(currentItem.items))
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .wrapContentSize()
                    ) {
                        // The listener is fetched from the model at click time rather than when
                        // composed, so the current listener is the one invoked.
                        BottomButtonUnitComponent(
                            onClick = {
                                gettable.GetButtonListener().invoke()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp),
                            text = gettable.GetButtonText(),
                            type = ButtonColorType.PLASTIC_SURGERY,
                        )
                    }
                } else {
                    // A fixed 200dp placeholder with an icon and the empty-list title fills the
                    // card when there are no items to recommend.
                    EmptyScreen(
                        Modifier
                            .height(200.dp)
                            .fillMaxWidth(),
                        false,
                        listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(R.string.empty_list_title),
                        )
                    )
                }
            }
        }
    )
}

/**
 * The plain card shows only the disabled message, has no AI label and takes no model.
 */
@Composable
fun SearchAiDisabledItemComponent() {

    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        selected = false, content = {
            Text(
                text = stringResource(R.string.search_ai_disabled),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault,
            )
        }
    )
}

/* =========================== 병원 결과 =========================== */

@Composable
fun SearchAiHospitalItemComponent(
    gettable: SearchAiHospitalGettable,
) {

    // This follows the same selection pattern as the category card, but over gettable.tabs. The
    // saved index is seeded from and written back to selectedCategoryIndex.
    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        selected = false,
        content = {
            val selectedIndex = rememberSaveable { mutableIntStateOf(gettable.selectedCategoryIndex) }
            val list = gettable.tabs

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // clickable is applied before padding, so the whole padded row, not just its
                // content, reacts to taps. A null onModelDetailClick makes the tap do nothing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The row opens the hospital through its detail handler.
                            gettable.hospital.onModelDetailClick?.invoke()
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val imageUrl = gettable
                        .hospital
                        .GetImageThumbnail()

                    // Border is applied before clip, so the outline follows the thumbnail shape
                    // and the image is cut to that same shape.
                    ImageThumbnailBlockComponent(
                        imageUrl,
                        Modifier.size(42.dp)
                            .border(BORDER_IMAGE_THUMBNAIL, MaterialTheme.shapeTokens.thumbnailShape)
                            .clip(MaterialTheme.shapeTokens.thumbnailShape)
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // maxLines 1 keeps a long hospital name from pushing the region and
                        // address line down.
                        TitleBlock(
                            gettable.hospital,
                            style = BdsTypography.captionMStrong,
                            maxLines = 1,
                        )

                        // The region text and the address block sit in one row with a line divider
                        // between them. Both read from the same hospital model.
                        DividedRowGroup(
                            items = listOf<@Composable () -> Unit>(
                                {
                                    infoTextBlock(
                                        gettable.hospital.getRegionText(),
                                        SemanticColorToken.Content.Neutral.default,
                                        BdsTypography.captionXsDefault,
                                    )
                                },
                                {
                                    addressInfoBlock(
                                        gettable.hospital,
                                        SemanticColorToken.Content.Neutral.default,
                                        BdsTypography.captionXsDefault,
                                    )
                                },
                            ),
                            dividerType = RowDividerType.LINE,
                            dividerColor = SemanticColorToken.Container.Neutral.soft,
                        )
                    }
                }

                // This is the tab chip row, laid out like the category row: equal chip heights,
                // horizontal scroll and 16dp edge spacers.
                val scrollState = rememberScrollState()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // Each tab chip is enabled only when its index equals the saved selection, and
                    // a tap writes the index to both the local state and the model.
                    list.forEachIndexed { index, tagAIDetail ->
                        val enabled by remember { derivedStateOf { selectedIndex.intValue == index } }

                        Box {
                            ButtonChipBlockComponent(
                                object : ButtonChipDataProvider {
                                    override fun getButtonChipData() = ButtonChipData(
                                        text = tagAIDetail.GetTitle(),
                                        buttonSize = ButtonChip.Size.SMALL,
                                        buttonType = ButtonChipColorType.COMMON_3,
                                        enabled = enabled,
                                        onClick = {
                                            selectedIndex.intValue = index
                                            gettable.selectedCategoryIndex = index
                                        },
                                    )
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                }

                val currentItem = gettable
                    .sectionTableHorizontal

                // As in the category card, both a missing table and an empty one show the empty
                // screen instead of the event row and the button.
                if (currentItem != null && !currentItem.getItems().isNullOrEmpty()) {
                    key(currentItem.getItems()) {
                        SectionTableRegionRecommendEventItemComponent(SectionTableRegionRecommendEvent(currentItem.items))
                    }
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .wrapContentSize()
                    ) {
                        BottomButtonUnitComponent(
                            onClick = {
                                gettable.GetButtonListener().invoke()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp),
                            text = gettable.GetButtonText(),
                            type = ButtonColorType.PLASTIC_SURGERY,
                        )
                    }
                } else {
                    EmptyScreen(
                        Modifier
                            .height(200.dp)
                            .fillMaxWidth(),
                        false,
                        listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(R.string.empty_list_title),
                        )
                    )
                }
            }
        }
    )
}

/* =========================== 키워드 결과 =========================== */

@Composable
fun SearchAiKeywordItemComponent(
    gettable: SearchAiKeywordGettable,
) {

    // The keyword card stacks the header, title, tag chips, description, an optional event table
    // and a bottom button. Unlike the category and hospital cards, the button here is always
    // shown.
    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        selected = false,
        content = {
            Column {
                /* -------------------- 헤더 -------------------- */
                SearchAiResultHeader(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onDisclosureClick = { gettable.runHandler("ai_disclosure").invoke() }
                )
                Spacer(modifier = Modifier.height(4.dp))

                /* -------------------- 제목 -------------------- */
                Text(
                    text = gettable.GetTitle(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong,
                )
                Spacer(modifier = Modifier.height(8.dp))

                /* -------------------- 카테고리 -------------------- */

                val scrollState = rememberScrollState()
                // The tags come from gettable.data. The saved index below only decides which of
                // them counts as selected.
                val list = gettable.data
                // Starts at the first pre-selected tag, or at the first tag when none is selected
                val selectedIndex = rememberSaveable {
                    // indexOfFirst returns -1 when no tag is checked. For example, flags [false,
                    // true, true] start at 1, and all-false or an empty list start at 0. The value
                    // is computed once, then restored from saved state, so later isChecked changes
                    // made elsewhere do not move it.
                    val firstSelectedIndex = list.indexOfFirst { it.isChecked }
                    mutableIntStateOf(if (firstSelectedIndex != -1) firstSelectedIndex else 0)
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Spacer(modifier = Modifier.width(16.dp))
                    // Every time the row composes, each tag gets updateSelected with whether its
                    // index matches the saved one. For example, with selection 1 of three tags the
                    // calls are false, true, false. The chip then reads isChecked instead of
                    // selectedIndex.
                    list.forEachIndexed { index, tagAiDetailGettable ->
                        tagAiDetailGettable.updateSelected(index == selectedIndex.intValue)

                        Box {
                            // Keying on index and isChecked replaces the chip's composition
                            // whenever its checked flag flips, rather than updating it in place.
                            key(index, tagAiDetailGettable.isChecked) {
                                ButtonChipBlockComponent(
                                    object : ButtonChipDataProvider {
                                        // The click only changes selectedIndex, and nothing here
                                        // writes selectedCategoryIndex. The recomposition that
                                        // follows pushes the new choice into the tags through
                                        // updateSelected.
                                        override fun getButtonChipData() = ButtonChipData(
                                            text = tagAiDetailGettable.GetTitle(),
                                            buttonSize = ButtonChip.Size.SMALL,
                                            buttonType = ButtonChipColorType.COMMON_3,
                                            enabled = tagAiDetailGettable.isChecked,
                                            onClick = {
                                                selectedIndex.intValue = index
                                            },
                                        )
                                    }
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.width(16.dp))
                }

                Spacer(modifier = Modifier.height(8.dp))

                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // The whole model is passed as the description source, unlike the category
                    // card, which passes a resolved summary string.
                    DescriptionBlockComponent(
                        descriptionGettable = gettable,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.captionMDefault,
                    )
                }

                // A null table skips both the row and its spacer. There is no check for empty
                // items and no empty-screen fallback here.
                gettable.eventSectionTableHorizontal?.let {
                    Spacer(modifier = Modifier.height(8.dp))
                    key(it.getItems()) {
                        SectionTableRegionRecommendEventItemComponent(SectionTableRegionRecommendEvent(it.items))
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .wrapContentSize()
                ) {
                    // The click fetches the model's listener at that moment and runs it.
                    BottomButtonUnitComponent(
                        onClick = {
                            gettable.GetButtonListener().invoke()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        text = gettable.GetButtonText(),
                        type = ButtonColorType.PLASTIC_SURGERY,
                    )
                }
            }
        }
    )
}

/**
 * The loading card keeps the default selected value, so it shows the AI label, and the 16dp
 * padding on all sides gives the centred 24dp spinner room inside the card.
 */
@Composable
fun SearchAiLoadingItemComponent() {
    SearchAiResultFrame(
        modifier = Modifier.padding(16.dp),
        content = {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                color = SemanticColorToken.Content.Primary.default,
            )
        }
    )
}

/* =========================== 자연어 결과 =========================== */

@Composable
fun SearchAiNaturalLanguageItemComponent(
    gettable: SearchAiNaturalLanguageGettable,
) {
    // The expanded flag is set only by the show-more chip. Because it is saveable, an item that is
    // recreated stays expanded.
    var isDescriptionOpened by rememberSaveable { mutableStateOf(false) }
    // The overflow flag is written from the text's layout result, so it lags one layout behind:
    // the first frame lays out, then the flag update triggers a recomposition that shows or hides
    // the parts that depend on it.
    var isTextOverflow by rememberSaveable { mutableStateOf(false) }

    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        content = {
            Box(contentAlignment = Alignment.BottomCenter) {
                // The column and the show-more chip share a Box aligned to the bottom centre, so
                // the chip is drawn over the faded bottom of the description.
                Column(modifier = Modifier.fillMaxWidth()) {
                    /* -------------------- 헤더 -------------------- */
                    SearchAiResultHeader(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onDisclosureClick = { gettable.runHandler("ai_disclosure").invoke() }
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    // TitleBlock reads the title from the model itself, with explicit colour and
                    // style.
                    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                        TitleBlock(
                            gettable,
                            SemanticColorToken.Content.Neutral.default,
                            BdsTypography.bodyMStrong,
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))

                    // IntrinsicSize.Max makes the Box exactly as tall as the text, so the
                    // fillMaxSize gradient covers only the text area rather than expanding.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(IntrinsicSize.Max)
                    ) {
                        // The description is HTML-like text converted through Spanned to an
                        // AnnotatedString. For example, a nine-line description with maxLines 6
                        // reports visual overflow, so the gradient and show-more chip appear and
                        // everything below is hidden. After expansion, with no line limit, the
                        // layout reports no overflow and the full view appears.
                        Text(
                            text = gettable.GetDescription().toSpanned().toAnnotatedString(),
                            color = SemanticColorToken.Content.Neutral.default,
                            maxLines = if (isDescriptionOpened) Int.MAX_VALUE else 6,
                            onTextLayout = { textLayoutResult ->
                                isTextOverflow = textLayoutResult.hasVisualOverflow
                            },
                            style = BdsTypography.captionMDefault,
                        )

                        // Fades out the cut-off description
                        if (isTextOverflow) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        Brush.verticalGradient(
                                            colors = listOf(
                                                Color(0x00FFFFFF),
                                                AtomicColorPalette.Static.white,
                                            )
                                        )
                                    )
                            )
                        }
                    }

                    // The follow-ups, suggestions, disclaimer and feedback row are shown only
                    // while the description is not cut off, whether it is short or already
                    // expanded.
                    if (!isTextOverflow) {
                        // followUpQueries may be null or contain nulls; orEmpty and filterNotNull
                        // reduce both cases to a plain list. The suggestion row is only considered
                        // when at least one follow-up exists.
                        if (gettable.followUpQueries.orEmpty().filterNotNull().isNotEmpty()) {
                            // Suggestions come from their own model call, separate from the
                            // follow-up list, and get a row only when that list is non-empty.
                            val suggestionTagList = gettable.getSuggestionList()

                            if (suggestionTagList.isNotEmpty()) {
                                Spacer(modifier = Modifier.height(12.dp))
                                LazyRow(
                                    contentPadding = PaddingValues(horizontal = 16.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    // The first lazy item is the fixed suggestion label, followed
                                    // by the suggestion strings as plain, non-clickable text.
                                    item {
                                        TitleText(
                                            stringResource(R.string.search_ai_suggestion),
                                            SemanticColorToken.Content.Neutral.subtle,
                                            BdsTypography.captionMStrong,
                                        )
                                    }
                                    items(suggestionTagList) { suggestion ->
                                        TitleText(
                                            suggestion,
                                            SemanticColorToken.Content.Neutral.default,
                                            BdsTypography.captionMDefault,
                                        )
                                    }
                                }
                            }
                            // This spacer and the follow-up chip row sit outside the suggestion
                            // check, so the chips appear whenever follow-ups exist, even when
                            // there are no suggestions.
                            Spacer(modifier = Modifier.height(12.dp))
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // The position index is ignored. Each chip's own text is the
                                // action name handed to runHandler, and the lambda it returns is
                                // invoked on tap.
                                itemsIndexed(gettable.followUpQueries.orEmpty().filterNotNull()) { _, keyword ->
                                    ButtonChipBlockComponent(
                                        object : ButtonChipDataProvider {
                                            override fun getButtonChipData() = ButtonChipData(
                                                text = keyword,
                                                buttonSize = ButtonChip.Size.SMALL,
                                                buttonType = ButtonChipColorType.COMMON_3,
                                                onClick = {
                                                    gettable.runHandler(keyword).invoke()
                                                },
                                            )
                                        }
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon has a null content description because the disclaimer text
                            // next to it carries the meaning.
                            Icon(
                                painter = painterResource(R.drawable.ic_info),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = SemanticColorToken.Content.Neutral.soft,
                            )

                            Text(
                                text = stringResource(R.string.search_ai_disclaimer),
                                color = SemanticColorToken.Content.Neutral.soft,
                                style = BdsTypography.captionSDefault,
                            )
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                        // The first padding is the outer 16dp margin; the background is drawn in
                        // the banner shape, and the second padding insets the content 16dp inside
                        // it.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .height(36.dp)
                                .background(
                                    SemanticColorToken.Container.Neutral.bright,
                                    MaterialTheme.shapeTokens.bannerShape,
                                )
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // feedback is a nullable Boolean seeded from the model. It is plain
                            // remember rather than saveable, so each tap writes both the local
                            // copy and gettable.surveyState, and a recreated item reseeds from the
                            // model.
                            var feedback by remember { mutableStateOf(gettable.surveyState) }

                            // A null value shows the request prompt, true shows the liked text and
                            // false shows the disliked text.
                            Text(
                                text = stringResource(
                                    when (feedback) {
                                        true -> R.string.search_ai_feedback_liked
                                        false -> R.string.search_ai_feedback_disliked
                                        else -> R.string.search_ai_feedback_request
                                    }
                                ),
                                modifier = Modifier.weight(1f),
                                color = SemanticColorToken.Content.Neutral.subtle,
                                style = BdsTypography.captionSStrong,
                            )
                            // The up icon uses its selected drawable only when feedback is exactly
                            // true, so null and false both show the plain icon.
                            Image(
                                painter = painterResource(
                                    if (feedback == true) R.drawable.ic_thumbs_up_selected else R.drawable.ic_thumbs_up
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable {
                                        // The handler runs first, then local and model state
                                        // become true. Tapping again fires the handler again and
                                        // keeps true; nothing here returns the state to null.
                                        gettable.runHandler("thumbs_up").invoke()
                                        feedback = true
                                        gettable.surveyState = true
                                    },
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            Image(
                                painter = painterResource(
                                    if (feedback == false) R.drawable.ic_thumbs_down_selected else R.drawable.ic_thumbs_down
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable {
                                        // This mirrors the up icon: the handler runs, then both
                                        // copies become false, so the two icons are never selected
                                        // together.
                                        gettable.runHandler("thumbs_down").invoke()
                                        feedback = false
                                        gettable.surveyState = false
                                    },
                            )
                        }
                    }
                }

                // The show-more chip is shown only while the text overflows. Tapping it removes
                // the line limit, the overflow clears and the chip itself disappears.
                if (isTextOverflow) {
                    // The string is resolved here in composable scope because getButtonChipData is
                    // a plain override that cannot call stringResource.
                    val showMoreText = stringResource(R.string.search_ai_show_more)
                    ButtonChipBlockComponent(
                        object : ButtonChipDataProvider {
                            override fun getButtonChipData() = ButtonChipData(
                                text = showMoreText,
                                buttonSize = ButtonChip.Size.SMALL,
                                buttonType = ButtonChipColorType.COMMON_3,
                                enabled = true,
                                outlined = true,
                                onClick = {
                                    isDescriptionOpened = true
                                },
                            )
                        }
                    )
                }
            }
        }
    )
}

/* =========================== 공통 결과 헤더 =========================== */

@Composable
private fun SearchAiResultHeader(
    modifier: Modifier = Modifier,
    onDisclosureClick: () -> Unit = {},
) {
    // The header places the animated icon at 24dp beside the disclosure chip, with 4dp between
    // them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        LottieImageUnitComponent(
            R.raw.search_ai_header,
            Modifier.size(24.dp),
        )

        // As with the show-more chip, the text is resolved outside the provider object so the
        // override needs no composable context.
        val disclosureText = stringResource(R.string.search_ai_disclosure)
        ButtonChipBlockComponent(
            object : ButtonChipDataProvider {
                // The caller's handler is passed straight through, so with the default empty
                // lambda the chip does nothing.
                override fun getButtonChipData() = ButtonChipData(
                    text = disclosureText,
                    buttonSize = ButtonChip.Size.SMALL,
                    buttonType = ButtonChipColorType.COMMON_3,
                    rightIcon = IconResources.disclosureIcon,
                    onClick = onDisclosureClick,
                )
            }
        )
    }
}


/**
 * The no-answer card reuses the natural-language model, showing only its title and the follow-up
 * queries as chips, with no AI label.
 */
@Composable
fun SearchAiNoAnswerItemComponent(
    gettable: SearchAiNaturalLanguageGettable,
) {
    SearchAiResultFrame(
        modifier = Modifier.padding(vertical = 16.dp),
        selected = false,
        content = {
            Column {
                Text(
                    text = gettable.GetTitle(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodyMStrong,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Nulls are dropped and the order is shuffled once per composition of this item.
                // For example, [a, b, c] might show as [c, a, b] and keep that order across
                // recompositions. Because it is not saveable, a recreated item shuffles again.
                val suggestionTagList = remember { gettable.followUpQueries.orEmpty().filterNotNull().shuffled() }
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each chip sends its own text as the action name to runHandler.
                    itemsIndexed(suggestionTagList) { _, keyword ->
                        ButtonChipBlockComponent(
                            object : ButtonChipDataProvider {
                                override fun getButtonChipData() = ButtonChipData(
                                    text = keyword,
                                    buttonSize = ButtonChip.Size.SMALL,
                                    buttonType = ButtonChipColorType.COMMON_3,
                                    onClick = {
                                        gettable.runHandler(keyword).invoke()
                                    },
                                )
                            }
                        )
                    }
                }
            }
        }
    )
}
