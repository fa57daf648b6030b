/*
 * Draws a one-line date/time label for a DateTimeGettable, with an optional name in front. The
 * DateTimeGettable overload reads the name and date strings and places them in a row 6dp apart. It
 * renders the date part through the String overload, so both overloads share the same empty-string
 * and one-line ellipsis rules. Name styling defaults to the date styling unless it is overridden.
 * The preview passes a Post to the DateTimeGettable overload after changing its createdAt string.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.talk.Talk

/**
 * 날짜/시간 정보를 표시하는 블록 컴포넌트입니다.
 *
 * 구성 (가로 배치):
 * - 앞: [DateTimeGettable.GetDateTimeName] (있을 때만)
 * - 뒤: [DateTimeGettable.GetDateTime] (있을 때만)
 *
 * 가시성 규칙:
 * - `GetDateTime()` + `GetDateTimeName()`이 모두 빈 문자열이면 렌더링하지 않습니다.
 */
@Composable
fun DateTimeBlockComponent(
    dateTimeGettable: DateTimeGettable,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null,
    nameColor: Color = color,
    nameStyle: TextStyle = style,
    nameFontWeight: FontWeight? = fontWeight,
) {
    // Returning early here avoids composing an empty Row. When only a name exists, the date call
    // still runs but draws nothing, because the String overload returns on empty text.
    if (dateTimeGettable.GetDateTime().isEmpty() && dateTimeGettable.GetDateTimeName().isEmpty()) {
        return
    }
    // GetDateTimeName is called again here rather than reusing the guard's result, so the guard
    // and the shown name come from separate calls.
    val name = dateTimeGettable.GetDateTimeName()
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 앞: 콘텐츠 이름
        if (name.isNotEmpty()) {
            // A long name is cut to one line with an ellipsis, so it cannot push the row onto more
            // lines.
            Text(
                text = name,
                color = nameColor,
                fontWeight = nameFontWeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = nameStyle
            )
        }
        // 뒤: 날짜/시간 텍스트
        DateTimeBlockComponent(text = dateTimeGettable.GetDateTime(),
            color = color,
            style = style,
            fontWeight = fontWeight
        )
    }
}

/**
 * 텍스트를 표시하는 날짜/시간 컴포넌트입니다.
 *
 * 한 줄로 표시하며, 넘치면 말줄임 처리합니다.
 *
 * 가시성 규칙:
 * - [text]가 빈 문자열이면 렌더링하지 않습니다.
 */
@Composable
fun DateTimeBlockComponent(
    text: String,
    color: Color = SemanticColorToken.Content.Neutral.soft,
    style: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null,
) {
    // No Text is emitted for empty input, so a parent Row built with spacedBy adds no 6dp gap for
    // it.
    if (text.isEmpty()) {
        return
    }

    // maxLines and minLines are both 1, so the height stays one line of the given style whatever
    // the text length.
    Text(
        text = text,
        color = color,
        fontWeight = fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        minLines = 1,
        style = style
    )
}

@Composable
fun DateTimeBlockPreview() {
    // 세로 스택으로 구성합니다.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        previewColumnArray(
            arrayOf<@Composable () -> Unit>(
                { previewTitle("DateTimeBlockComponent") },
                // 상대 시간 형식
                {
                    // Each case takes fresh Talk test data and overwrites createdAt, so the two
                    // rows differ only in date format: relative time versus a dotted date.
                    val post: Post = Talk.testData()
                    post.createdAt = "3분전"
                    DateTimeBlockComponent(post)
                },
                // 날짜 형식
                {
                    val post: Post = Talk.testData()
                    post.createdAt = "24.01.26"
                    DateTimeBlockComponent(post)
                }
            )
        )
    }
}
