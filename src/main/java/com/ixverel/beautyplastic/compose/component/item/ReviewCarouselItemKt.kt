/*
 * Draws one fixed-width review card from a ReviewCarouselGettable. It reads the thumbnail URL,
 * surgery type and badge type from the review, and hands the whole review to the rating and
 * description children. An outer Box stacks two layers: a bordered Row holding an optional
 * thumbnail and a text column, then a thumbnail badge composed last so it paints on top. Nothing
 * is stored, so every recomposition reads the review getters again. The badge type is converted
 * twice, once for its text and once for its style.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.component.unit.ThumbnailBadgeUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.thumbnailPlaceholder
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.review.ReviewCarouselGettable
import modifiers.contentItem
import modifiers.placeholder
import theme.appShapes
import theme.AppTheme

/**
 * 후기 캐러셀 아이템 컴포넌트
 *
 * 구성:
 * 1. 리뷰 썸네일 (80x80, 썸네일 이미지가 있을 때만)
 *    - 썸네일 이미지
 *    - 수술 전/후 라벨 (좌측 상단, 우측 하단 모서리만 둥근 반투명 검정 배경)
 * 2. 리뷰 정보 (최소 높이 80dp)
 *    - 별점
 *    - 설명 (텍스트)
 * 3. 썸네일 배지 (오버레이)
 *
 * 스타일:
 * - 고정 너비: 234dp
 * - 우측 여백: 4dp
 * - 카드 여백: 좌측 4dp, 상단 8dp
 * - 테두리: 1dp, 테마 모양
 * - 패딩: 12dp
 * - 간격: 10dp
 *
 * @param review 리뷰 정보 (ReviewCarouselGettable 인터페이스 구현)
 * - GetImageThumbnail(): 리뷰 썸네일 이미지 URL
 * - GetThumbnailBadgeType(): 썸네일 배지 유형
 */
@Composable
fun ReviewCarouselItemComponent(
    review: ReviewCarouselGettable
) {
    // Padding comes after width, so the 4dp end gap lies inside the 234dp, leaving 230dp for the
    // card itself. contentItem receives the same review object that supplies the card's data.
    val modifier: Modifier = Modifier
        .width(234.dp)
        .padding(end = 4.dp)
        .contentItem(review)

    // Box children stack in call order at the default top-start alignment. The badge therefore
    // lands at the outer corner, while the Row is inset 4dp from the start and 8dp from the top
    // before its clip and border, so the badge overhangs the card edge. Inside the Row, the border
    // and background follow that inset, and the 12dp padding comes last so it spaces the content
    // within the border.
    Box(
        modifier = modifier,
        content = {
            val shapeBorder: Shape = AppTheme.appShapes.rounded
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
                    .clip(shapeBorder)
                    .border(
                        width = 1.dp,
                        color = SemanticColorToken.Content.Neutral.bright,
                        shape = shapeBorder
                    )
                    .background(color = SemanticColorToken.Container.Neutral.inverse)
                    .padding(all = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 10.dp
                ),
                content = {
                    val imageThumbnail: String = review.GetImageThumbnail()
                    if (imageThumbnail.isNotEmpty()) {
                        // This Box is built only for a non-empty thumbnail string; otherwise the
                        // Row holds just the column, and spacedBy adds no gap. The 80dp square
                        // matches the column's 80dp minimum height. Its clip bounds both the image
                        // and the surgery label drawn over the image's top-left corner.
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .clip(shapeBorder),
                            content = {
                                ImageThumbnailBlockComponent(
                                    data = imageThumbnail,
                                    modifier = Modifier
                                        .placeholder(thumbnailPlaceholder, shapeBorder)
                                        .clip(shapeBorder)
                                        .background(
                                            color = Color.Black,
                                            shape = shapeBorder
                                        ),
                                    contentScale = ContentScale.FillWidth,
                                )
                                // 수술 전/후 라벨
                                val surgeryType: String = when (review.GetSurgeryType()) {
                                    // A null surgery type gives an empty string, yet the label
                                    // Text is still composed, so its translucent black square
                                    // shows with no text in it.
                                    null -> ""
                                    // With no else branch, this when must cover null and every
                                    // SurgeryType constant to compile as an expression, so adding
                                    // a constant requires a new branch here.
                                    Image.SurgeryType.BEFORE -> {
                                        // stringResource resolves during composition, so the label
                                        // follows the current locale and configuration.
                                        stringResource(R.string.before)
                                    }
                                    Image.SurgeryType.AFTER -> {
                                        stringResource(R.string.after)
                                    }
                                }
                                Text(
                                    text = surgeryType,
                                    modifier = Modifier
                                        .size(24.29.dp)
                                        .clip(RoundedCornerShape(bottomEnd = 6.dp))
                                        .background(color = Color.Black.copy(alpha = 0.5291f))
                                        .wrapContentSize(),
                                    color = SemanticColorToken.Content.Neutral.inverse,
                                    textAlign = TextAlign.Center,
                                    style = BdsTypography.captionSStrong
                                )
                            }
                        )
                    }
                    Column(
                        modifier = Modifier.heightIn(min = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(
                            space = 10.dp
                        ),
                        content = {
                            RatingUnitComponent(
                                data = review
                            )
                            DescriptionBlockComponent(
                                data = review,
                                color = SemanticColorToken.Content.Neutral.default,
                                style = BdsTypography.captionMDefault,
                                maxLines = 3
                            )
                        }
                    )
                }
            )
            ThumbnailBadgeUnitComponent(
                badged = review.GetThumbnailBadgeType().toThumbnailBadgeData().badgeText,
                style = review.GetThumbnailBadgeType().toThumbnailBadgeData().badgeStyle,
            )
        }
    )
}

@Composable
@Preview
fun ReviewCarouselItemComponentPreview() {
    // The array is typed as composable lambdas, so each entry may call composables when it is
    // invoked.
    val dataPreviews: Array<@Composable () -> Unit> = arrayOf(
        { },
        { }
    )
    previewColumnArray(
        previews = dataPreviews
    )
}
