/*
 * Renders one card of a notification-style list from the model an AlarmItemHolder supplies, plus a
 * preview showing several sample cards. The model is remembered per holder, and a local checked
 * state is seeded from it, so the checkbox and the model's checked flag can drift apart after the
 * first toggle. In edit mode, a card tap or a checkbox tap flips that shared state and reports the
 * new value through checkListener. Outside edit mode, a card tap goes to itemClick. The image and
 * the optional button chip have their own handlers.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.pritalix.bds.block.variable.DividerVertical
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import block.DividerVerticalComponent
import theme.bdsShapes
import app.resources3.DrawableRes

/**
 * Lays out the card as an optional checkbox, then a leading image or icon, then a text column
 * ending in a right-aligned footer. Every null field drops its own view rather than leaving a
 * blank slot.
 */
@Composable
fun AlarmItemComponent(
    alarmItemGettable: AlarmItemHolder,
) {
    // The model is kept for as long as the same alarmItemGettable is passed; a different holder
    // replaces it. The holder is the key because each alarmItemModel read builds a new model.
    val item: AlarmItemModel = remember(alarmItemGettable) { alarmItemGettable.alarmItemModel }
    // Seeded from item.checked whenever the item changes. From then on this local state drives the
    // checkbox, and later changes to item.checked do not reset it.
    val isChecked = remember(item) { mutableStateOf(item.checked) }

    // Only the title uses this color. For example, BRAZE with braze_pink gives Pink, and BRAZE
    // with any other icon gives Neutral. A CHAT item with braze_pink also gives Neutral, because
    // the icon is checked only for BRAZE.
    val baseColor: Color = when (item.type) {
        // BRAZE와 다른 타입들의 기본 색상
        AlarmItemModel.Type.BRAZE -> {
            // The icon is a drawable resource id, so this compares ids. It cannot tell two
            // drawables apart if they look alike.
            when (item.icon) {
                com.ixverel.beautyplastic.R.drawable.braze_primary -> SemanticColorToken.Content.Primary.default
                com.ixverel.beautyplastic.R.drawable.braze_pink -> SemanticColorToken.Content.Pink.default
                else -> SemanticColorToken.Content.Neutral.default
            }
        }
        else -> SemanticColorToken.Content.Neutral.default
    }

    // 메인 Column
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .padding(bottom = 12.dp)
            .background(SemanticColorToken.Container.Neutral.inverse, MaterialTheme.bdsShapes.large)
            .border(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.bdsShapes.large)
            .clip(MaterialTheme.bdsShapes.large)
            .clickable {
                //click listener
                if (!item.editable) {
                    // edit mode가 아닌 경우에만 item click으로 넘어간다.
                    item.itemClick()
                }
                else {
                    //edit mode인 경우에는 checkbox toggle.
                    isChecked.value = !isChecked.value
                    // The flip happens before the call, so the listener gets the new value. For
                    // example, unchecked then a tap calls checkListener(true).
                    item.checkListener(isChecked.value)
                }
            }
            .padding(12.dp)
    ) {
        // Children are top-aligned and spaced 10dp apart. Spacing is only placed between children
        // that are present, so a missing checkbox or image leaves no gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // checkbox
            if(item.editable) {
                // The align here works in RowScope and centers only the checkbox, while the image
                // and text stay at the top.
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    // The value handed to onClick is not read. The toggle flips the same local
                    // state as the card tap in edit mode, so both paths stay in step.
                    IconButtonSmallBlockComponent(
                        active = isChecked.value,
                        inactiveIconRes = com.ixverel.beautyplastic.R.drawable.check_off,
                        inactiveTint = SemanticColorToken.Content.Neutral.light,
                        activeIconRes = com.ixverel.beautyplastic.R.drawable.check_on,
                        activeTint = SemanticColorToken.Content.Neutral.default,
                        onClick = { checkedValue ->
                            isChecked.value = !isChecked.value
                            item.checkListener(isChecked.value)
                        }
                    )
                }
            }

            //image
            item.image?.let {
                // A network image takes priority over the icon. Its shape is medium for BRAZE and
                // full for every other type. Only this branch is tappable, and it calls
                // imageClick.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .border(
                            1.dp,
                            SemanticColorToken.Outline.Overlay.subtle,
                            if (item.type == AlarmItemModel.Type.BRAZE) MaterialTheme.bdsShapes.medium else MaterialTheme.bdsShapes.full
                        )
                        .clip(if (item.type == AlarmItemModel.Type.BRAZE) MaterialTheme.bdsShapes.medium else MaterialTheme.bdsShapes.full)
                        .clickable { item.imageClick() }
                ) {
                    // The url is the non-null image string captured by let.
                    NetworkImageUnitComponent(
                        url = it,
                    )
                }
            } ?: run {
                // An icon of -1 means none. If both image and icon are absent, the slot is empty
                // and the text column moves left.
                if (item.icon != -1) {
                    // The shape is small for NOTIFICATION and medium otherwise. Unlike the network
                    // image, this icon has no click handler, so a tap reaches the card.
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = "icon",
                        modifier = Modifier
                            .size(32.dp)
                            .border(
                                1.dp,
                                SemanticColorToken.Outline.Overlay.subtle,
                                if (item.type == AlarmItemModel.Type.NOTIFICATION) MaterialTheme.bdsShapes.small else MaterialTheme.bdsShapes.medium
                            )
                            .clip(if (item.type == AlarmItemModel.Type.NOTIFICATION) MaterialTheme.bdsShapes.small else MaterialTheme.bdsShapes.medium),
                    )
                }
            }

            // Takes the width left after the checkbox and image.
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) gives the title and subtitle whatever width the badge leaves, and
                    // the 8dp end padding keeps them off it. The subtitle is always drawn, with
                    // empty text when null, so this block keeps its line height.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp)
                    ) {
                        //title
                        item.title?.let {
                            // Ellipsized to one line so a long title cannot push the badge out.
                            Text(
                                text = it,
                                modifier = Modifier.fillMaxWidth(),
                                color = baseColor,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = BdsTypography.captionSDefault,
                            )
                        }

                        //subTitle
                        Text(
                            text = item.subTitle.orEmpty(),
                            modifier = Modifier.fillMaxWidth(),
                            color = SemanticColorToken.Content.Neutral.default,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BdsTypography.bodySStrong,
                        )
                    }

                    // 알림
                    if (item.notiDot) {
                        // notiDot takes precedence. When notiDot is true and notiChat is also set,
                        // only the 6dp dot shows.
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .background(SemanticColorToken.Container.Error.default, MaterialTheme.bdsShapes.full)
                                .clip(MaterialTheme.bdsShapes.full)
                        )
                    } else if (item.notiChat != null) {
                        // The background is painted with the full shape before the padding, so the
                        // pill grows with the text plus 6dp on each side.
                        Box(
                            modifier = Modifier
                                .background(SemanticColorToken.Container.Error.default, MaterialTheme.bdsShapes.full)
                                .padding(horizontal = 6.dp)
                                .padding(bottom = 1.dp)
                                .clip(MaterialTheme.bdsShapes.full)
                        ) {
                            // notiChat is known to be non-null here from the else-if check.
                            Text(
                                text = item.notiChat,
                                color = SemanticColorToken.Content.Neutral.inverse,
                                style = BdsTypography.captionXsStrong,
                            )
                        }
                    }
                }

                // The 2dp gap is added only when something follows the title rows, so a card with
                // neither description keeps its footer at the normal distance.
                if (item.description != null || item.subDescription != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                }

                //description
                item.description?.let {
                    // The subtle color and the line limit below set it apart from the subtitle
                    // above.
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        overflow = TextOverflow.Ellipsis,
                        // 채팅/메시지는 한 줄, 그 외는 두 줄까지
                        maxLines = when (item.type) {
                            AlarmItemModel.Type.CHAT, AlarmItemModel.Type.MESSAGE -> 1
                            else -> 2
                        },
                        style = BdsTypography.captionMDefault,
                    )
                }

                // No maxLines is set, so the subDescription wraps to as many lines as its text
                // needs, while still being ellipsized at any height limit.
                item.subDescription?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = SemanticColorToken.Content.Neutral.soft,
                        overflow = TextOverflow.Ellipsis,
                        style = BdsTypography.captionMDefault,
                    )
                }

                // 하단 정보: 분류 · 날짜 · 버튼 (오른쪽 정렬)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The category and its dot divider come and go together. Because the footer is
                    // arranged toward End, the chain is packed to the right whatever is missing.
                    item.category?.let {
                        Text(
                            text = it,
                            color = SemanticColorToken.Content.Neutral.soft,
                            style = BdsTypography.captionXsStrong,
                        )
                        // The Box fixes the height at 2dp so the dot divider does not stretch to
                        // the row's height.
                        Box(modifier = Modifier.height(2.dp)) {
                            DividerVerticalComponent(
                                type = DividerVertical.Type.DOT,
                                height = 2.dp,
                                color = SemanticColorToken.Divider.default,
                            )
                        }
                    }

                    // The date is always shown. With no category and no button it is the footer's
                    // only child, aligned right.
                    Text(
                        text = item.date,
                        color = SemanticColorToken.Content.Neutral.soft,
                        style = BdsTypography.captionXsDefault,
                    )

                    // The divider and button chip appear together, and only when btnText is
                    // set. A tap on the chip calls btnClick, not itemClick.
                    item.btnText?.let {
                        Box(modifier = Modifier.height(2.dp)) {
                            DividerVerticalComponent(
                                type = DividerVertical.Type.DOT,
                                height = 2.dp,
                                color = SemanticColorToken.Divider.default,
                            )
                        }
                        // btnClick is handed over as it is. Any state change on press is up to the
                        // model.
                        ButtonChipUnitComponent(
                            text = it,
                            onClick = item.btnClick,
                            type = ButtonChipColorType.COMMON_9,
                            size = Size.SMALL,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks five sample models in a column so the label, body, description, BRAZE and action-button
 * layouts can be compared together.
 */
@Composable
fun AlarmItemPreview() {
    previewColumnArray(
        AlarmItemPreviews.label,
        AlarmItemPreviews.body,
        AlarmItemPreviews.description,
        AlarmItemPreviews.braze,
        AlarmItemPreviews.actionItem,
    )
}
