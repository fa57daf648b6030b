/*
 * Renders highlight banner cards for three content kinds: doctor, event and talk. Each kind has a
 * full-width large form and a fixed-width small form. Every card is a Box holding a rounded,
 * shadowed Row, with a corner badge drawn after it. The Row puts a 40dp thumbnail, or a
 * placeholder icon, beside a Column holding a title, an optional detail line and a bottom row of
 * counts or prices. Data flows one way, from the Gettable passed in to the block components, and
 * nothing is kept between compositions. The event forms share one private composable sized by the
 * caller's Modifier, while the doctor and talk forms each repeat the whole layout with small
 * differences.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DiscountPriceBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorGettable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventGettable
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkGettable

/**
 * Full-width doctor card with a fixed 84dp-high body, a one-line title, an info line under it, and
 * view count and rating at the bottom. The title has each newline replaced by a space, so a title
 * like "A\nB" shows as "A B" on its single line instead of being cut at the break.
 */
@Composable
fun HighlightBannerDoctorLargeItemComponent(highlightBannerGettable: HighlightBannerDoctorGettable) {
    // Theme values are read once here and are also captured by the count lambdas built further
    // down in the Column.
    val typography = MaterialTheme.babiTypography
    val roundedCornersShapes = MaterialTheme.babiShape
    // The Box has no size of its own, so it wraps the Row and the badge. TopStart places the
    // badge, drawn after the Row and so above it, at the Box's upper-left corner. That is where
    // the Row's 4dp start and 10dp top outer padding leave a gap before the card edge.
    Box(
        modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here. The first padding lies outside the card, so the visible
        // card is 84dp high and starts 4dp in and 10dp down. Shadow, background and clip share the
        // medium shape, and clip comes after shadow so the shadow is not cut off. The last padding
        // lies inside, leaving 84 - 10 - 8 = 66dp of content height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 10.dp)
                .height(84.dp)
                .shadow(4.dp, roundedCornersShapes.medium)
                .background(
                    MaterialTheme.babiColorScheme.containerCommon1, roundedCornersShapes.medium
                )
                .clip(roundedCornersShapes.medium)
                .padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 썸네일
            if (highlightBannerGettable.GetImageThumbnail().isNotEmpty()) {
                // A non-empty thumbnail URL gets a 40dp image, cropped to fill the square and
                // clipped to the small shape. align overrides the Row's Top alignment, so the
                // image is centered in the 66dp content height with 13dp above and below.
                ImageThumbnailBlockComponent(
                    urlImageThumbnail = highlightBannerGettable.GetImageThumbnail(),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(roundedCornersShapes.small)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // An empty URL falls back to a drawable with no size modifier, so it is laid out
                // at the drawable's own size. A null contentDescription marks it as decorative for
                // accessibility services.
                Image(
                    painter = painterResource(com.ixverel.beautyplastic.R.drawable.placeholder_highlight_banner_icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            // 정보
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // 닥터 타이틀
                TitleBlockComponent(
                    text = highlightBannerGettable.GetTitle().replace("\n", " "),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )

                // 닥터 정보 라인
                InfoBlockComponent(
                    contentGettable = highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )

                // The Column fills the 66dp content height. This weighted spacer takes all
                // leftover height, which keeps the title and info line at the top and pushes the
                // count row to the bottom edge.
                Spacer(modifier = Modifier.weight(1f))
                // The list is rebuilt on every composition from current values. An entry is added
                // only for a positive value, always views before rating, so it holds zero, one or
                // two entries. For example, a view count of 0 with a rating of 4.5 passes only the
                // rating entry.
                val components = mutableListOf<@Composable () -> Unit>()
                if (highlightBannerGettable.GetViewCount() > 0) {
                    // 조회수
                    components.add {
                        // This lambda runs later, inside DividedRowGroup, and uses the
                        // highlightBannerGettable and typography captured from this scope.
                        CountSmallBlockComponent(
                            countGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // The test is a float comparison, so any average above 0f, even 0.1, shows the
                // rating block, while exactly 0f or a negative value hides it.
                if (highlightBannerGettable.GetRatingAvg() > 0f) {
                    // 별점
                    components.add {
                        RatingSmallBlockComponent(
                            ratingGettable = highlightBannerGettable
                        )
                    }
                }
                // 카운트 정보 콤포넌트
                DividedRowGroup(
                    components = components,
                    dividerType = RowDividerType.LINE
                )
            }
        }
        // 썸네일 뱃지
        ThumbnailBadgeUnitComponent(
            badgeText = stringResource(
                com.ixverel.beautyplastic.R.string.highlight_banner_badge_text_doctor,
                highlightBannerGettable.GetThumbnailBadgeType().getThumbnailBadgeData()
                    .getBadgeText()
            ),
            badgeType = if (highlightBannerGettable.GetModeServiceType() == AppServiceType.Type.TREATMENTS) ThumbnailBadgeStyle.PINK else ThumbnailBadgeStyle.PURPLE
        )
    }
}

/**
 * Fixed-size doctor card. Padding comes before size, so the whole item is 234 by 94dp around a 230
 * by 84dp card. Unlike the large form, the title may wrap to two lines, is given the gettable
 * itself rather than a flattened string, and has no info line under it.
 */
@Composable
fun HighlightBannerDoctorSmallItemComponent(highlightBannerGettable: HighlightBannerDoctorGettable) {
    val typography = MaterialTheme.babiTypography
    val roundedCornersShapes = MaterialTheme.babiShape
    // The badge is drawn after the Row, as in the large form. Its text comes from the doctor badge
    // string, with the badge type's text as the format argument. It is pink for TREATMENTS and
    // purple for every other service type.
    Box(
        modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        // Because size follows the outer padding, it sets only the card. The content area is 230 -
        // 24 = 206dp wide and 84 - 18 = 66dp high. The thumbnail takes 40dp plus 12dp of spacing,
        // leaving 154dp for the text column.
        Row(modifier = Modifier
            .padding(start = 4.dp, top = 10.dp)
            .size(230.dp, 84.dp)
            .shadow(4.dp, roundedCornersShapes.medium)
            .background(
                MaterialTheme.babiColorScheme.containerCommon1, roundedCornersShapes.medium
            )
            .clip(roundedCornersShapes.medium)
            .padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 썸네일
            if (highlightBannerGettable.GetImageThumbnail().isNotEmpty()) {
                // The same empty-URL test as the large form chooses between the centered 40dp
                // cropped image and the placeholder.
                ImageThumbnailBlockComponent(
                    urlImageThumbnail = highlightBannerGettable.GetImageThumbnail(),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(roundedCornersShapes.small)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The placeholder again has no explicit size, so its footprint is the drawable's
                // own and can differ from the 40dp image.
                Image(
                    painter = painterResource(com.ixverel.beautyplastic.R.drawable.placeholder_highlight_banner_icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            // 정보
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // 닥터 타이틀
                TitleBlockComponent(
                    highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2
                )

                // With up to two title lines above it, this spacer still pins the count row to the
                // bottom of the 66dp column.
                Spacer(modifier = Modifier.weight(1f))
                // Same list rule as the large doctor card: views then rating, each added only when
                // positive.
                val components = mutableListOf<@Composable () -> Unit>()
                if (highlightBannerGettable.GetViewCount() > 0) {
                    // 조회수
                    components.add {
                        // Shares the color and text style of the large doctor card's view-count
                        // block.
                        CountSmallBlockComponent(
                            countGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // Any rating average above 0f adds the rating block after the view count, or alone
                // when there are no views.
                if (highlightBannerGettable.GetRatingAvg() > 0f) {
                    // 별점
                    components.add {
                        RatingSmallBlockComponent(
                            ratingGettable = highlightBannerGettable
                        )
                    }
                }
                // 카운트 정보 콤포넌트
                DividedRowGroup(
                    components = components,
                    dividerType = RowDividerType.LINE
                )
            }
        }
        // 썸네일 뱃지
        ThumbnailBadgeUnitComponent(
            badgeText = stringResource(
                com.ixverel.beautyplastic.R.string.highlight_banner_badge_text_doctor,
                highlightBannerGettable.GetThumbnailBadgeType().getThumbnailBadgeData()
                    .getBadgeText()
            ),
            badgeType = if (highlightBannerGettable.GetModeServiceType() == AppServiceType.Type.TREATMENTS) ThumbnailBadgeStyle.PINK else ThumbnailBadgeStyle.PURPLE
        )
    }
}

/**
 * Shared event card behind both event sizes. The caller's modifier sizes the Box, and the Row
 * inside sets no height, so its height is bounded by the Box's height minus the 10dp top padding.
 * Below the title and info line, the bottom row shows discount price and percent instead of
 * counts. The badge text gets the region info as an extra format argument, ahead of the badge
 * type's text.
 */
@Composable
private fun HighlightBannerEventItemComponent(
    modifier: Modifier, highlightBannerGettable: HighlightBannerEventGettable
) {
    val typography = MaterialTheme.babiTypography
    val roundedCornersShapes = MaterialTheme.babiShape
    // The caller's modifier goes on the Box, not the Row, so the given size includes the badge
    // gap. For example, 94dp of height minus the Row's 10dp top padding leaves 84dp for the card,
    // the same card height as the doctor and talk forms.
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        // The 4dp start and 10dp top padding are applied before the shadow, so they sit outside
        // the visible card rather than inside it.
        val infoModifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 10.dp)
        // Shadow, background and clip share the medium shape, with clip after shadow. The inner
        // padding then leaves a content area 18dp shorter and 24dp narrower than the card.
        Row(
            modifier = infoModifier
                .shadow(4.dp, roundedCornersShapes.medium)
                .background(
                    MaterialTheme.babiColorScheme.containerCommon1, roundedCornersShapes.medium
                )
                .clip(roundedCornersShapes.medium)
                .padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 썸네일
            if (highlightBannerGettable.GetImageThumbnail().isNotEmpty()) {
                // Same thumbnail rule as the other cards: a non-empty URL gives a centered 40dp
                // cropped image.
                ImageThumbnailBlockComponent(
                    urlImageThumbnail = highlightBannerGettable.GetImageThumbnail(),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(roundedCornersShapes.small)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(com.ixverel.beautyplastic.R.drawable.placeholder_highlight_banner_icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            // 정보
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // 이벤트 타이틀
                TitleBlockComponent(
                    highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )

                // The info line uses body3 instead of title4 and sets no maxLines, so its line
                // limit is whatever InfoBlockComponent applies when none is given.
                InfoBlockComponent(
                    contentGettable = highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    textStyle = typography.body3,
                    fontWeight = FontWeight.Medium
                )

                // Pushes the discount row to the bottom of the column, as the count row is pushed
                // in the other cards.
                Spacer(modifier = Modifier.weight(1f))

                // 할인 가격/퍼센트 정보 콤포넌트
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom) {
                    // Price comes first, then percent, 4dp apart. Bottom alignment gives the two
                    // blocks a shared bottom edge even when their heights differ.
                    DiscountPriceBlockComponent(contentGettable = highlightBannerGettable)
                    DiscountPercentBlockComponent(discountGettable = highlightBannerGettable)
                }
            }
        }
        // 썸네일 뱃지
        ThumbnailBadgeUnitComponent(
            badgeText = stringResource(
                com.ixverel.beautyplastic.R.string.highlight_banner_badge_text_event,
                highlightBannerGettable.GetRegionInfo(),
                highlightBannerGettable.GetThumbnailBadgeType().getThumbnailBadgeData()
                    .getBadgeText()
            ),
            badgeType = if (highlightBannerGettable.GetModeServiceType() == AppServiceType.Type.TREATMENTS) ThumbnailBadgeStyle.PINK else ThumbnailBadgeStyle.PURPLE
        )
    }
}

/**
 * Full-width event card. The Box fills the width and is 94dp high, which after the 10dp top inset
 * leaves an 84dp card.
 */
@Composable
fun HighlightBannerEventLargeItemComponent(highlightBannerGettable: HighlightBannerEventGettable) {
    HighlightBannerEventItemComponent(
        Modifier.fillMaxWidth().height(94.dp), highlightBannerGettable
    )
}

/**
 * Fixed event card at 234 by 94dp. That is the same outer size the small doctor and talk cards
 * reach with 4dp and 10dp padding around a 230 by 84dp card.
 */
@Composable
fun HighlightBannerEventSmallItemComponent(highlightBannerGettable: HighlightBannerEventGettable) {
    HighlightBannerEventItemComponent(
        Modifier.size(234.dp, 94.dp), highlightBannerGettable
    )
}

/**
 * Full-width talk card built like the large doctor card, with two differences. The second line is
 * the description with newlines turned into spaces and kept to one line. The bottom row counts
 * views and comments instead of views and rating, and the badge uses the talk string.
 */
@Composable
fun HighlightBannerTalkLargeItemComponent(highlightBannerGettable: HighlightBannerTalkGettable) {
    val typography = MaterialTheme.babiTypography
    val roundedCornersShapes = MaterialTheme.babiShape
    Box(
        modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, top = 10.dp)
                .height(84.dp)
                .shadow(4.dp, roundedCornersShapes.medium)
                .background(
                    MaterialTheme.babiColorScheme.containerCommon1, roundedCornersShapes.medium
                )
                .clip(roundedCornersShapes.medium)
                .padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 썸네일
            if (highlightBannerGettable.GetImageThumbnail().isNotEmpty()) {
                // The thumbnail or placeholder is chosen by the same empty-URL test as the doctor
                // and event cards.
                ImageThumbnailBlockComponent(
                    urlImageThumbnail = highlightBannerGettable.GetImageThumbnail(),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(roundedCornersShapes.small)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(com.ixverel.beautyplastic.R.drawable.placeholder_highlight_banner_icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            // 정보
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // 수다 타이틀
                TitleBlockComponent(
                    highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )

                // 수다 정보 라인
                DescriptionBlockComponent(
                    text = highlightBannerGettable.GetDescription().replace("\n", " "),
                    color = MaterialTheme.babiColorScheme.labelCommon5,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )

                // Keeps the view and comment counts at the bottom of the 66dp column, under the
                // one-line title and description.
                Spacer(modifier = Modifier.weight(1f))
                // Views come first, then comments, each added only when above 0. When both counts
                // are 0 the list stays empty.
                val components = mutableListOf<@Composable () -> Unit>()
                if (highlightBannerGettable.GetViewCount() > 0) {
                    // 조회수
                    components.add {
                        CountSmallBlockComponent(
                            countGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // The comment count goes through the same CountSmallBlockComponent with the same
                // color and style. It is passed through the commentCountGettable parameter instead
                // of countGettable.
                if (highlightBannerGettable.GetCommentCount() > 0) {
                    // 댓글
                    components.add {
                        CountSmallBlockComponent(
                            commentCountGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // 카운트 정보 콤포넌트
                DividedRowGroup(
                    components = components,
                    dividerType = RowDividerType.LINE
                )
            }
        }
        // 썸네일 뱃지
        ThumbnailBadgeUnitComponent(
            badgeText = stringResource(
                com.ixverel.beautyplastic.R.string.highlight_banner_badge_text_talk,
                highlightBannerGettable.GetThumbnailBadgeType().getThumbnailBadgeData()
                    .getBadgeText()
            ),
            badgeType = if (highlightBannerGettable.GetModeServiceType() == AppServiceType.Type.TREATMENTS) ThumbnailBadgeStyle.PINK else ThumbnailBadgeStyle.PURPLE
        )
    }
}

/**
 * Fixed-size talk card: 230 by 84dp inside a 4dp start and 10dp top gap. The title may wrap to two
 * lines and there is no description line. With no weighted spacer, the column's SpaceBetween
 * arrangement alone puts the title at the top and the count row at the bottom.
 */
@Composable
fun HighlightBannerTalkSmallItemComponent(highlightBannerGettable: HighlightBannerTalkGettable) {
    val typography = MaterialTheme.babiTypography
    val roundedCornersShapes = MaterialTheme.babiShape
    Box(
        modifier = Modifier, contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(start = 4.dp, top = 10.dp)
                .size(230.dp, 84.dp)
                .shadow(4.dp, roundedCornersShapes.medium)
                .background(
                    MaterialTheme.babiColorScheme.containerCommon1, roundedCornersShapes.medium
                )
                .clip(roundedCornersShapes.medium)
                .padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 썸네일
            if (highlightBannerGettable.GetImageThumbnail().isNotEmpty()) {
                ImageThumbnailBlockComponent(
                    urlImageThumbnail = highlightBannerGettable.GetImageThumbnail(),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(roundedCornersShapes.small)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Image(
                    painter = painterResource(com.ixverel.beautyplastic.R.drawable.placeholder_highlight_banner_icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }

            // 정보
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // 수다 타이틀
                TitleBlockComponent(
                    highlightBannerGettable,
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    textStyle = typography.title4,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                )

                // The column has only two children, so SpaceBetween puts all free height between
                // the title and this count row, which lands on the bottom edge.
                val components = mutableListOf<@Composable () -> Unit>()
                if (highlightBannerGettable.GetViewCount() > 0) {
                    // 조회수
                    components.add {
                        // Same view-count block and style as in the large talk card.
                        CountSmallBlockComponent(
                            countGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // Any comment count above 0 appends the comment block after the view count. A post
                // with comments but no views therefore shows only the comment block.
                if (highlightBannerGettable.GetCommentCount() > 0) {
                    // 댓글
                    components.add {
                        CountSmallBlockComponent(
                            commentCountGettable = highlightBannerGettable,
                            color = MaterialTheme.babiColorScheme.labelCommon5,
                            textStyle = typography.title4,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // 카운트 정보 콤포넌트
                DividedRowGroup(
                    components = components,
                    dividerType = RowDividerType.LINE
                )
            }
        }
        // 썸네일 뱃지
        ThumbnailBadgeUnitComponent(
            badgeText = stringResource(
                com.ixverel.beautyplastic.R.string.highlight_banner_badge_text_talk,
                highlightBannerGettable.GetThumbnailBadgeType().getThumbnailBadgeData()
                    .getBadgeText()
            ),
            badgeType = if (highlightBannerGettable.GetModeServiceType() == AppServiceType.Type.TREATMENTS) ThumbnailBadgeStyle.PINK else ThumbnailBadgeStyle.PURPLE
        )
    }
}

/**
 * Preview entry point. Each of the twelve entries passed to PreviewColumn is an empty lambda, so
 * no banner composable is called from here.
 */
@Composable
@Preview(showBackground = true)
fun HighlightBannerItemComponentPreview() {
    PreviewColumn(previewItems = arrayOf(
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {}))
}
