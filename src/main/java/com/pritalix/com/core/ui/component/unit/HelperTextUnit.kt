/*
 * Renders a helper-text row for an input: an optional tinted icon, a main caption with an optional
 * sub caption, and an optional "current/max" counter. Both captions first pass through
 * parseHtmlToAnnotatedString, which turns <b> and <strong> spans into bold text. The private dp
 * constants at the end of the file set the icon size, the row's side padding and the gap between
 * children.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

/**
 * Line limits apply separately to each caption: true gives maxLines 1 with an ellipsis, false
 * gives unlimited lines with Clip. The caller's modifier runs first, before fillMaxWidth and the
 * horizontal padding.
 */
@UnitComponent("HelperTextUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun HelperTextUnit(
    textColor: Color,
    iconTint: Color,
    counterColor: Color,
    text: String,
    singleLine: Boolean =false,
    subText: String? = null,
    subTextSingleLine: Boolean = false,
    currentCount: Int? = null,
    maxCount: Int? = null,
    iconRes: Int? = null,
    modifier: Modifier = Modifier
) {
    // Shadows the text parameter with its bold-styled form. This is not remembered, so the regex
    // runs again on every recomposition.
    val text = parseHtmlToAnnotatedString(text)

    // Top alignment lines the icon and counter up with the first caption line even when the
    // captions wrap. spacedBy puts GAP only between the children that are actually present.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HORIZONTAL_PADDING),
        horizontalArrangement = Arrangement.spacedBy(GAP),
        verticalAlignment = Alignment.Top,
    ) {
        // icon, boxed to the height of one caption line
        iconRes?.let {
            // The box is one caption line tall and wide. The line height is in sp, so toDp applies
            // the current font scale, and the 16dp icon is centred within that height. For
            // example, a hypothetical 18sp line at font scale 1.0 gives an 18dp box with 1dp above
            // and below the icon.
            Box(
                modifier = Modifier
                    .size(with(LocalDensity.current) { BdsTypography.captionMDefault.lineHeight.toDp() }),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription, accessibility services skip the icon, so only
                // the text is announced.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(ICON_SIZE),
                    tint = iconTint
                )
            }
        }

        // 메인 컨텐츠 영역
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 메인 텍스트
            Text(
                text = text,
                color = textColor,
                style = BdsTypography.captionMDefault,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip
            )

            // 서브 텍스트 (선택적)
            subText?.let { hint ->
                if (hint.isNotBlank()) {
                    // Blank sub text is skipped entirely, so subText = " " renders nothing. This
                    // text is a new local that shadows the outer parsed main text.
                    val text = parseHtmlToAnnotatedString(hint)
                    Text(
                        text = text,
                        color = textColor,
                        style = BdsTypography.captionMDefault,
                        maxLines = if (subTextSingleLine) 1 else Int.MAX_VALUE,
                        overflow = if (subTextSingleLine) TextOverflow.Ellipsis else TextOverflow.Clip
                    )
                }
            }
        }

        // 카운터
        if (currentCount != null && maxCount != null) {
            // Shown only when both counts are non-null; a single count draws no counter. The
            // values are printed as given with no clamping, so 25 and 20 show "25/20". The
            // weighted column before it keeps the counter at the row's end.
            Text(
                text = "$currentCount/$maxCount",
                color = counterColor,
                style = BdsTypography.captionMDefault
            )
        }
    }
}

/**
 * Each lambda is one state: icon and colour mixes, tag parsing, blank sub text, line-limit
 * combinations, and a counter missing either count.
 */
