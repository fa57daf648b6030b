/*
 * Draws one-minute doctor video entries from a single OneDoctorGettable in three layouts: a
 * fixed-width vertical card, a compact full-width row and a detailed info block with reaction
 * buttons. Each public composable reads every displayed value from the model it is given and keeps
 * no state of its own. The card and the row pass taps to clickableWithHandler with the model. The
 * info block sends tag, rating and scrap taps to listeners it gets from the same model. The
 * private reaction item is reused for the rating and scrap buttons so both share one layout and
 * one tap behaviour.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.NicknameSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.video.OneDoctorGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import icons.ReactionIcons
import ui.util.clickableWithHandler
import androidx.compose.foundation.border as outlineBorder
import com.ixverel.beautyplastic.R

/*================================================================================================================
                                               Row Group Component
================================================================================================================*/
@Composable private fun OneMinDoctorReactionItem(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    @DrawableRes drawableLike:Int,
    @DrawableRes drawableLiked:Int,
    text: String,
    onClick: () -> Unit
){
    // clickable comes before padding, so the 14dp vertical padding sits inside the tap area and
    // makes the target taller. spacedBy with CenterHorizontally keeps the icon and text together
    // in the middle of whatever width the caller's modifier gives.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ){
        // isSelected is passed as active, with drawableLike as the inactive icon and drawableLiked
        // as the active one, so the caller's selection flag alone picks which drawable appears.
        IconButtonSmallBlockComponent(active = isSelected, inactiveIconRes = drawableLike, activeIconRes = drawableLiked)
        Text(text = text, style = BdsTypography.bodyMStrong, color = SemanticColorToken.Content.Neutral.default)
    }
}
/*================================================================================================================
                                               SHORTS_VERTICAL
================================================================================================================*/
@Composable fun OneMinDoctorShortsItemComponent(oneDoctor: OneDoctorGettable){
    // The 4dp horizontal padding is applied before background, border and click handling, so it
    // works as outer spacing between neighbouring cards. The fill, outline and tap area all lie in
    // the inner 152dp.
    Column(
        Modifier
            .width(160.dp)
            .padding(horizontal = 4.dp)
            .wrapContentHeight()
            .background(SemanticColorToken.Background.Neutral.default, MaterialTheme.shapes.large)
            .border(
                1.dp,
                shape = MaterialTheme.shapes.large,
                color = SemanticColorToken.Outline.Neutral.soft
            ).clickableWithHandler(oneDoctor)
    ){
        // The Box centres the play icon over the thumbnail. With 152dp of width available, the
        // 16:9 aspect ratio gives a thumbnail about 85.5dp tall.
        Box(contentAlignment = Alignment.Center){
            // Thumbnail keeps rounded top corners and square bottom corners
            NetworkImageUnitComponent(
                oneDoctor.GetImageThumbnail(),
                Modifier
                    .aspectRatio(16/9f)
                    .clip(MaterialTheme.shapes.large.copy(bottomEnd = CornerSize(0.dp), bottomStart = CornerSize(0.dp)))
            )
            // A null contentDescription marks the 40dp play badge as decorative for accessibility.
            // The shadow follows the extraSmall shape.
            Image(
                painter = painterResource(R.drawable.icon_shorts_play),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .shadow(3.dp, MaterialTheme.shapes.extraSmall)
            )
        }
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)){
            // maxLines = 2 caps the title so a long title cannot make one card much taller than
            // the others in the same row.
            TitleText(
                oneDoctor.GetTitle(),
                SemanticColorToken.Content.Neutral.default,
                BdsTypography.captionMDefault,
                maxLines = 2
            )
            // The author line puts a 16dp avatar before the nickname with 4dp between them. The
            // avatar uses ifEmpty, so an empty profile thumbnail string falls back to the video
            // thumbnail, the same fallback the small item uses.
            DividedRowGroup(
                Modifier.padding(top = 4.dp),
                listOf<@Composable () -> Unit>(
                    { ImageThumbnailSmallBlockUrlComponent(oneDoctor.GetProfileImageThumbnail().ifEmpty { oneDoctor.GetImageThumbnail() }, 16.dp) },
                    {
                        // The text shown as the nickname comes from getDoctorInfo and is drawn in
                        // the soft content colour, which sets it apart from the title above.
                        NicknameSmallBlockComponent(
                            oneDoctor.getDoctorInfo(),
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.captionMDefault
                        )
                    }
                ),
                spacing = 4.dp
            )
        }
    }
}
/*================================================================================================================
                                               SMALL
================================================================================================================*/
@Composable fun OneMinDoctorSmallItemComponent(oneDoctor: OneDoctorGettable){
    // clickableWithHandler comes before padding, so the whole row, including its 18dp and 8dp
    // padding, responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithHandler(oneDoctor)
            .padding(horizontal = 18.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Clipping to CircleShape happens before the size and outline, so the 42dp image is cut to
        // a circle and the 1dp outline follows the same circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(42.dp)
                .outlineBorder(1.dp, SemanticColorToken.Outline.Overlay.subtle, CircleShape)
        ){
            // Falls back to the video thumbnail when there is no profile image
            val profileImage = oneDoctor.GetProfileImageThumbnail()
            NetworkImageUnitComponent(if (profileImage.isEmpty()) oneDoctor.GetImageThumbnail() else profileImage)
        }
        // weight(1f) gives this column all the width the avatar, view count and play icon leave
        // over, which pushes those trailing elements to the end of the row.
        Column(Modifier.padding(horizontal = 12.dp).weight(1f)){
            Text(
                text = oneDoctor.GetCategoryName(),
                style = BdsTypography.captionSStrong,
                color = SemanticColorToken.Content.Neutral.soft
            )
            Spacer(Modifier.size(4.dp))
            // This title has no maxLines, so a long title wraps and the row grows taller. The
            // centre vertical alignment keeps the avatar and trailing items level with the middle
            // of the text.
            Text(text = oneDoctor.GetTitle(), style = BdsTypography.bodyMDefault)
        }
        Text(text = FormatUtils.formatKoreanCount(oneDoctor.GetViewCount()), style = BdsTypography.captionSStrong, color = SemanticColorToken.Content.Neutral.soft)
        Spacer(Modifier.size(8.dp))
        // The tint gives the play icon the same soft colour as the view count beside it.
        Image(
            painter = painterResource(R.drawable.icon_round_rect_play),
            contentDescription = "icon_round_rect_play",
            colorFilter = ColorFilter.tint(SemanticColorToken.Content.Neutral.soft)
        )
    }
}
/*================================================================================================================
                                               INFO
================================================================================================================*/
@Composable fun OneMinDoctorInfoItemComponent(oneDoctor: OneDoctorGettable){
    // Only the inner column is padded. The reaction row and the thick divider below it stretch
    // edge to edge.
    Column(Modifier.fillMaxWidth()){
        Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp)){
            // The author line shows only when the name is non-empty. With a name, the gap above
            // the title is 20dp, then the text, then 8dp + 3dp. Without a name it is 12dp + 3dp =
            // 15dp.
            if(oneDoctor.getAuthorName().length > 0){
                Spacer(Modifier.size(20.dp))
                Text(text = "질문자 : " + oneDoctor.getAuthorName(), style = BdsTypography.captionMDefault)
                Spacer(Modifier.size(8.dp))
            } else {
                Spacer(Modifier.size(12.dp))
            }
            Spacer(Modifier.size(3.dp))
            TitleBlock(oneDoctor, style = BdsTypography.headingSDefault)
            Spacer(Modifier.size(3.dp))
            // Equal 8dp spacing on both axes lets the tags wrap onto new lines with even gaps.
            FlowRowGroup(mainAxisSpacing = 8.dp, crossAxisSpacing = 8.dp){
                // Each tag emits one Text, and an empty list leaves the flow row with no children.
                // Tapping a tag passes that tag to the tag click listener.
                oneDoctor.getTagItems().map { tag ->
                    Text(
                        text = "#" + tag.title,
                        modifier = Modifier.clickable { oneDoctor.getTagClickListener().invoke(tag) },
                        color = SemanticColorToken.Content.Primary.default
                    )
                }
            }
            Spacer(Modifier.size(3.dp))
            // The view count and the date sit side by side with a dot divider between them.
            DividedRowGroup(
                items = listOf<@Composable () -> Unit>(
                    { CountSmallBlockComponent(viewCountGettable = oneDoctor) },
                    { DateTimeBlockComponent(oneDoctor) }
                ),
                dividerType = RowDividerType.DOT,
                dividerColor = SemanticColorToken.Divider.alter
            )
            Spacer(Modifier.size(12.dp))
        }
        // Both reaction items have weight(1f), so they split equally the width left after the
        // vertical divider and the two 16dp gaps around it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ){
            // The label shows the score when it is above zero, for example 4.5f shows "4.5" and 4f
            // shows "4.0". A score of zero or below shows the fixed fallback label. isRated picks
            // the filled star.
            OneMinDoctorReactionItem(
                modifier = Modifier.weight(1f),
                isSelected = oneDoctor.isRated(),
                drawableLike = R.drawable.icon_star,
                drawableLiked = R.drawable.icon_star_filled,
                text = if (oneDoctor.getRatingScore() > 0f) oneDoctor.getRatingScore().toString() else "별점주기",
                onClick = { oneDoctor.getRateClickListener().invoke() }
            )
            DividerVerticalComponent(height = 12.dp)
            // A scrap count of 0 shows the fixed label and a count of 12 shows "12".
            // GetModelScraped picks the filled scrap icon.
            OneMinDoctorReactionItem(
                modifier = Modifier.weight(1f),
                isSelected = oneDoctor.GetModelScraped(),
                drawableLike = ReactionIcons.scrapIcon,
                drawableLiked = ReactionIcons.scrapFilledIcon,
                text = if (oneDoctor.getDisplayScrapCount() > 0) oneDoctor.getDisplayScrapCount().toString() else "찜하기",
                onClick = { oneDoctor.getScrapClickListener().invoke() }
            )
        }
        // The 8dp band in the soft background colour closes the block and separates it from
        // whatever content follows.
        DividerHorizontalComponent(thickness = 8.dp, color = SemanticColorToken.Background.Neutral.soft)
    }
}
