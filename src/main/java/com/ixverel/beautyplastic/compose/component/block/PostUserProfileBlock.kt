/*
 * Renders a post author's row with an avatar, a nickname with an optional end badge, and a date
 * line. The model overload reads a PostUserProfileGettable and forwards its values to the
 * plain-parameter overload, which lays out the row. Profile taps go through performProfileClick,
 * which skips the click action when GetIsBlindMine is true. The preview shows the plain-parameter
 * overload with the badge on and off.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.resources2.ResourcePrimary
import resources.Drawables

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.PostUserProfileGettable

/**
 * Shows two variants: the first keeps the default hasEndBadge of true and the second turns the
 * badge off. Both pass a null onClick, so neither is tappable.
 */
@Composable
fun PostBlockPreview() {
    previewColumnArray(
        previewElements = arrayOf<@Composable () -> Unit>(
            {
                PostUserProfileBlockComponent(
                    nickname = "nickname",
                    profileImageUrl = null,
                    dateTime = "dateTime",
                    subtitle = null,
                    onClick = null
                )
            },
            {
                PostUserProfileBlockComponent(
                    nickname = "nickname",
                    profileImageUrl = null,
                    dateTime = "dateTime",
                    subtitle = null,
                    hasEndBadge = false,
                    onClick = null
                )
            },
        )
    )
}

@Composable
fun PostUserProfileBlockComponent(
    post: PostUserProfileGettable
) {
    // subtitle is forced to null here. The click is wrapped so the blind check runs on every tap,
    // not just once when the row is composed.
    PostUserProfileBlockComponent(
        nickname = post.GetNickname(),
        profileImageUrl = post.GetProfileImageThumbnail(),
        dateTime = post.GetDateTime(),
        subtitle = null,
        onClick = { performProfileClick(post) },
        hasEndBadge = post.hasEndBadge()
    )
}

// subtitle is accepted but not displayed
@Composable
fun PostUserProfileBlockComponent(
    nickname: String?,
    profileImageUrl: String?,
    dateTime: String?,
    subtitle: String?,
    hasEndBadge: Boolean? = true,
    onClick: (() -> Unit)?
) {
    // The fixed 40dp height centres the 36dp avatar and the two text lines vertically, with 12dp
    // between the avatar and the text column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar gets a click handler only when onClick is non-null, so a null callback leaves
        // it with no click behaviour.
        Box(
            modifier = if (onClick != null) {
                Modifier.clickable { onClick() }
            } else {
                Modifier
            }
        ) {
            // A null or empty URL both fall back to the placeholder. The placeholder has no size
            // modifier, so it draws at its intrinsic size rather than 36dp.
            if (profileImageUrl?.isNotEmpty() == true) {
                ProfileImageThumbnailSmallBlockUrlComponent(
                    url = profileImageUrl,
                    size = 36.dp
                )
            } else {
                Image(
                    painter = painterResource(Drawables.profileImagePlaceholder),
                    contentDescription = "유저 이미지가 없습니다"
                )
            }
        }
        // weight(1f) makes the text column take all the width left after the avatar and spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The nickname is clickable whether or not onClick is set. With a null callback,
                // the safe call makes a tap do nothing.
                Box(
                    modifier = Modifier.clickable { onClick?.invoke() }
                ) {
                    Text(
                        text = nickname ?: "",
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySStrong
                    )
                }
                // Comparing with true treats a null hasEndBadge as no badge, even though the
                // parameter defaults to true.
                if (hasEndBadge == true) {
                    Icon(
                        painter = painterResource(ResourcePrimary.SmallFilledQ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = SemanticColorToken.Content.Primary.default
                    )
                }
            }

            // A null dateTime renders as an empty line, so the row keeps its two-line layout.
            Text(
                text = dateTime ?: "",
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSDefault
            )
        }
    }
}

private fun performProfileClick(
    gettable: PostUserProfileGettable
) {
    // When GetIsBlindMine is true the tap is ignored. Otherwise profileClickAction may still
    // return null, in which case nothing runs.
    if (!gettable.GetIsBlindMine()) {
        gettable.profileClickAction()?.invoke()
    }
}