@Composable
@Preview
fun HelperTextUnitPreview() {
    PreviewColumn(
        { HelperTextUnit(Color.Red, Color.Red, Color.Gray, "입력값이 유효하지 않습니다.", iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "8자 이상 입력해주세요.") },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", currentCount = 5, maxCount = 20) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", subText = "(선택)", iconRes = android.R.drawable.ic_dialog_info) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "매우 긴 텍스트가 들어가는 경우", singleLine = true, subText = "말줄임", subTextSingleLine = true, iconRes = android.R.drawable.ic_dialog_info) },
        { HelperTextUnit(Color.Red, Color.Red, Color.Red, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", currentCount = 25, maxCount = 20, iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Red, Color.Red, Color.Red, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = true, currentCount = 25, maxCount = 20, iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Red, Color.Red, Color.Red, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = false, currentCount = 25, maxCount = 20, iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Gray, Color.Blue, Color.Gray, "저장되었습니다.", iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "<b>닉네임</b>을 입력해주세요.") },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "<strong>8자 이상</strong> 입력해주세요.") },
        { HelperTextUnit(Color.Red, Color.Red, Color.Gray, "<b>입력값</b>이 유효하지 않습니다.", iconRes = android.R.drawable.ic_dialog_alert) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "<b>닉네임</b>을 입력해주세요.", currentCount = 5, maxCount = 20) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", subText = "<b>(선택)</b>") },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", subText = "(선택)", currentCount = 5, maxCount = 20) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", subText = "(선택)", currentCount = 5, maxCount = 20, iconRes = android.R.drawable.ic_dialog_info) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", subText = " ") },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "매우 긴 텍스트가 들어가는 경우", subText = "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다") },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "매우 긴 텍스트가 들어가는 경우", subText = "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", subTextSingleLine = true) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = true) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = false) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = true, iconRes = android.R.drawable.ic_dialog_info) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", iconRes = android.R.drawable.ic_dialog_info) },
        { HelperTextUnit(Color.Red, Color.Red, Color.Red, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", singleLine = true, currentCount = 25, maxCount = 20) },
        { HelperTextUnit(Color.Red, Color.Red, Color.Red, "입력 가능한 최대 길이를 초과했습니다. 최대 20자까지 입력 가능합니다", currentCount = 25, maxCount = 20) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", currentCount = 5) },
        { HelperTextUnit(Color.Gray, Color.Gray, Color.Gray, "닉네임을 입력해주세요.", maxCount = 20) },
        { HelperTextUnit(Color.Gray, Color.Blue, Color.Blue, "저장되었습니다.", currentCount = 0, maxCount = 20, iconRes = android.R.drawable.ic_dialog_info) },
    )
}

/**
 * HTML 태그를 AnnotatedString으로 변환하는 함수
 *
 * 지원하는 태그:
 * - <b>text</b> 또는 <strong>text</strong> - 굵은 글씨
 *
 * @param htmlText HTML 태그가 포함된 문자열
 * @return AnnotatedString 스타일이 적용된 텍스트
 */
private fun parseHtmlToAnnotatedString(htmlText: String): AnnotatedString {
    // Walks the tag matches from left to right, appending the plain text before each match, then
    // the match's inner text in bold. For example, with "<b>닉네임</b>을 입력해주세요.", the match covers
    // indices 0..9, "닉네임" is appended bold, lastIndex becomes 10, and "을 입력해주세요." follows as plain
    // text.
    return buildAnnotatedString {
        var lastIndex = 0

        // HTML 태그 패턴: <태그>텍스트</태그>
        val tagPattern = Regex("<(b|strong)>(.*?)</(b|strong)>")

        // findAll returns non-overlapping matches in ascending order, so lastIndex only moves
        // forward. The lazy .*? stops at the first closing tag. The dot does not match a newline,
        // so a tagged span containing a line break stays literal text.
        val matches = tagPattern.findAll(htmlText).toList()

        for (match in matches) {
            // 태그 이전의 일반 텍스트 추가
            if (lastIndex < match.range.first) {
                // The end index is exclusive, so the opening "<" of the match is not copied.
                append(htmlText.substring(lastIndex, match.range.first))
            }

            // 태그 내부의 텍스트를 bold로 처리
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                // Group 1 is the opening tag name, so group 2 holds the inner text. The tags
                // themselves are dropped.
                append(match.groupValues[2]) // 태그 내부 텍스트 (group 2)
            }

            // range.last is inclusive, so adding 1 moves past the closing ">".
            lastIndex = match.range.last + 1
        }

        // 마지막 태그 이후의 일반 텍스트 추가
        if (lastIndex < htmlText.length) {
            // Appends what follows the last match. With no matches, this is the whole string
            // unstyled, and an empty input yields an empty AnnotatedString.
            append(htmlText.substring(lastIndex))
        }
    }
}

/**
 * Drawn size of the icon inside its line-height box.
 */
private val ICON_SIZE = 16.dp
/**
 * Applied to both sides of the row, after the caller's modifier.
 */
private val HORIZONTAL_PADDING = 8.dp
/**
 * Spacing between the icon, the caption column and the counter.
 */
private val GAP = 8.dp
