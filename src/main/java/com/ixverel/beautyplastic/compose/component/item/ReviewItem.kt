/*
 * Draws reviews from a ReviewGettable at three densities: a list cell, a compact cell and the full
 * detail page. All three use shared block components for author, title, text and images, plus
 * ReviewRatingRow. Taps on the list cells and on the rating go through onReviewClick to the
 * review's own detail action. The detail page adds optional parts that appear only when their data
 * is non-empty, and ends with ReviewInfoBox, whose doctor and hospital rows have their own click
 * handlers.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.GalleryCellComponent
import com.ixverel.beautyplastic.compose.component.block.PostUserProfileBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.review.ReviewGettable
import theme.AppTheme
import theme.appShapes

/**
 * When a review has no detail action, the tap does nothing.
 */
private fun onReviewClick(review: ReviewGettable) {
    review.getDetailAction()?.invoke()
}

/**
 * The review cell of the lists: author, rating and procedure date, title, the first lines of the
 * text and the image row. A tap opens the review.
 */
@Composable
fun ReviewItem(review: ReviewGettable) {
    // clickable comes before background and padding, so the padded edge is part of the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onReviewClick(review) }
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        PostUserProfileBlockComponent(review)
        ReviewRatingRow(review)
        // The title is limited to two lines and the text to three; the detail view removes the
        // title limit.
        TitleBlock(review, SemanticColorToken.Content.Neutral.default, BdsTypography.titleSDefault, maxLines = 2)
        // The text uses the same colour as the title, in body style.
        DescriptionBlockComponent(
            review,
            SemanticColorToken.Content.Neutral.default,
            BdsTypography.bodyMDefault,
            maxLines = 3
        )
        // Blurred images and reviews without images show no row.
        if (review.GetImageGrid().isNotEmpty()) {
            GalleryCellComponent(review)
        }
    }
}

/**
 * The compact review cell: rating, title and two lines of the text.
 */
@Composable
fun ReviewItemSmall(review: ReviewGettable) {
    // No background here, unlike ReviewItem, so the cell shows whatever its parent draws. The text
    // is subtle and in caption size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onReviewClick(review) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        ReviewRatingRow(review)
        TitleBlock(review, SemanticColorToken.Content.Neutral.default, BdsTypography.titleSDefault, maxLines = 1)
        DescriptionBlockComponent(
            review,
            SemanticColorToken.Content.Neutral.subtle,
            BdsTypography.captionMDefault,
            maxLines = 2
        )
    }
}

/**
 * The whole review on its detail page: the banner, author, rating and procedure date, title, the
 * full text, every image (a tap opens the viewer at that image), the event option, the hospital's
 * reply and the doctor and hospital box.
 */
@Composable
fun ReviewDetailItem(review: ReviewGettable) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // An empty banner draws nothing, and since the Column spaces only its present children, it
        // leaves no gap.
        val banner = review.GetReviewBanner()
        if (banner.isNotEmpty()) {
            Text(
                text = banner,
                color = SemanticColorToken.Content.Primary.default,
                style = BdsTypography.captionMStrong
            )
        }
        PostUserProfileBlockComponent(review)
        ReviewRatingRow(review)
        // Int.MAX_VALUE means the title never truncates.
        TitleBlock(review, SemanticColorToken.Content.Neutral.default, BdsTypography.titleMDefault, maxLines = Int.MAX_VALUE)
        // No maxLines is passed, so the component's own default limit applies.
        DescriptionBlockComponent(
            review,
            SemanticColorToken.Content.Neutral.default,
            BdsTypography.bodyMDefault
        )
        // This check uses getImages, while the list cell checks GetImageGrid.
        if (review.getImages().isNotEmpty()) {
            GalleryCellComponent(review)
        }
        // Only the option's name is used, and an empty name hides the line.
        val optionName = review.getEventOptionName().name
        if (optionName.isNotEmpty()) {
            Text(
                text = optionName,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault
            )
        }
        // A null or empty reply draws nothing. clip comes before background so the fill follows
        // the rounded shape, and the padding sits inside it.
        review.getReplyText()?.takeIf { it.isNotEmpty() }?.let { reply ->
            Text(
                text = reply,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMDefault,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppTheme.appShapes.medium)
                    .background(SemanticColorToken.Container.Neutral.subtle)
                    .padding(12.dp)
            )
        }
        // Always called; ReviewInfoBox returns early when the info is not visible.
        ReviewInfoBox(review.getInfoBox())
    }
}

@Composable
private fun ReviewRatingRow(review: ReviewGettable) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the rating opens the review, just like tapping the cell.
        RatingUnitComponent(review) { onReviewClick(review) }
        // An empty procedure text leaves only the rating in the row.
        val surgeryText = review.getSurgeryText()
        if (surgeryText.isNotEmpty()) {
            Text(
                text = surgeryText,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault
            )
        }
    }
}

/**
 * The doctor row and the hospital row under the detail; each shows only when it is visible.
 */
@Composable
private fun ReviewInfoBox(info: ReviewDetailAdditionalInfo) {
    // A hidden box hides both rows, whatever their own visibility.
    if (!info.visible) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val doctor = info.searchDoctorInfo
        if (doctor.visible) {
            // When visibleSpecialties is false, takeIf turns the subtext into null, which
            // ReviewInfoRow draws as no second line.
            ReviewInfoRow(doctor.image, doctor.text, doctor.subText.takeIf { doctor.visibleSpecialties }) {
                doctor.onClickSearchDoctor()
            }
        }
        val hospital = info.hospitalInfo
        if (hospital.visible) {
            // The hospital row always passes its region, so only an empty or null region hides the
            // second line.
            ReviewInfoRow(hospital.image, hospital.name, hospital.region) {
                hospital.onClickHospital()
            }
        }
    }
}

@Composable
private fun ReviewInfoRow(image: String?, title: String, subText: String?, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is fixed at 40dp and clipped to the theme's medium shape.
        NetworkImageUnitComponent(image, Modifier.size(40.dp).clip(AppTheme.appShapes.medium))
        // weight(1f) gives the text column all the width left after the image, so long titles wrap
        // there instead of pushing the image out.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = SemanticColorToken.Content.Neutral.default, style = BdsTypography.bodyMStrong)
            // A null or empty subtext draws only the title.
            if (!subText.isNullOrEmpty()) {
                Text(text = subText, color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
            }
        }
    }
}
