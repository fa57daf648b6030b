/*
 * Renders one chat row from a Chat model and keeps its last message and date in Compose state,
 * which the model updates through two handler fields. One editing flag, taken from comparing the
 * model's UI mode with ChatListViewModel.Mode.EDIT, decides both the tap action and whether the
 * check box shows, so the two always agree within a composition.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel

/**
 * One row of the chat list: the sender's picture, nickname and last message, and the date. In
 * edit mode the row carries a check box and a tap toggles it; otherwise a tap opens the chat.
 */
@Composable
fun chatListSmallItemComponent(model: Chat) {
    val editing = model.getUiMode() == ChatListViewModel.Mode.EDIT
    // The last message and its date follow the model's change handlers, as the view holder's do.
    val text = remember(model) { mutableStateOf(model.GetDescription()) }
    // remember(model) resets both states when a different Chat instance is passed, so a reused row
    // starts from the new chat's description and date.
    val date = remember(model) { mutableStateOf(model.GetDateTime()) }
    // Assigning the handler replaces whatever the model held before, so only the most recently
    // composed row gets updates. Both handlers are set again on every composition and turn null
    // into an empty string: changeTextHandler(null) shows a blank line.
    model.changeTextHandler = { text.value = it.orEmpty() }
    model.changeDateHandler = { date.value = it.orEmpty() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A tap in edit mode toggles through model.onCheckedChange, the same callback the
                // check box uses, so both selection paths run through one function.
                if (editing) model.onCheckedChange(!model.checked) else model.invokeDetailHandler()
            }
            .padding(horizontal = 18.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (editing) {
            // The box shows model.checked and reports changes to the model's own callback, not to
            // any local state.
            Checkbox(checked = model.checked, onCheckedChange = model.onCheckedChange)
        }
        // The picture is 40 dp square, clipped to a circle.
        NetworkImageUnitComponent(
            url = model.GetProfileImageThumbnail(),
            modifier = Modifier.size(40.dp).clip(CircleShape)
        )
        // weight(1f) gives the text column all width left after the check box, picture and date,
        // so long text ellipsizes instead of pushing the date out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The nickname is held to one line and ends in an ellipsis.
            Text(
                text = model.GetNickname(),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySStrong,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Shows the state value rather than the model's description, so updates made through
            // changeTextHandler appear here.
            Text(
                text = text.value,
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionMDefault,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The date takes its natural width at the end of the row, and changeDateHandler updates it
        // the same way.
        Text(
            text = date.value,
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.captionXsDefault
        )
    }
}
