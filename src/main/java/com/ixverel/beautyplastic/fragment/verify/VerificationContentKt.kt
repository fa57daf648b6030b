/*
 * Renders a rounded verification card with a close icon, a title, up to two body paragraphs, a
 * primary button and a tappable footer text. The outer column gives the top group weight 1f, so it
 * takes all leftover height and pushes the button group to the card's bottom edge. The close icon
 * (when shown) and the footer both call onCloseClick, while only the button calls onButtonClick. A
 * preview shows the card with empty strings inside the app theme.
 */
package com.ixverel.beautyplastic.fragment.verify

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.resources2.ResourcePrimary
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme

import app.badge.ButtonDefaultText

import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * Callers supply every string. showClose only changes the top icon; the footer stays clickable
 * either way.
 */
@Composable
private fun UserVerificationContent(
    title: String,
    body1: String,
    body2: String,
    buttonText: String,
    footerText: String,
    showClose: Boolean,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    // The clip comes before the background so the fill is cut to the 20dp corners. Swapping them
    // would paint square corners.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(20.dp))
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        // 상단 그룹
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(
                    start = 28.dp,
                    top = 28.dp,
                    end = 28.dp,
                    bottom = 32.dp
                )
        ) {
            // 상단 닫기 아이콘
            Icon(
                painter = painterResource(ResourcePrimary.instance.primaryI2),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .alpha(if (showClose) 1f else 0f)
                    .then(
                        if (showClose) Modifier.clickable(onClick = onCloseClick)
                        else Modifier
                    ),
                tint = SemanticColorToken.Content.Neutral.soft
            )
            // A hidden close icon is only made transparent and not clickable, so its 24dp slot
            // stays. The title therefore sits at the same height whether showClose is true or
            // false.
            Spacer(Modifier.height(36.dp))

            Text(
                title,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.headingMDefault
            )
            Spacer(Modifier.height(16.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Empty bodies are dropped before layout, so spacedBy adds no 10dp gap for them.
                // For example, body1="" and body2="x" gives one text with no gap, and two empty
                // bodies leave this column with no children.
                listOf(body1, body2).filter { it.isNotEmpty() }.forEach { t ->
                    Text(
                        t,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.bodyMDefault
                    )
                }
            }
        }

        // 하단 그룹
        Column(modifier = Modifier.fillMaxWidth().padding(start=18.dp, end=18.dp, bottom=24.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            ButtonDefaultText(ButtonDefault.Type.FILL, ButtonDefault.Size.LARGE, ButtonRule.ColorSet.PRIMARY_DEFAULT, buttonText, onClick = onButtonClick)

            // The footer's touch area is a full-width box 52dp tall. It calls onCloseClick even
            // when showClose is false and the icon is hidden.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable(onClick = onCloseClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    footerText,
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.titleSDefault
                )
            }
        }
    }
}

@Preview
@Composable
private fun UserVerificationContentPreview() {
    BabiMaterialTheme {
        // The arguments are all five texts empty, the close icon shown and no-op callbacks. Both
        // bodies are filtered out, so only the card frame, icon and button appear.
        UserVerificationContent("", "", "", "", "", true, {}, {})
    }
}
