/*
 * Builds the search result screen from SearchResultViewModel's uiState. The selected tab is looked
 * up by selectedIndex, and when one exists, either a typo-correction notice or a related-keyword
 * strip is shown, followed by the tab row. Below these, a FragmentContainerView fills the
 * remaining height and is hidden while no tab is selected. Whenever the tab, keyword or
 * noCorrection flag changes, a launched effect hands them to moveToPage. Chip clicks go to the
 * optional receiver, while tab clicks and the original-keyword link call back into the view model.
 */
package com.ixverel.beautyplastic.compose.search

import android.content.Context
import android.view.View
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.search.SearchKeywordReceiver
import com.ixverel.beautyplastic.compose.component.block.ButtonChipBlockComponent
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.search.SearchKeywordTypeModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultViewModel
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import app.badge.underLineTabBlock

/**
 * Draws a 24dp row made of a caption, a short vertical divider, and then a horizontally scrolling
 * list of keyword chips.
 */
@Composable
fun SearchResultRelatedKeywords(
    relatedKeywords: List<String>,
    keyword: String,
    viewModel: SearchResultViewModel,
    receiver: SearchKeywordReceiver? = null
) {

    Row(
        modifier = Modifier
            .height(24.dp)
            .padding(start = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // 연관
        Text(
            text = "연관",
            style = BdsTypography.captionMStrong,
            color = SemanticColorToken.Content.Neutral.default,
        )

        // 연관과 연관 키워드 사이 구분선
        Box(
            modifier = Modifier
                .height(24.dp)
                .padding(vertical = 4.dp)
                .padding(start = 10.dp)
        ) {
            // The Box's 4dp vertical padding makes the divider shorter than the 24dp row, and its
            // start padding separates the divider from the caption.
            DividerVerticalComponent(
                color = AtomicColorPalette.Grey.c400
            )
        }

        // 연관 키워드
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            contentPadding = PaddingValues(start = 10.dp, end = 18.dp),
        ) {
            // Each chip gets its zero-based list position, which KeywordChipClick logs as
            // one-based, and the search keyword, which it logs as the keyword type; for example,
            // the third chip logs position 3.
            itemsIndexed(relatedKeywords) { index, relatedKeyword ->
                val data = SearchKeywordChip(
                    text = relatedKeyword,
                    receiver = receiver,
                    keyword = keyword,
                    index = index,
                )
                ButtonChipBlockComponent(block = data)
            }
        }
    }
}

/**
 * Hosts the whole result screen; moveToPage receives the current tab, the search keyword and the
 * noCorrection flag.
 */
