/*
 * Renders one doctor's answer to a Q&A post as a vertical Compose layout. It shows an optional
 * title, then a small profile row with the doctor's name and date, then a fixed label and the
 * answer text, and ends with a bordered, tappable card holding the hospital details. The public
 * composable passes the same QnaDoctorAnswerGettable down to both private helpers, so every
 * visible value comes from that one model and none of these functions keeps state of its own.
 * Tapping the card runs the model's doctorAction, so whoever builds the model decides what the tap
 * does.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ProfileImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswerGettable
import com.ixverel.beautyplastic.R
import theme.appShapes

@Composable
private fun DoctorDetailCard(
    gettable: QnaDoctorAnswerGettable,
) {
    // The region and a middle-dot separator are added only when the region is non-empty, so no
    // dangling separator appears; region "A" with name "B" gives "A · B", and an empty region
    // gives just "B".
    val addressText = if (gettable.hospitalRegion.isNotEmpty()) {
        "${gettable.hospitalRegion} · ${gettable.hospitalName}"
    } else {
        gettable.hospitalName
    }

    // Clipping comes before the border and clickable, so the ripple stays inside the rounded card
    // shape. Padding comes after clickable, so the inset area around the content also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.appShapes.card)
            .border(
                1.dp,
                SemanticColorToken.Outline.Neutral.soft,
                MaterialTheme.appShapes.card
            )
            .clickable {
                // The whole card is one tap target, and what the tap does is set by the model, not
                // by this layout.
                gettable.doctorAction.invoke()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box is clipped to a circle at the same 56dp as the thumbnail, so the picture appears
        // round whatever shape the thumbnail component draws.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape),
        ) {
            ProfileImageThumbnailSmallBlockUrlComponent(
                url = gettable.GetImageThumbnail(),
                size = 56.dp,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f, false) lets the text column shrink when text is long, leaving room for the
        // trailing arrow. With fill set to false it does not stretch when the text is short.
        Column(
            modifier = Modifier
                .weight(1f, false)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name has no weight, so it is measured first. The count label beside it gets
                // only the leftover width and ellipsizes once that runs out.
                Text(
                    text = gettable.doctorDisplayName,
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BdsTypography.bodyMStrong,
                )
                // The spacer and the label are skipped together, so an empty count label leaves no
                // stray 6dp gap after the name.
                if (gettable.countLabel.isNotEmpty()) {
                    Spacer(
                        modifier = Modifier.width(6.dp)
                    )
                    Text(
                        text = gettable.countLabel,
                        modifier = Modifier
                            .weight(1f, false),
                        color = SemanticColorToken.Content.Primary.default,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BdsTypography.captionMDefault,
                    )
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Unlike the name row, the address sets no maxLines, so long region or hospital text
            // wraps instead of being cut off.
            Text(
                text = addressText,
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionMDefault,
            )
            // The outer check drops the spacer and the badge row when neither badge applies. Each
            // inner check then decides on its own icon.
            if (gettable.isVerifiedDoctor || gettable.hasLikes()) {
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    if (gettable.isVerifiedDoctor) {
                        // A null contentDescription marks the badge icons as decorative for
                        // accessibility services.
                        Image(
                            painter = painterResource(id = R.drawable.ic_doctor_verified),
                            contentDescription = null,
                        )
                    }
                    if (gettable.hasLikes()) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_doctor_likes),
                            contentDescription = null,
                        )
                    }
                }
            }
        }

        // The arrow sits outside the weighted column, so long text cannot push it off the card's
        // right edge.
        Icon(
            painter = painterResource(R.drawable.ic_go_detail),
            contentDescription = "Go to doctor detail",
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp),
            tint = SemanticColorToken.Content.Neutral.subtle,
        )
    }
}

@Composable
private fun DoctorProfileRow(
    gettable: QnaDoctorAnswerGettable,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This uses the same circular clipping as the card, at the smaller 36dp size used in the
        // header.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape),
        ) {
            ProfileImageThumbnailSmallBlockUrlComponent(
                url = gettable.GetImageThumbnail(),
                size = 36.dp,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column {
            Text(
                text = gettable.doctorDisplayName,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodyMStrong,
            )
            // The date string comes from the model already formatted, and appears under the name
            // in a smaller caption style.
            Text(
                text = gettable.GetDateTime(),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSDefault,
            )
        }
    }
}

@Composable
fun QnaDoctorAnswerDetailItemComponent(
    model: QnaDoctorAnswerGettable,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title and its 18dp spacer appear together or not at all, so a missing title leaves
        // no empty gap above the profile row.
        if (model.GetTitle().isNotEmpty()) {
            Text(
                text = model.GetTitle(),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.headingMDefault,
            )
            Spacer(modifier = Modifier.height(18.dp))
        }

        DoctorProfileRow(
            gettable = model,
        )

        Spacer(modifier = Modifier.height(18.dp))

        // The heading text is fixed and does not come from the model.
        Text(
            text = "의사답변",
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.titleSDefault,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = model.GetDescription(),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.titleSDefault,
        )
        // A 32dp gap separates the answer body from the doctor card below it.
        Spacer(modifier = Modifier.height(32.dp))

        DoctorDetailCard(
            gettable = model,
        )
    }
}
