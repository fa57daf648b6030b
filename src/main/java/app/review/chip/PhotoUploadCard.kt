/*
 * Renders a review form card with two photo grids, one for pre-procedure and one for
 * post-procedure images, followed by two helper notes. PhotoUploadCard holds no state of its own.
 * The caller owns both image lists, the single selected (representative) Uri and the flag saying
 * which list it belongs to, and gets every add, remove and tap back through callbacks. Each
 * PhotoSection sizes its tiles from the width it is given, lays them out three per row with an add
 * button last, and marks the tile whose Uri equals the selected one.
 */
package app.review.chip

import com.ixverel.beautyplastic.R

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.HelperTextDefault
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.badge.HelperTextBlock
import app.badge.badgeDefault
import app.resources2.ResourcePrimary
import theme.shapeTokens

/**
 * 사진 업로드 카드
 */
@Composable
fun PhotoUploadCard(
    beforeImages: List<Uri>,
    afterImages: List<Uri>,
    selectedImage: Uri?,
    isSelectedBefore: Boolean,
    onBeforeImageAddClick: () -> Unit,
    onAfterImageAddClick: () -> Unit,
    onBeforeImageRemove: (Uri) -> Unit,
    onAfterImageRemove: (Uri) -> Unit,
    onImageClick: (Uri, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The background and the border use the same card shape, so the outline follows the rounded
    // corners. Padding comes last in the chain, so the content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = MaterialTheme.shapeTokens.card
            )
            .border(
                width = 1.dp, color = SemanticColorToken.Outline.Neutral.soft, shape = MaterialTheme.shapeTokens.card
            )
            .padding(16.dp), verticalArrangement = Arrangement.Top
    ) {
        // 큰 제목
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row keeps the title and the optional badge together on the left. The outer
            // SpaceBetween then pushes the reward badge to the far right.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "시술 전후 사진",
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.titleMDefault
                )
                // 선택
                badgeDefault(
                    type = BadgeDefault.Type.OUTLINE,
                    size = BadgeDefault.Size.SMALL,
                    color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                    text = "선택"
                )
            }
            // 적립
            badgeDefault(
                type = BadgeDefault.Type.FILL,
                size = BadgeDefault.Size.SMALL,
                color = BadgeDefault.ColorStyle.PRIMARY_SUBTLE,
                text = "2,000원 적립"
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // 시술 전 <-> 시술후 사진 영역 반복
        PhotoSection(
            title = "시술 전",
            images = beforeImages,
            onAddClick = onBeforeImageAddClick,
            onRemoveImage = onBeforeImageRemove,
            onImageClick = { uri -> onImageClick(uri, true) },
            selectedImage = if (isSelectedBefore) selectedImage else null
        )

        // The tap lambdas tag each Uri with its section: true from the before grid above and false
        // from the after grid below. This lets the caller tell which list a tapped image came
        // from.
        Spacer(modifier = Modifier.height(32.dp))
        // Only one of the two sections receives a non-null selectedImage, chosen by
        // isSelectedBefore. So even if the same Uri appears in both lists, the representative tag
        // shows in at most one grid.
        PhotoSection(
            title = "시술 후",
            images = afterImages,
            onAddClick = onAfterImageAddClick,
            onRemoveImage = onAfterImageRemove,
            onImageClick = { uri -> onImageClick(uri, false) },
            selectedImage = if (!isSelectedBefore) selectedImage else null
        )

        Spacer(modifier = Modifier.height(16.dp))

        HelperTextBlock(
            type = HelperTextDefault.Type.DEFAULT,
            text = "올바른 후기 문화를 위해 과도한 보정, 화장 전후가 다른 사진 업로드를 지양해주세요",
            icon = R.drawable.ic_helper_text,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The second note tells the user that tapping a photo changes the representative photo,
        // which is shown first in the review. The tap itself is handled through onImageClick.
        HelperTextBlock(
            type = HelperTextDefault.Type.DEFAULT,
            text = "사진을 선택하여 대표사진을 변경할 수 있어요\n대표사진은 후기의 첫번째 사진으로 보여요",
            icon = R.drawable.ic_helper_text,
        )
    }
}

