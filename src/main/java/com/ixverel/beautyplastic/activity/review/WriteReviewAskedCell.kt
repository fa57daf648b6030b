/*
 * Draws one row for the asked event: a 64dp cropped image loaded by Coil, a text column that takes
 * the remaining width, and a change link at the end. It reads only the model, but it needs the
 * hosting WriteReviewActivity for that activity's result launcher, so it can only be used inside
 * that activity.
 */
package com.ixverel.beautyplastic.activity.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.review.AskedReviewModel

/**
 * The asked event the review is written for: its image, name, hospital and region. The change
 * button opens the event list again; the pick comes back through parent.eventListResultLauncher.
 */
@Composable
fun WriteReviewAskedCell(model: AskedReviewModel, parent: WriteReviewActivity) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = model.image,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(64.dp),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // A null name shows as empty text. The name wraps to at most two lines before it is
            // cut with an ellipsis.
            Text(
                text = model.name ?: "",
                style = MaterialTheme.babiTypography.title4,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Null parts are dropped before joining. With only a hospital name the line shows just
            // that name with no separator, and with neither part the line is empty.
            Text(
                text = listOfNotNull(model.hospitalName, model.region).joinToString(" · "),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Text(
            text = stringResource(R.string.change),
            modifier = Modifier.clickable {
                // hasSelectedEvent is always true here, since this cell only shows an event that
                // is already chosen. The new pick returns to the activity's launcher, not to this
                // composable, which redraws only when the activity supplies a new model.
                RedirectHelper.goWriteReviewEventList(parent, parent.eventListResultLauncher, hasSelectedEvent = true)
            },
        )
    }
}
