/*
 * Shows a non-draggable bottom sheet listing boards, each row with an icon, name, optional badge
 * and description, and reports the tapped row's buttonId to the caller. Visibility lives in a
 * MutableState the caller can pass in; the outside-dismiss request, the close icon and a row tap
 * each set it to false before calling their callbacks. The public composable lays out the header,
 * the lazy list and the bottom inset, and the private row composable renders one entry.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import presentation.component.NonDraggableBottomSheet

import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.etc.TabButtonGettable

import block.DividerHorizontalComponent as HorizontalLine

import com.ixverel.beautyplastic.R

import theme.appShapes

/**
 * With the default visible argument, the state is created locally and starts false, so the caller
 * cannot open the sheet; callers that open it must pass their own state. An outside dismiss
 * request calls both onDismiss and onClose, the close icon calls only onDismiss, and a row tap
 * calls only onSelect.
 */
@Composable
fun BoardChoiceListBottomSheet(
    modifier: Modifier = Modifier,
    list: List<TabButtonGettable> = listOf(),
    visible: MutableState<Boolean> = remember { mutableStateOf(false) },
    onDismiss: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    onSelect: ((String) -> Unit)? = null,
) = NonDraggableBottomSheet(
    visible = visible.value,
    onDismissRequest = {
        visible.value = false
        onDismiss?.invoke()
        onClose?.invoke()
    },
    windowInsets = WindowInsets.statusBars,
) {
    // The caller's modifier comes after fillMaxWidth but before the background, the 600dp height
    // cap and the padding, so its size or offset changes wrap the whole rounded panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .background(
                SemanticColorToken.Container.Neutral.inverse,
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .heightIn(max = 600.dp)
            .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.heightIn(min = 32.dp),
        ) {
            // Weight 1 lets the title take all free width, which pins the 24dp close icon to the
            // right edge.
            Text(
                stringResource(R.string.board_choice_title),
                modifier = Modifier.weight(weight = 1F),
                color = Color(0xFF373649),
                style = BdsTypography.headingSDefault,
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        // Unlike the outside dismiss request, this path does not call onClose.
                        visible.value = false
                        onDismiss?.invoke()
                    },
                tint = SemanticColorToken.Content.Neutral.subtle,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Because fill is false, a short list is only as tall as its rows. A long list stops at
        // the height left under the 600dp cap after the 40dp vertical padding, header and spacer,
        // and scrolls beyond that.
        LazyColumn(
            modifier = Modifier.weight(weight = 1F, fill = false),
        ) {
            // The index is only used for the divider check. With three boards, indexes 0 and 1 get
            // a divider and index 2 does not. An empty list shows no rows.
            itemsIndexed(list) { index: Int, gettable: TabButtonGettable ->
                BoardItem(
                    modifier = Modifier
                        .clickable {
                            // Selection hides the sheet and passes the board's buttonId; neither
                            // onDismiss nor onClose is called.
                            visible.value = false
                            onSelect?.invoke(gettable.buttonId)
                        },
                    iconUrl = gettable.iconUrl,
                    name = gettable.name,
                    description = gettable.description,
                    badge = gettable.badge,
                )
                // Divider between items only, not below the last one
                if (index < list.size - 1) {
                    HorizontalLine(color = SemanticColorToken.Container.Neutral.bright)
                }
            }
        }
        // The sheet only takes the status bar inset, so this spacer adds the navigation bar height
        // to keep the last row clear of it.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

/**
 * Draws one board row. Only the name and badge sit on the first line, and the description goes
 * below them.
 */
@Composable
private fun BoardItem(
    modifier: Modifier = Modifier,
    iconUrl: String,
    name: String,
    description: String,
    badge: String? = null,
) {
    // The caller's modifier goes before the 10dp vertical padding, so a clickable passed in also
    // covers that padding.
    Row(
        modifier = Modifier
            .then(modifier)
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NetworkImageUnitComponent(iconUrl, Modifier.size(28.dp))
        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    name,
                    color = SemanticColorToken.Content.Neutral.default,
                    overflow = TextOverflow.Ellipsis,
                    style = BdsTypography.bodyMStrong,
                )
                // The 6dp gap is added even when there is no badge, so it sits after the name
                // either way.
                Spacer(Modifier.width(6.dp))
                if (badge != null) {
                    // The badge is a blue pill with 7sp bold text in a 12sp line. The text is
                    // centred in the line with its first-line top trimmed, and it has 3dp side
                    // padding and 1dp below.
                    Text(
                        badge,
                        modifier = Modifier
                            .background(
                                SemanticColorToken.Container.Blue.default,
                                MaterialTheme.appShapes.badge,
                            )
                            .padding(horizontal = 3.dp)
                            .padding(bottom = 1.dp),
                        color = SemanticColorToken.Content.Neutral.inverse,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 7.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 12.sp,
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.FirstLineTop,
                            ),
                        ),
                    )
                }
            }
            Text(
                description,
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.captionSDefault,
            )
        }
    }
}

/**
 * Renders with defaults only, so the list is empty and visibility is a local false state.
 */
@Preview
@Composable
private fun BoardChoiceListBottomSheetPreview() {
    BoardChoiceListBottomSheet()
}
