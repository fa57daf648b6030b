/*
 * Builds a post's author header and its like/scrap action row as Compose UI. Each of the two
 * components has two overloads. One reads values from a model interface (PostUserProfileGettable,
 * ModelLikeGettable, ModelScrapGettable) and forwards them to the other, which takes plain
 * nullable values and does the layout. The layout overloads treat a null flag as false and null
 * text as empty, so a missing model can be passed straight through. The preview shows the action
 * row and three header variants stacked.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.PostUserProfileGettable

@Composable
fun PostActionBlockComponent(
    like: ModelLikeGettable?,
    scrap: ModelScrapGettable?
){
    // When like or scrap is null, all of its values are null, so the layout overload hides that
    // button. A non-null model whose likable getter returns null hides it too. The icon and
    // showDivider defaults apply here.
    PostActionBlockComponent(
        likable = like?.GetModelLikable(),
        liked = like?.GetModelLiked(),
        likeHandler = like?.GetModelLikeHandler(),
        scrapable = scrap?.GetModelScrapable(),
        scraped = scrap?.GetModelScraped(),
        scrapHandler = scrap?.GetModelScrapHandler()
    )
}




@Preview(showBackground = true)
@Composable
fun PostBlockPreview() {

    // Each lambda in the array is one preview entry, spread as varargs into PreviewColumn.
    PreviewColumn(
        *arrayOf<@Composable () -> Unit>(

            {
                PostActionBlockComponent(
                    likable = true,
                    liked = true,
                    likeHandler = {},
                    scrapable = true,
                    scraped = true,
                    scrapHandler = {},
                )
            },

            {
                // A null thumbnail makes the header draw profile_unknown, and a null identityText
                // draws no badge.
                PostUserProfileBlockComponent(
                    nickname = "말랑말랑",
                    profileImageThumbnail = null,
                    dateTime = "몇일 전",
                    identityText = null,
                    hasEndBadge = null,
                    onClick = {}
                )
            },
            {
                // The bare null is positional, so it fills profileImageThumbnail, the second
                // parameter.
                PostUserProfileBlockComponent(
                    nickname = "말랑말랑",
                    null,
                    identityText = "BABI",
                    hasEndBadge = null,
                    dateTime = "몇일 전",
                    onClick = {},
                )
            },
            {
                // "시술완료" selects the TREATMENT_100 badge colour, and hasEndBadge true adds
                // badge_real_review at the end of the row.
                PostUserProfileBlockComponent(
                    nickname = "말랑말랑",
                    null,
                    identityText = "시술완료",
                    hasEndBadge = true,
                    dateTime = "몇일 전",
                    onClick = {}
                )
            }
        )
    )
}




@Composable
fun PostUserProfileBlockComponent(
    post: PostUserProfileGettable
){
    // Opens the user's detail unless the post is blinded
    fun goUserDetail(gettable: PostUserProfileGettable) {

        // A null result counts as not blinded, because only true returns early.
        if(gettable.GetIsBlindMine() == true) return

        // When onModelDetailClick is null, the tap does nothing.
        gettable.onModelDetailClick?.invoke()
    }

    // The lambda calls goUserDetail when the user taps, so the blind check reads the post at that
    // moment and not at composition.
    PostUserProfileBlockComponent(
        nickname = post.GetNickname(),
        profileImageThumbnail = post.GetProfileImageThumbnail(),
        dateTime = post.GetDateTime(),
        identityText = post.GetIdentityText(),
        hasEndBadge = post.hasEndBadge(),
        onClick = { goUserDetail(post) }
    )
}




@Composable
fun PostUserProfileBlockComponent(
    nickname: String?,
    profileImageThumbnail: String?,
    dateTime: String?,
    identityText: String?,
    hasEndBadge: Boolean?,
    onClick: (() -> Unit)?
) {
    // The row has a fixed 60dp height. The text column takes all leftover width through
    // weight(1f), which pushes the optional end badge to the right edge.
    Row(
        Modifier
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Profile Image
        Box(
            modifier = Modifier.clickable{
                // The avatar and the nickname share this onClick. With a null onClick both stay
                // clickable but do nothing.
                onClick?.invoke()
            },
            contentAlignment = Alignment.TopStart
        ){
            // An empty string is handled like null, so both show the placeholder image.
            if(profileImageThumbnail.isNullOrEmpty() == false){
                ProfileImageThumbnailSmallBlockUrlComponent(profileImageThumbnail)
            }else{
                Image(
                    painter = painterResource(id = R.drawable.profile_unknown),
                    contentDescription = "유저 이미지가 없습니다"
                )
            }
        }

        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.clickable{
                        onClick?.invoke()
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = nickname ?: "",
                        color = MaterialTheme.babiColorScheme.labelCommon9,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.babiTypography.title2
                    )
                }
                Text(
                    text = dateTime ?: "",
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    style = MaterialTheme.babiTypography.body4
                )
            }
            // Empty text shows no badge, the same as null.
            if (identityText != null && identityText.isNotEmpty()) {
                // Only an exact match picks TREATMENT_100; any other text, such as "BABI", gets
                // GREY_100.
                val badgeColor = if(identityText == "시술완료") {
                    BadgeColor.TREATMENT_100
                } else {
                    BadgeColor.GREY_100
                }

                BadgeComponent(
                    text = identityText,
                    badgeSize = BadgeSize.SMALL,
                    badgeColor = badgeColor
                )
            }
        }
        // A null or false value hides the badge.
        if(hasEndBadge == true) {
            Image(
                painter = painterResource(id = R.drawable.badge_real_review),
                contentDescription = null,
            )
        }
    }
}





/**
 * Only the like icons can be overridden; the scrap icons are fixed. With showDivider true, a
 * divider is drawn above and below the row.
 */
@Composable
fun PostActionBlockComponent(
    likable: Boolean?,
    liked: Boolean?,
    likeHandler: (() -> Unit)?,
    @DrawableRes
    likeIcon: Int = R.drawable.ic_like,
    @DrawableRes
    likeActiveIcon: Int = R.drawable.ic_like_active,

    scrapable: Boolean?,
    scraped: Boolean?,
    scrapHandler: (() -> Unit)?,

    showDivider: Boolean = true
){Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(space = 12.dp)
) {
    if(showDivider){
        HorizontalDividerUnitComponent()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null likable hides the button. A null liked draws the inactive icon.
        if(likable == true) {
            // The icon never flips on its own after a tap; it changes only when the caller
            // recomposes with a new liked value.
            IconButtonSmallBlockComponent(
                active = liked == true,
                inactiveIconRes = likeIcon,
                activeIconRes = likeActiveIcon,
                onClick = {
                    likeHandler?.invoke();
                },
            )
        }
        // Scrap follows the same rules as like, using scraped and scrapHandler.
        if(scrapable == true) {
            IconButtonSmallBlockComponent(
                active = scraped == true,
                inactiveIconRes = R.drawable.ic_nav_scrap,
                activeIconRes = R.drawable.ic_nav_scrap_active,
                onClick = {
                    scrapHandler?.invoke()
                },
            )
        }
    }

    // The bottom divider is drawn even when both buttons are hidden, which leaves an empty padded
    // row between the two dividers.
    if(showDivider){ HorizontalDividerUnitComponent() }
}
}
