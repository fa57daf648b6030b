/*
 * Renders two Compose list-item layouts for one SearchDoctor: a Q&A variant, which follows a
 * profile header with the doctor's answers, and a search-result variant, which has a larger badged
 * thumbnail and optional specialty, badge and count rows. Both read only their single SearchDoctor
 * argument and pass that same object straight to several shared block components. A tap on the
 * main row in either layout calls the handler returned by GetModelDetailHandler. Neither function
 * keeps state, so each recomposition rebuilds the layout from the model's current values.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.borderWithPadding
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.AdBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.AnswerCountGettable
import com.ixverel.beautyplastic.compose.component.block.AskCountGettable
import com.ixverel.beautyplastic.compose.component.block.ReviewCountGettable
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import app.badge.badgeDefaultFlow

/**
 * Emits a profile header row and then one QnaTalkListItemComponent per doctor answer, all stacked
 * in one top-aligned Column.
 */
@Composable
fun DoctorQnaItemComponent(searchDoctor: SearchDoctor) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before clickable in this chain, so the tap area covers only the content
        // inside the 18dp/8dp padding. The answer items below are outside this Row and do not
        // trigger the detail handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 8.dp)

                .clickable { searchDoctor.GetModelDetailHandler().invoke() },

            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The border modifier comes before clip, so the circular clip applies to the 64dp
            // image drawn inside it and not to the border.
            ImageThumbnailBlockComponent(
                searchDoctor.GetProfileImageThumbnail(),
                modifier = Modifier
                    .size(64.dp)
                    .borderWithPadding(
                        border = BORDER_IMAGE_THUMBNAIL,
                        shape = MaterialTheme.babiShape.circle
                    )
                    .clip(MaterialTheme.babiShape.circle)
            )
            // fillMaxWidth takes whatever width is left after the 64dp thumbnail and the 12dp gap.
            // Its own CenterVertically alignment overrides the Row's Top alignment for this column
            // only.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Keeps the badge and title on one line with 6dp between them, centred vertically
                // against each other.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SingleBadgeBlockComponent(searchDoctor)

                    TitleBlockComponent(
                        searchDoctor,
                        color = BabiColorPalette.grey900
                    )
                }

                // Passes the hospital name and the location/specialty text as two composable
                // lambdas, with the LINE divider type.
                DividedRowGroup(
                    items = listOf(
                        { InfoBlockComponent(hospitalNameGettable = searchDoctor, weight = FontWeight.Medium) },
                        {
                            // Empty parts are dropped before joining, so no stray spaces appear.
                            // For example, location "L" with specialties null gives "L", because
                            // orEmpty turns null into "" and the filter removes it. Both present
                            // gives "L S", and both empty gives "".
                            InfoBlockComponent(
                                listOf(
                                    searchDoctor.location,
                                    searchDoctor.specialties.orEmpty()
                                ).filter { it.isNotEmpty() }.joinToString(" "),
                                color = MaterialTheme.babiColorScheme.labelCommon7,
                                style = MaterialTheme.babiTypography.body3,
                                weight = FontWeight.Medium,
                                maxLines = 1
                            )
                        }
                    ), dividerType = RowDividerType.LINE
                )
                // Subject names may wrap to two lines, while the location line above is held to
                // one.
                InfoBlockComponent(
                    searchDoctor.subjectNames,
                    color = MaterialTheme.babiColorScheme.labelCommon7,
                    style = MaterialTheme.babiTypography.body3,
                    weight = FontWeight.Medium,
                    maxLines = 2
                )
            }
        }
        // orEmpty makes a null answer list render nothing, so the item is just the header. Answers
        // appear in list order below the header row.
        searchDoctor.doctorAnswers.orEmpty().forEach { doctor_answer ->
            QnaTalkListItemComponent(
                talk = doctor_answer
            )
        }
    }
}

/**
 * Search-result card: a thumbnail box with overlays on the left and a weighted text column on the
 * right.
 */
