/*
 * Draws AI tag chips: a single chip whose look follows its checked flag, and a horizontally
 * scrolling row of these chips with single selection. The row keeps the selected index in saveable
 * state and pushes it into each item through updateSelected while composing. The chip then reads
 * isChecked to choose filled or outlined colors. A tap on a different chip stores that chip's
 * index first and then calls its detail handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import theme.AppTheme
import resources.Drawables
import theme.shapes

import com.pritalix.bds.block.variable.ButtonChip
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.etc.TagAIDetail
import com.ixverel.beautyplastic.model.content.etc.TagAiDetailGettable
import com.ixverel.beautyplastic.model.content.etc.TagAiDetailsGettable

@Composable
fun TagAiDetailItemComponent(gettable: TagAiDetailGettable) {
    val selected = gettable.isChecked
    // The cast requires every gettable passed here to be a TagAIDetail, and a null name is shown
    // as empty text.
    val text = (gettable as TagAIDetail).name.orEmpty()
    val style = if (selected) ButtonColorType.COMMON_PRIMARY else ButtonColorType.COMMON_SECONDARY
    val size = ButtonChip.Size.MEDIUM
    val icon = Drawables.tagChipIcon
    val colors = style.toButtonColors()
    val padding = size.padding
    val shape = AppTheme.shapes.chip
    var modifier = Modifier.height(size.buttonHeight)
    // An unselected chip is outlined in the container color, and a selected chip is filled with
    // it, both using the chip shape.
    modifier = if (!selected) {
        modifier.border(1.5.dp, colors.containerColor, shape)
    } else {
        modifier.background(colors.containerColor, shape)
    }

    // Clipping comes after the border or background, and the horizontal padding goes inside them,
    // so the outline stays at the chip's edge.
    modifier = modifier.clip(shape).padding(horizontal = padding)

    // Outlined chips use the outlined text color so the text stays readable without a filled
    // background.
    val textColor = if (!selected) colors.outlinedTextColor else colors.textColor

    Box(modifier = modifier) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(size.iconPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = text,
                modifier = Modifier.size(size.iconSize)
            )
            Text(
                text = text,
                color = textColor,
                fontSize = size.fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun TagAiDetailsItemComponent(gettable: TagAiDetailsGettable) {
    val scrollState = rememberScrollState()
    // The index starts at 0, so the first chip is selected at first, and it survives activity
    // recreation.
    val selectedPosition = rememberSaveable { mutableIntStateOf(0) }
    val data = gettable.data
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .horizontalScroll(scrollState),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The 18dp spacers at both ends sit inside the scrolling row, so they scroll away with the
        // chips.
        Spacer(modifier = Modifier.width(18.dp))
        data.forEachIndexed { index, item ->
            item.updateSelected(index == selectedPosition.intValue)
            Box(
                modifier = Modifier.clickable {
                    // Tapping the chip that is already selected does nothing, so the detail handler
                    // runs only when the selection changes.
                    if (selectedPosition.intValue == index) {
                        return@clickable
                    }
                    selectedPosition.intValue = index
                    // The handler runs after the index is stored, and the resulting recomposition
                    // updates the checked flags.
                    item.invokeDetailHandler()
                },
            ) {
                // Keying on isChecked as well as index replaces the chip's composition whenever
                // its selection flips, so it redraws with the new colors.
                key(index, item.isChecked) {
                    TagAiDetailItemComponent(gettable = item)
                }
            }
        }
        Spacer(modifier = Modifier.width(18.dp))
    }
}
