/*
 * Renders one doctor as a clickable row: a 36dp cropped profile image loaded through Coil, then a
 * column of text. The image shows a placeholder drawable while loading and again if loading fails.
 * The column's first line joins the name with an optional position and an optional specialty
 * caption. The hospital name appears beneath only when it is present. Every text is held to one
 * line and ends in an ellipsis when too long.
 */
package app.review.doctor

import com.ixverel.beautyplastic.R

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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.ui.DrawableResourceIds
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.material3.MaterialTheme
import theme.appShape

/**
 * 의사 목록 아이템
 */
@Composable
fun DoctorListItem(
    doctor: Doctor,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the padded area is part of the tap target and the whole
    // row responds to taps.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 프로필 이미지
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current)
                    .data(doctor.profilePhotoUrl)
                    .placeholder(R.drawable.profile_placeholder)
                    .error(R.drawable.profile_placeholder)
                    .build(),
            contentDescription = "프로필 사진",
            modifier =
                Modifier
                    .size(36.dp)
                    .clip(MaterialTheme.appShape.full),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives this column all the width left after the image. Its 12dp start padding
        // adds to the Row's 12dp spacing, so the text sits 24dp from the image.
        Column(
            modifier = Modifier.weight(1f).padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // Neither child has a weight, so the name is measured first and takes what it needs.
            // The specialty caption gets only the remaining width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 이름
                Text(
                    text = if (doctor.position.isNullOrEmpty()) doctor.name else doctor.name + " " + doctor.position,
                    style = BdsTypography.titleSDefault,
                    color = SemanticColorToken.Content.Neutral.alter,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // 전공
                if (!doctor.specialties.isNullOrEmpty()) {
                    // Shown only for a non-empty specialties value; for example, "Dermatology"
                    // renders as "| Dermatology 전문의".
                    Text(
                        text = "| ${doctor.specialties} 전문의",
                        style = BdsTypography.captionSDefault,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // 의료기관 이름
            if (!doctor.hospitalName.isNullOrEmpty()) {
                // When the hospital name is null or empty, this line is left out rather than shown
                // blank, so the column holds only the name row.
                Text(
                    text = doctor.hospitalName ?: "",
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.soft,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