/**
 * The opt-in is needed because FlowRow is marked with ExperimentalLayoutApi.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PhotoSection(
    title: String,
    images: List<Uri>,
    selectedImage: Uri?,
    onAddClick: () -> Unit,
    onRemoveImage: (Uri) -> Unit,
    onImageClick: (Uri) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // 섹션 제목
        Text(
            text = title,
            color = SemanticColorToken.Content.Neutral.alter,
            style = BdsTypography.bodySStrong
        )

        Spacer(modifier = Modifier.height(12.dp))

        // 추가 버튼과 썸네일들
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Three tiles plus two 8dp gaps are kept 2dp under the full width. For example, a
            // maxWidth of 328dp gives (328 - 16 - 2) / 3 ≈ 103.3dp per tile, so a full row takes
            // about 326dp and leaves slack for the third tile to stay on the row.
            val itemSize = (maxWidth - 8.dp * 2 - 2.dp) / 3
            // maxItemsInEachRow matches the divisor of 3 used for itemSize. The add button counts
            // as an item, so with four images it lands second on the second row. With an empty
            // list it sits alone in the first slot.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                // The selection check uses Uri equality. When selectedImage is null no tile is
                // marked, and any duplicate of the selected Uri in the same list would be marked
                // too.
                images.forEach { imageUri ->
                    val isSelected = imageUri == selectedImage
                    // Each lambda captures its own imageUri, so remove and tap callbacks report
                    // exactly which image was acted on.
                    PhotoThumbnail(
                        imageUri = imageUri,
                        isSelected = isSelected,
                        onRemove = { onRemoveImage(imageUri) },
                        onClick = { onImageClick(imageUri) },
                        size = itemSize
                    )
                }
                // 추가 버튼
                PhotoAddButton(
                    onClick = onAddClick,
                    size = itemSize
                )
            }
        }
    }
}

@Composable
private fun PhotoAddButton(
    onClick: () -> Unit,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // The tile is sized to the same itemSize as the thumbnails, so the add button lines up in the
    // grid. The clickable comes before the padding, so the whole square, padding included, is the
    // touch target.
    Column(
        modifier = modifier
            .size(size)
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = MaterialTheme.shapeTokens.thumbnail
            )
            .border(
                width = 1.dp, color = SemanticColorToken.Outline.Neutral.soft, shape = MaterialTheme.shapeTokens.thumbnail
            )
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The 24dp icon and the label below it are centred both ways by the column's arrangement
        // and alignment.
        Icon(
            painter = painterResource(
                R.drawable.ic_photo_add
            ),
            contentDescription = "사진 추가",
            modifier = Modifier.size(24.dp),
            tint = SemanticColorToken.Content.Neutral.soft
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = "사진 선택",
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.captionMStrong
        )
    }
}

@Composable
private fun PhotoThumbnail(
    imageUri: Uri,
    isSelected: Boolean,
    onRemove: () -> Unit,
    onClick: () -> Unit,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // One shape value is reused for the clip, the border and the image, so all three corners
    // match.
    val shape = MaterialTheme.shapeTokens.thumbnail
    // Clipping comes before clickable, so the tap ripple stays inside the rounded tile.
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .border(
                width = 1.dp, color = SemanticColorToken.Outline.Neutral.soft, shape = shape
            )
            .clickable(onClick = onClick)
    ) {
        // Crop fills the square tile whatever the photo's aspect ratio, trimming the overflow
        // instead of letterboxing.
        AsyncImage(
            model = imageUri,
            contentDescription = "시술 사진",
            modifier = Modifier
                .size(size)
                .clip(shape), contentScale = ContentScale.Crop
        )

        // 삭제 버튼 (2시 방향)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp, end = 8.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            // The 16dp delete chip sits 8dp in from the top-right corner. Its own clickable takes
            // taps inside it, so they call onRemove rather than the tile's onClick.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(
                        color = SemanticColorToken.Container.Overlay.strong.copy(alpha = 0.5f),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable { onRemove() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete),
                    contentDescription = "사진 삭제",
                    modifier = Modifier.size(10.dp),
                    tint = SemanticColorToken.Content.Neutral.inverse
                )
            }
        }
        // 대표사진 표시
        if (isSelected) {
            // The tag is declared after the image and the delete chip, so it draws above them in
            // the top-left corner. It is rounded only at the top-start and bottom-end corners.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp))
            ) {
                // wrapContentSize keeps the translucent background only as large as the padded
                // label, not the whole tile.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            color = SemanticColorToken.Container.Overlay.strong.copy(alpha = 0.5f),
                            shape = MaterialTheme.shapeTokens.tag
                        )
                        .padding(4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label uses the inverse content colour so it stays readable over the
                    // dark, half-transparent overlay.
                    Text(
                        text = "대표", color = SemanticColorToken.Content.Neutral.inverse, style = BdsTypography.captionXxsStrong
                    )
                }
            }
        }
    }
}
