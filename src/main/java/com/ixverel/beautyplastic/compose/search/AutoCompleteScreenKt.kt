/*
 * Renders autocomplete suggestions as a full-screen lazy list, with one clickable row per keyword
 * showing a type icon and the keyword text with the query highlighted. AutoCompleteScreen walks
 * uiState.keywords in order, builds each row's styled text with highlightMatches and picks its
 * icon with keywordTypeLabelRes. A click reports the keyword string and whether the entry is a
 * HISTORY entry. A divider follows the last of the leading HISTORY entries, so the list is
 * expected to put recent searches first.
 */
package com.ixverel.beautyplastic.compose.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import block.DividerHorizontalComponent
import icons.AppIcons

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeyword
import com.ixverel.beautyplastic.model.content.search.AutoCompleteKeywordType
import com.ixverel.beautyplastic.viewmodel.search.AutoCompleteUiState

@Composable
fun AutoCompleteScreen(uiState: AutoCompleteUiState, onKeywordClick: (String, Boolean) -> Unit) {
    val keywords = uiState.keywords
    // Counts only the unbroken run of HISTORY entries at the start, so HISTORY items further down
    // are not counted. With none at the start, the count is 0 and the divider index -1 never
    // matches.
    val recentCount = keywords.takeWhile { it.type == AutoCompleteKeywordType.HISTORY }.size

    LazyColumn(modifier = Modifier.fillMaxSize().background(SemanticColorToken.Background.Neutral.default)) {
        val keywordList = uiState.keywords
        itemsIndexed(keywordList) { index, item ->
            val text = highlightMatches(item.keyword, uiState.query, SemanticColorToken.Content.Primary.default)
            // The Boolean passed on is true only for HISTORY keywords, wherever they sit in the
            // list.
            AutoCompleteKeywordRow(text, keywordTypeLabelRes(item.type)) { onKeywordClick(item.keyword, isRecent(item)) }
            // Separates the leading recent-search keywords from the rest
            if (index == recentCount - 1) DividerHorizontalComponent()
        }
    }
}

private fun highlightMatches(text: String, query: String, color: Color): AnnotatedString {
    // A blank query returns the text unstyled. With an empty query the loop below would never end,
    // because indexOf with an empty string keeps returning the same start.
    if (query.isBlank()) return AnnotatedString(text)
    return buildAnnotatedString {
        append(text)
        val style = SpanStyle(color = color)
        // Styles every case-insensitive, non-overlapping match, and each search resumes after the
        // previous match. For example, text "aaa" with query "aa" styles only 0 until 2.
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            addStyle(style, start, start + query.length)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
    }
}

/**
 * A null type is a plain keyword and gets the generic keyword icon.
 */
private fun keywordTypeLabelRes(type: AutoCompleteKeywordType?): Int = when (type) {
    AutoCompleteKeywordType.HISTORY -> AppIcons.icHistory
    AutoCompleteKeywordType.HOSPITAL -> AppIcons.icHospital
    AutoCompleteKeywordType.DOCTOR -> AppIcons.icDoctor
    null -> AppIcons.icKeyword
}

private fun isRecent(keyword: AutoCompleteKeyword): Boolean = keyword.type == AutoCompleteKeywordType.HISTORY

@Composable
private fun AutoCompleteKeywordRow(text: AnnotatedString, icon: Int?, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp).clickable(onClick = onClick).padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative, so it has no content description, and a null resource leaves
        // only the text.
        if (icon != null) Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.soft,
        )
        // A single line with ellipsis keeps every row within the fixed 44dp height.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = SemanticColorToken.Content.Neutral.default,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.bodySDefault,
        )
    }
}

@Preview
@Composable
private fun AutoCompleteScreenPreview() {
    // Only the first entry is HISTORY, so the preview draws the divider after row 0.
    val uiState = AutoCompleteUiState(
        "윤",
        listOf(
            AutoCompleteKeyword("복합윤곽", AutoCompleteKeywordType.HISTORY),
            AutoCompleteKeyword("윤곽"),
            AutoCompleteKeyword("윤곽수술"),
            AutoCompleteKeyword("한빛의원", AutoCompleteKeywordType.HOSPITAL),
            AutoCompleteKeyword("새봄의원", AutoCompleteKeywordType.HOSPITAL),
            AutoCompleteKeyword("안면윤곽"),
            AutoCompleteKeyword("홍길동", AutoCompleteKeywordType.DOCTOR),
        ),
    )
    AutoCompleteScreen(uiState) { _, _ -> }
}
