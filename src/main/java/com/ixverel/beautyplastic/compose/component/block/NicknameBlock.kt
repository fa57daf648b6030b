/*
 * Draws a nickname in one row, optionally followed by a small badge whose color is chosen from the
 * badge text. NicknameGettableBlockComponent reads the nickname and identity text from an
 * IdentityGettable and forwards them with its styling arguments to NicknameSmallBlockComponent,
 * which does all the drawing. The preview stacks sample variants in a centered column with 4 dp
 * gaps.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.BlockUnits

@Composable
fun NicknameBlockPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passes three lambdas in order: the shared one from NicknameBlockSingletons, then a plain
        // nickname, then the same nickname with the "시술완료" badge.
        BlockUnits.previewColumnArray(
            NicknameBlockSingletons.nicknameBlockLambda,
            { NicknameSmallBlockComponent(nickname = "테스트유저") },
            { NicknameSmallBlockComponent(nickname = "테스트유저", badgeText = "시술완료") },
        )
    }
}

/**
 * 닉네임 블럭 컴포넌트
 *
 * @param nickname 닉네임 텍스트
 * @param badgeText 배지 텍스트
 * @param color 텍스트 색상
 * @param style 텍스트 스타일
 * @param fontWeight 텍스트 굵기
 * */
@Composable
fun NicknameSmallBlockComponent(
    nickname: String,
    badgeText: String = "",
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null,
) {
    // An empty nickname draws nothing at all, even when badgeText is set, so a badge never appears
    // on its own.
    if (nickname.isEmpty()) return
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null fontWeight keeps the weight defined by the given style.
        Text(
            text = nickname,
            color = color,
            style = style,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
        )
        // With the default empty badgeText only the nickname is shown.
        if (badgeText.isNotEmpty()) {
            val badgeColor = when {
                // Only this exact string gets TREATMENT_100; any other non-empty text, however
                // close, falls back to GREY_100.
                badgeText == "시술완료" -> BadgeColor.TREATMENT_100
                else -> BadgeColor.GREY_100
            }

            // The badge is always SMALL, whatever text style the caller passes for the nickname.
            BadgeComponent(
                text = badgeText,
                badgeSize = BadgeSize.SMALL,
                badgeColor = badgeColor,
            )
        }
    }
}

/**
 * 닉네임 블럭 컴포넌트
 * */
@Composable
fun NicknameGettableBlockComponent(
    nicknameGettable: IdentityGettable,
    color: Color = SemanticColorToken.Content.Neutral.default,
    style: TextStyle = BdsTypography.captionSDefault,
    fontWeight: FontWeight? = null,
) {
    // The arguments are positional, so GetIdentityText() becomes badgeText: an empty identity text
    // shows no badge, and an empty nickname shows nothing.
    NicknameSmallBlockComponent(
        nicknameGettable.GetNickname(),
        nicknameGettable.GetIdentityText(),
        color,
        style,
        fontWeight,
    )
}
