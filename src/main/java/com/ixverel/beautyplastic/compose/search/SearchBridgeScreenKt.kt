/*
 * Renders a scrolling search landing page with up to three sections: recent keywords as deletable
 * chips, related keywords under a header built from a base keyword, and a trending ranking split
 * into columns. Each section is drawn only when its list in the UI state is non-empty. Every
 * keyword tap goes through one callback tagged with the section it came from, so the caller can
 * tell where a search started. Recent chips lay an invisible hit box over their close icon so a
 * tap there deletes instead of searching. The related row reports when it becomes visible through
 * a tracker wrapper, and the ranking caps the trending list at ten entries split into columns of
 * five.
 */
package com.ixverel.beautyplastic.compose.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.badge.ButtonChipBlock
import app.badge.ButtonDefaultText
import block.DividerHorizontalComponent
import app.badge.bdsTooltipBoxWithText
import app.badge.rememberBdsTooltipState

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.model.content.search.KeywordTrend
import com.ixverel.beautyplastic.model.content.search.TrendingKeyword
import com.ixverel.beautyplastic.viewmodel.search.SearchBridgeUiState

import icons.IconRes
import resources.StringRes

import kotlinx.coroutines.launch

/**
 * Rows per trending column; with the ten-item cap, ten keywords give two columns of five and seven
 * give columns of five and two.
 */
private const val ChunkSize = 5

private const val MinVisibleCount = 2

/**
 * Search bridge screen with recent keywords, related keywords, and trending keywords ranking.
 *
 * @param uiState Screen state.
 * @param onKeywordClick Callback for recent/related/trending keyword click.
 * @param onRecentKeywordDelete Callback for recent keyword deletion.
 * @param onRelatedKeywordsShown Callback for the related keywords becoming visible.
 */
@Composable
fun SearchBridgeScreen(
    uiState: SearchBridgeUiState,
    onKeywordClick: (SearchBridgeSection, String) -> Unit,
    onRecentKeywordDelete: (String) -> Unit,
    onRelatedKeywordsShown: () -> Unit,
) {
    // The outer column scrolls vertically while each LazyRow inside scrolls horizontally, so the
    // two scroll axes don't compete.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SemanticColorToken.Background.Neutral.default)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val recentKeywords = uiState.recentKeywords

        // The whole recent block, including its spacers and thick divider, is skipped when the
        // list is empty, so no empty band or stray divider appears above the next section.
        if (recentKeywords.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))

            LazyRow(
                contentPadding = PaddingValues(horizontal = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are addressed by position, so each lambda reads the keyword at its index
                // at composition time; the delete callback gets the keyword text, not the index.
                items(recentKeywords.size) { index ->
                    val keyword = recentKeywords[index]
                    RecentKeywordChip(
                        keyword = keyword,
                        onKeywordClick = {
                            onKeywordClick(
                                SearchBridgeSection.RECENT,
                                keyword,
                            )
                        },
                        onDelete = {
                            onRecentKeywordDelete(keyword)
                        },
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            DividerHorizontalComponent(thickness = 8.dp)
        }

        val relatedKeywords = uiState.relatedKeywords

        // As with recent keywords, the header, spacers and row are all omitted for an empty list.
        if (relatedKeywords.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))

            // The base keyword may be null or blank; the header then shows only the section title.
            RelatedKeywordHeader(baseKeyword = uiState.relatedBaseKeyword)

            Spacer(modifier = Modifier.height(8.dp))

            // Only reports of becoming visible are forwarded; hidden reports are dropped, and the
            // callback carries no data about which keywords were on screen.
            VisibilityTracker(
                onVisibilityChanged = { isVisible ->
                    if (isVisible) {
                        onRelatedKeywordsShown()
                    }
                },
            ) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(relatedKeywords.size) { index ->
                        val keyword = relatedKeywords[index]
                        // Related chips use a search icon and report taps tagged RELATED, so they
                        // share the same click path as recent and trending keywords.
                        ButtonChipBlock(
                            type = ButtonChip.Type.FILL,
                            size = ButtonChip.Size.LARGE,
                            colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
                            text = keyword,
                            leadingIcon = IconRes.search,
                            onClick = {
                                onKeywordClick(
                                    SearchBridgeSection.RELATED,
                                    keyword,
                                )
                            },
                        )
                    }
                }
            }
        }

        val trendingKeywords = uiState.trendingKeywords
        // The trending block needs a non-empty list; the update time alone never makes the header
        // appear.
        if (trendingKeywords.isNotEmpty()) {
            Spacer(modifier = Modifier.height(36.dp))

            SectionHeader(
                text = AnnotatedString(stringResource(StringRes.trendingKeywordTitle)),
                trailingContent = {
                    uiState.trendingUpdatedAt?.let { updatedAt ->
                        Text(
                            text = stringResource(StringRes.trendingUpdatedAt, updatedAt),
                            style = BdsTypography.captionSDefault,
                            color = SemanticColorToken.Content.Neutral.soft,
                        )
                    }
                },
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The TRENDING tag is added here, so the ranking composables only handle plain keyword
            // names.
            TrendingKeywordRanking(
                trendingKeywords = trendingKeywords,
                onKeywordClick = { keyword ->
                    onKeywordClick(SearchBridgeSection.TRENDING, keyword)
                },
            )
        }
    }
}

