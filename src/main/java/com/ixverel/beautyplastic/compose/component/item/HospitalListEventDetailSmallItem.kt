/*
 * Renders one hospital row with a 40dp thumbnail, a text column and a trailing chevron, reading
 * every value from the HospitalModelGettable getters. The title and styled text always appear,
 * while the rating and badge blocks appear only when their data exists. hospitalClickModifier is
 * applied to the whole row, so it covers the thumbnail, text and chevron alike.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable

import modifier.hospitalClickModifier
import com.ixverel.beautyplastic.R
import theme.shapeTokens

@Composable
fun HospitalListEventDetailSmallItemComponent(
    hospital: HospitalModelGettable
) {
    // Padding comes after hospitalClickModifier, so that modifier sees the full row bounds,
    // including the 18dp horizontal and 16dp vertical padding. spacedBy(12.dp) also puts a gap on
    // each side of the Spacer below.
    Row(
        Modifier
            .fillMaxWidth()
            .hospitalClickModifier(hospital)
            .padding(18.dp, 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetworkImageUnitComponent(
            hospital.GetImageThumbnail(),
            modifier = Modifier
                .size(40.dp)
                .clip(MaterialTheme.shapeTokens.thumbnail)
        )

        // weight(1f) gives this column whatever width is left after the fixed 40dp image, 10dp
        // spacer, 16dp chevron and three 12dp gaps, so long text shrinks here rather than pushing
        // the chevron off screen.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            TitleBlock(
                hospital,
                color = Color(0xFF484760),
                style = BdsTypography.titleSDefault,
                maxLines = 1
            )
            // Cut to one line with an ellipsis, so this line always takes one line of height.
            Text(
                text = hospital.GetStyledText(),
                color = Color(0xFF373649),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = BdsTypography.captionMDefault,
            )

            // The rating row is shown only when the rating count is above zero; zero or negative counts
            // drop the row and its 8dp gap.
            if (hospital.GetRatingCount() > 0) {
                RatingSmallBlockComponent(
                    hospital
                )
            }
            // The badge flow is skipped when the tag list is empty, which also removes its 8dp
            // gap.
            if (hospital.GetTagBadgeList().isNotEmpty()) {
                BadgeFlowBlockComponent(hospital)
            }
        }

        // The two 12dp row gaps around this 10dp spacer leave 34dp between the text column and the
        // chevron.
        Spacer(Modifier.width(10.dp))

        // A null content description marks the chevron as decorative for accessibility services.
        Image(
            painterResource(R.drawable.ic_chevron_right_filled_24),
            null,
            Modifier.size(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