@Composable
fun SearchResultScreen(
    viewModel: SearchResultViewModel,
    receiver: SearchKeywordReceiver? = null,
    moveToPage: (SearchResultViewModel.Tab, String, Boolean) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // getOrNull turns an empty tab list or an out-of-range selectedIndex into null, and a null tab
    // hides the header and the tab row and makes the fragment container invisible.
    val currentTab = uiState.searchTabs.getOrNull(uiState.selectedIndex)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        // 연관 키워드 / 오타보정 정보 표시
        val correctedKeyword = uiState.correctedKeyword
        // A corrected keyword takes precedence: when one is present, the related-keyword strip is
        // not shown even if keywordTypeModel is set.
        when {
            currentTab != null && correctedKeyword != null -> {
                SearchResultTypoCorrection(
                    correctedKeyword = correctedKeyword,
                    originalKeyword = uiState.keyword,
                    onOriginalKeywordClick = { viewModel.resetSearch() },
                )

                DividerHorizontalComponent(
                    height = 6.dp,
                    color = SemanticColorToken.Container.Neutral.bright,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            currentTab != null -> {
                // With no keywordTypeModel, neither the strip nor its divider and spacer are
                // drawn.
                uiState.keywordTypeModel?.also { keywordType ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(38.dp)
                            .background(SemanticColorToken.Background.Neutral.default)
                            .padding(top = 4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the Related case draws content; any other model leaves this 38dp
                        // row empty, while the divider and spacer below still appear.
                        when (keywordType) {
                            is SearchKeywordTypeModel.Related -> SearchResultRelatedKeywords(
                                relatedKeywords = keywordType.relatedKeywords,
                                keyword = uiState.keyword,
                                viewModel = viewModel,
                                receiver = receiver
                            )
                        }
                    }
                    DividerHorizontalComponent(
                        height = 6.dp,
                        color = SemanticColorToken.Container.Neutral.bright,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }

        // 검색 결과 Tab
        currentTab?.also {
            // Tab labels come from each tab's contentType.tabText in list order, so the index of a
            // click matches the tab's position in searchTabs when it is passed to selectTab.
            underLineTabBlock(
                tabs = uiState.searchTabs.map { tab -> tab.contentType.tabText },
                selectedIndex = uiState.selectedIndex,
                onTabClick = { selectTab(viewModel, it) }
            )
            DividerHorizontalComponent()
        }

        // The factory runs once and gives the container a fixed id, which a FragmentContainerView
        // needs before fragments can be placed in it; update runs again on recomposition with the
        // latest currentTab.
        AndroidView(
            factory = { context ->
                createFragmentContainerView(context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f), // Column 내부에서 남은 영역 차지
            update = { view ->
                updateContainerVisibility(currentTab, view)
            }
        )
    }

    // Keyed on the tab, the keyword and noCorrection, the effect restarts whenever any of them
    // changes; for example, switching from the first to the second tab calls moveToPage once with
    // the new tab, and while the tab is null nothing is loaded.
    LaunchedEffect(currentTab, uiState.keyword, uiState.noCorrection) {
        currentTab?.let {
            moveToPage(it, uiState.keyword, uiState.noCorrection)
        }
    }

    // The block calls subscribeUpdate on the view model through handleSideEffect.
    OldScreenSideEffect(viewModel) { handleSideEffect(this) }
}

private fun createFragmentContainerView(context: Context): FragmentContainerView {
    return FragmentContainerView(context).apply { id = R.id.search_result_fragment_container }
}

/**
 * INVISIBLE is used rather than GONE, so the container keeps its weighted space in the layout
 * while no tab is selected.
 */
private fun updateContainerVisibility(tab: SearchResultViewModel.Tab?, containers: FragmentContainerView) {
    containers.visibility = if (tab != null) View.VISIBLE else View.INVISIBLE
}

private fun selectTab(viewModel: SearchResultViewModel, index: Int) {
    viewModel.selectTab(index)
}

private fun handleSideEffect(viewModel: SearchResultViewModel) {
    viewModel.subscribeUpdate()
}

/**
 * Shows two lines: the corrected keyword with its suffix text, and then the tappable original
 * keyword with its own suffix.
 */
@Composable
fun SearchResultTypoCorrection(
    correctedKeyword: String,
    originalKeyword: String,
    onOriginalKeywordClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(start = 18.dp, end = 18.dp, top = 4.dp, bottom = 8.dp)
    ) {
        Row(Modifier.fillMaxWidth()) {
            // weight(1f, fill = false) lets a long keyword shrink and end in an ellipsis while the
            // suffix text beside it keeps its full width; a short keyword takes only its own
            // width.
            Text(
                text = correctedKeyword,
                modifier = Modifier.weight(1f, fill = false),
                style = BdsTypography.captionSStrong,
                color = SemanticColorToken.Content.Neutral.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = stringResource(id = R.string.search_result_corrected_keyword_suffix),
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {

            // indication = null removes the press ripple, and the remembered interaction source is
            // kept across recompositions.
            Text(
                text = originalKeyword,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onOriginalKeywordClick,
                    ),
                style = BdsTypography.captionSStrong,
                color = SemanticColorToken.Content.Blue.default,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = stringResource(id = R.string.search_result_original_keyword_suffix),
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
            )
        }
    }
}