/**
 * Draws an outlined keyword button with a close icon and stacks a transparent clickable box on its
 * trailing end, so one visual chip has two separate tap targets.
 */
@Composable
private fun RecentKeywordChip(
    keyword: String,
    onKeywordClick: () -> Unit,
    onDelete: () -> Unit,
) {
    // Button and overlay both read their dimensions from this one size value, so changing it keeps
    // the delete hit area lined up with the close icon.
    val size = ButtonDefault.Size.X_SMALL
    // CenterEnd pins the overlay to the trailing edge where the close icon sits; because the
    // overlay is drawn after the button, it sits on top and takes taps in its area first.
    Box(contentAlignment = Alignment.CenterEnd) {
        ButtonDefaultText(
            type = ButtonDefault.Type.OUTLINE,
            size = size,
            color = ButtonRule.ColorSet.NEUTRAL_SOFT,
            text = keyword,
            trailingIcon = IconRes.close,
            onClick = onKeywordClick,
        )
        // Hit area over the trailing icon that deletes the keyword instead of searching it.
        Box(
            modifier = Modifier
                .size(size.iconSize + size.padding, size.buttonHeight)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDelete,
                ),
        )
    }
}

/**
 * Lays out a fixed 24dp-tall header row; the weighted title is measured after the trailing
 * content, so the trailing content keeps its natural width and a long title ellipsizes on one line
 * instead.
 */
@Composable
private fun SectionHeader(
    text: AnnotatedString,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = BdsTypography.bodyMStrong,
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        trailingContent?.invoke()
    }
}

/**
 * Builds the related section title from the optional base keyword and adds an info icon that opens
 * an explanatory tooltip on tap.
 */
@Composable
private fun RelatedKeywordHeader(baseKeyword: String?) {
    // The tooltip state is remembered across recompositions and shared between the tooltip box and
    // the icon's click handler.
    val tooltipState = rememberBdsTooltipState(isPersistent = true)
    // The scope is bound to this composition, so a pending show() call is cancelled if the header
    // leaves the screen.
    val scope = rememberCoroutineScope()
    val suffix = stringResource(StringRes.relatedKeywordTitle)
    // For a base keyword "abc" the text becomes "abc " in the primary color followed by the title
    // suffix; for null or whitespace-only input only the suffix is appended.
    val headerText = buildAnnotatedString {
        if (!baseKeyword.isNullOrBlank()) {
            withStyle(SpanStyle(color = SemanticColorToken.Content.Primary.default)) {
                append(baseKeyword)
            }
            append(" ")
        }
        append(suffix)
    }

    SectionHeader(
        text = headerText,
        trailingContent = {
            bdsTooltipBoxWithText(
                style = Tooltip.ColorStyle.COMMON_9,
                state = tooltipState,
                text = stringResource(StringRes.relatedKeywordTooltip),
                direction = TooltipDirection.LEFT,
            ) {
                // A 24dp touch target wraps the 16dp icon so the tap area is larger than the
                // glyph.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            scope.launch { tooltipState.show() }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(IconRes.info),
                        contentDescription = null,
                        tint = SemanticColorToken.Content.Neutral.soft,
                    )
                }
            }
        },
    )
}

