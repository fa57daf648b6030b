/*
 * Holds one shared lambda that decorates a hashtag input: it takes the field's inner text
 * composable and lays it out in a 32dp-tall row with a soft outline border and a blue "#" prefix.
 * The lambda is a val on an object, so it is created once, on first access.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import theme.shapes

import theme.AppTheme

/** 해시태그 입력 필드 싱글톤들 */
internal object WriteTalkHashTagSingletons {
    // 해시태그 입력 필드의 테두리와 "#" 접두어를 그리고 실제 입력 영역을 배치한다
    val innerTextFieldLambda: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField ->
            Row(
                modifier =
                    Modifier
                        .height(32.dp)
                        .border(1.5.dp, SemanticColorToken.Outline.Neutral.soft, AppTheme.shapes.input)
                        .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The "#" is a separate Text beside innerTextField, so it shows as a prefix and is
                // not part of the text the inner field holds.
                Text(
                    text = "#",
                    color = SemanticColorToken.Content.Blue.default,
                    style = BdsTypography.bodySStrong,
                )
                // weight(1f) gives the box all row width left after the "#" and the 8dp side
                // padding. TopStart places the inner field at the box's top-left, while the row's
                // CenterVertically centers the box itself in the 32dp height.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) { innerTextField() }
            }
        }
}