@Composable
fun SearchDoctorItemComponent(searchDoctor: SearchDoctor) {
    // Here clickable comes before padding, so the padded margins respond to taps too. The start
    // padding is 14dp rather than 18dp because the image adds its own 4dp start padding, which
    // puts its edge at 18dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()

            .clickable { searchDoctor.GetModelDetailHandler().invoke() }
            .padding(start = 14.dp, end = 18.dp, bottom = 12.dp, top = 4.dp),

        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The box is a fixed 94×98dp. With 4dp start and 8dp top padding, the image fills 90×90dp
        // and stays circular. The free strip on the top and left leaves room for the overlay
        // badge.
        Box(modifier = Modifier.size(94.dp, 98.dp), contentAlignment = Alignment.TopStart) {
            ImageThumbnailBlockComponent(
                searchDoctor.GetProfileImageThumbnail(),
                modifier = Modifier
                    .padding(start = 4.dp, top = 8.dp)
                    .fillMaxSize()
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.babiColorScheme.containerCommon3,
                        shape = MaterialTheme.babiShape.circle
                    )
                    .clip(shape = MaterialTheme.babiShape.circle)
            )
            // The rank badge is drawn only when the value is non-null and non-empty. It comes
            // after the image, so it sits on top of it at the box's TopStart alignment.
            searchDoctor.rankBadgeType?.let {
                if (it.isNotEmpty()) ThumbnailBadgeUnitComponent(it)
            }
            // The play icon appears only for a non-null, non-empty profileVideo. BottomEnd
            // overrides the box's TopStart alignment, which puts the icon over the image's
            // lower-right corner.
            searchDoctor.profileVideo?.let {
                if (it.isNotEmpty()) {
                    Image(
                        painterResource(id = R.drawable.badge_play_circle),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )
                }
            }
        }
        // weight(1f) gives this column all the width left after the 94dp box and the 12dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the title is empty, no weighted Box is emitted, so the ad badge and icon
                // button sit at the row's start instead of being pushed to its end.
                if (searchDoctor.GetTitle().isNotEmpty()) Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) { TitleBlockComponent(searchDoctor) }
                AdBadgeBlockComponent(searchDoctor)
                // Fixed 4dp gap between the ad badge and the icon button.
                Spacer(modifier = Modifier.width(4.dp))
                IconButtonSmallBlockComponent(searchDoctor)
            }

            // isNullOrEmpty rules out both null and "", so the format call always gets a non-empty
            // specialties value. The resource string is used as the format pattern.
            if (!searchDoctor.specialties.isNullOrEmpty()) {
                Text(
                    text = String.format(
                        Global.appContext.getString(R.string.search_doctor_specialist),
                        searchDoctor.specialties
                    ), modifier = Modifier.padding(top = 2.dp),
                    color = MaterialTheme.babiColorScheme.labelCommon9,
                    maxLines = 1,
                    style = MaterialTheme.babiTypography.body3
                )
            }
            // The hospital name is always shown, even when empty, and is cut to one line.
            Text(
                text = searchDoctor.GetHospitalName(),
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.babiColorScheme.labelCommon7,
                maxLines = 1,
                style = MaterialTheme.babiTypography.body3
            )

            // Category Badges
            if (searchDoctor.subjectBadges.isNotEmpty()) {
                // The spacer sits inside the same check as the badges, so there is no 8dp-class
                // gap when there are no subject badges.
                Spacer(modifier = Modifier.height(6.dp))
                badgeDefaultFlow(badges = searchDoctor.subjectBadges)
            }

            //Count Row
            if (
                searchDoctor.reviewCount > 0 ||
                searchDoctor.askCount > 0 ||
                searchDoctor.count > 0
            ) {
                // The outer condition adds the spacer and row only when at least one count is
                // positive. listOfNotNull then drops each zero count. For example, reviewCount 3,
                // askCount 0 and count 5 give two items: reviews, then answers.
                Spacer(modifier = Modifier.height(8.dp))
                DividedRowGroup(
                    items = listOfNotNull(
                        if (searchDoctor.reviewCount > 0) {
                            {
                                // Each count is wrapped in an anonymous object that implements
                                // just the one getter interface CountSmallBlockComponent is called
                                // with here.
                                CountSmallBlockComponent(
                                    object : ReviewCountGettable { override fun GetReviewCount() = searchDoctor.reviewCount },
                                    color = MaterialTheme.babiColorScheme.labelCommon9
                                )
                            }
                        } else null,
                        if (searchDoctor.askCount > 0) {
                            {
                                CountSmallBlockComponent(
                                    object : AskCountGettable { override fun GetAskCount() = searchDoctor.askCount },
                                    color = MaterialTheme.babiColorScheme.labelCommon9
                                )
                            }
                        } else null,
                        if (searchDoctor.count > 0) {
                            {
                                // The model's plain count field is the value supplied as the
                                // answer count.
                                CountSmallBlockComponent(
                                    object : AnswerCountGettable { override fun GetAnswerCount() = searchDoctor.count },
                                    color = MaterialTheme.babiColorScheme.labelCommon9
                                )
                            }
                        } else null
                    ), dividerType = RowDividerType.LINE
                )
            }

            // Badges
            if (searchDoctor.badges2.isNotEmpty()) {
                // badges2 forms the last row and is shown only when non-empty, after an 8dp
                // spacer.
                Spacer(modifier = Modifier.height(8.dp))
                badgeDefaultFlow(badges = searchDoctor.badges2)
            }
        }
    }
}