/**
 * Shows the top ten keywords side by side in columns of [ChunkSize].
 */
@Composable
private fun TrendingKeywordRanking(
    trendingKeywords: List<TrendingKeyword>,
    onKeywordClick: (String) -> Unit,
) {
    // This guard lets the ranking be called on its own; SearchBridgeScreen already skips empty
    // lists.
    if (trendingKeywords.isEmpty()) {
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Twelve keywords become the first ten, split into [1..5] and [6..10], each column
        // weighted equally; three keywords give a single column spanning the full width.
        trendingKeywords.take(10).chunked(ChunkSize).forEach { columnKeywords ->
            Column(modifier = Modifier.weight(1f)) {
                columnKeywords.forEach { keyword ->
                    TrendingKeywordRow(
                        keyword = keyword,
                        onKeywordClick = onKeywordClick,
                    )
                }
            }
        }
    }
}


/**
 * Draws one 36dp ranking row that is tappable across its full width and reports only the keyword
 * name.
 */
@Composable
private fun TrendingKeywordRow(
    keyword: TrendingKeyword,
    onKeywordClick: (String) -> Unit,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .clickable { onKeywordClick(keyword.name) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The number shown is the model's rank field, not the list position, and the fixed 15dp
        // width keeps names aligned across rows whatever the rank's digit count.
        Text(
            modifier = Modifier.width(15.dp),
            text = keyword.rank.toString(),
            style = BdsTypography.captionXsStrong,
            color = SemanticColorToken.Content.Neutral.soft,
            textAlign = TextAlign.Center,
        )

        // The name takes the remaining width and ellipsizes, so the trend icon always stays
        // visible at the row end.
        Text(
            modifier = Modifier.weight(1f),
            text = keyword.name,
            style = BdsTypography.bodySDefault,
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Icon and tint both come from the trend, through the two mappings below.
        Icon(
            modifier = Modifier.size(12.dp),
            painter = painterResource(keyword.trend.iconRes()),
            contentDescription = null,
            tint = keyword.trend.color(),
        )
    }
}

/**
 * The when has no else branch, so a new KeywordTrend value won't compile until this mapping and
 * the color one below both handle it.
 */
private fun KeywordTrend.iconRes() = when (this) {
    KeywordTrend.UP -> IconRes.arrowUp
    KeywordTrend.DOWN -> IconRes.arrowDown
    KeywordTrend.SAME -> IconRes.minus
}

private fun KeywordTrend.color() = when (this) {
    // A rising keyword is tinted with the error token and a falling one with blue.
    KeywordTrend.UP -> SemanticColorToken.Content.Error.default
    KeywordTrend.DOWN -> SemanticColorToken.Content.Blue.default
    KeywordTrend.SAME -> SemanticColorToken.Content.Neutral.light
}

@Preview
@Composable
private fun SearchBridgeScreenPreview() {
    // Ten trending entries fill both columns of five, and every section is populated so one
    // preview shows the full layout.
    SearchBridgeScreen(
        uiState = SearchBridgeUiState(
            recentKeywords = listOf("코 수술", "가슴 수술", "사각턱보톡스", "이마거상"),
            relatedBaseKeyword = "울쎄라",
            relatedKeywords = listOf("써마지", "온다리프팅", "인모드", "슈링크"),
            trendingUpdatedAt = "12:00",
            trendingKeywords = listOf(
                TrendingKeyword(1, "눈매교정", KeywordTrend.UP),
                TrendingKeyword(2, "코 재수술", KeywordTrend.SAME),
                TrendingKeyword(3, "사각턱보톡스", KeywordTrend.UP),
                TrendingKeyword(4, "울쎄라", KeywordTrend.DOWN),
                TrendingKeyword(5, "리쥬란", KeywordTrend.SAME),
                TrendingKeyword(6, "이마거상", KeywordTrend.SAME),
                TrendingKeyword(7, "가슴 수술", KeywordTrend.DOWN),
                TrendingKeyword(8, "트임", KeywordTrend.DOWN),
                TrendingKeyword(9, "이마필러", KeywordTrend.UP),
                TrendingKeyword(10, "실리프팅", KeywordTrend.SAME),
            ),
        ),
        onKeywordClick = { _, _ -> },
        onRecentKeywordDelete = {},
        onRelatedKeywordsShown = {},
    )
}
