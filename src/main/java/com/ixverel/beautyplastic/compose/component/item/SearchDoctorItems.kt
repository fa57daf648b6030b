/*
 * Draws a SearchDoctor model in three layouts: a detail header with picture and text lines, a row
 * holding only the subject badges, and a narrow card for carousels. All three read the same model
 * fields; the badge row and the card send taps through the model's GetModelDetailHandler, fetched
 * and invoked only when the tap happens, while the detail header has no click handling. Every
 * picture is sized first and then clipped to the theme's circle shape.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.badge.badgeDefaultFlow
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

/**
 * The doctor at the top of a detail page: a large round picture beside the name, the hospital and
 * the specialties, with the subject badges below.
 */
@Composable
fun SearchDoctorDetailItemComponent(model: SearchDoctor) {
    // 18dp side and 16dp vertical insets; the 12dp spacing sits only between the picture row and
    // the badges beneath it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // CenterVertically keeps the 72dp picture centred against the text column, which is two or
        // three lines tall depending on whether specialties are shown.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size comes before clip, so the circle is cut from the full 72dp square.
            ImageThumbnailBlockComponent(
                model.GetProfileImageThumbnail(),
                modifier = Modifier.size(72.dp).clip(MaterialTheme.babiShape.circle)
            )
            // spacedBy adds 2dp only between children that are present, so a skipped specialties
            // line leaves no extra gap.
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                TitleBlockComponent(model, style = BdsTypography.headingSDefault, maxLines = 1)
                // The hospital name stays on one line and is cut with an ellipsis when too long.
                Text(
                    text = model.hospitalName,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    style = BdsTypography.captionMDefault,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // A null or empty specialties string skips the line entirely instead of drawing an
                // empty Text.
                model.specialties?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        text = it,
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionMDefault,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        badgeDefaultFlow(badges = model.subjectBadges)
    }
}

/**
 * The doctor's subject badges alone, as one wrapping row; a tap opens the doctor.
 */
@Composable
fun SearchDoctorSubjectTagListItemComponent(model: SearchDoctor) {
    // clickable comes before padding, so the whole full-width area including the 18dp and 8dp
    // insets reacts to a tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { model.GetModelDetailHandler().invoke() }
            .padding(horizontal = 18.dp, vertical = 8.dp)
    ) {
        badgeDefaultFlow(badges = model.subjectBadges)
    }
}

/**
 * A small vertical card for carousels: the round picture over the name and the hospital; a tap
 * opens the doctor.
 */
@Composable
fun SearchDoctorVerticalSmallItemComponent(model: SearchDoctor) {
    // The card is fixed at 96dp wide; the 80dp centred picture leaves (96 − 80) / 2 = 8dp on each
    // side, and the click covers the whole card.
    Column(
        modifier = Modifier
            .width(96.dp)
            .clickable { model.GetModelDetailHandler().invoke() },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        ImageThumbnailBlockComponent(
            model.GetProfileImageThumbnail(),
            modifier = Modifier.size(80.dp).clip(MaterialTheme.babiShape.circle)
        )
        // Title is held to one line so names of any length keep the narrow card's height.
        TitleBlockComponent(model, style = BdsTypography.captionSStrong, maxLines = 1)
        // Hospital name is one line with an ellipsis, matching the title's single line within the
        // 96dp width.
        Text(
            text = model.hospitalName,
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionXsDefault,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
