/*
 * Renders button chips in two ways: preview screens that show every ButtonChip.Size against a
 * fixed set of color sets, and a flow layout that turns a list of ButtonChipData into chips. Each
 * preview loops over the sizes and builds three LazyRows per size. Plain row-builder functions
 * fill those rows by registering items on the LazyListScope, and each item draws one
 * ButtonChipBlock with a hard-coded color set and label, both drawable icons, and an empty click
 * handler. The flow path goes from ButtonChipFlowBlockComponent to flowItemsContent to
 * ButtonChipBlockComponent. Each data entry is wrapped in ButtonChipItem so it reaches
 * ButtonChipUnitComponent through the ButtonChipGettable interface.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.resources3.DrawableRes

import app.badge.ButtonChipBlock

import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent

/**
 * Stacks a title and then, for each size, a size heading and three rows: four primary and pink
 * chips, four blue and neutral chips, and one disabled chip. With N sizes the Column holds 1 + 4N
 * children and shows 9N chips, all of type FILL.
 */
@Composable
fun ButtonChipComponent_Fill_Preview() {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Button Chip Component Preview (FILL)",
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 24.dp)
        )

        // The type is fixed once and passed to every row, so all chips in this preview share it,
        // while the size changes on each pass of the loop.
        val chipType = ButtonChip.Type.FILL

        // Sections follow the declaration order of ButtonChip.Size.entries, so adding an enum
        // constant adds a section here with no other change.
        for (chipSize in ButtonChip.Size.entries) {
            Text(
                text = "  ${chipSize.name} Size",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            // The 32dp end padding lets the last chip scroll clear of the trailing edge, and
            // spacedBy puts 8dp between neighbouring chips.
            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Inside the LazyRow content lambda, this is the LazyListScope. The row builder is
                // a plain function because it only registers item lambdas, which are composed
                // later as the row scrolls.
                fillPrimaryPinkRow(chipType, chipSize, this)
            }

            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                fillBlueNeutralRow(chipType, chipSize, this)
            }

            // The last row of each size uses 16dp bottom padding instead of 8dp, which sets the
            // size sections apart.
            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                fillDisabledRow(chipType, chipSize, this)
            }
        }
    }
}

/**
 * Mirrors the FILL preview step for step, with the type set to OUTLINE. The outline row builders
 * use the same color sets, labels and item order as their fill counterparts, so the two screens
 * differ only in chip type.
 */
@Composable
fun ButtonChipComponent_Outline_Preview() {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Button Chip Component Preview (OUTLINE)",
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 24.dp)
        )

        val chipType = ButtonChip.Type.OUTLINE

        for (chipSize in ButtonChip.Size.entries) {
            Text(
                text = "  ${chipSize.name} Size",
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same four color sets as the first fill row (primary default and subtle, pink
                // default and subtle), reached through outline-prefixed builders.
                outlinePreviewRow(chipType, chipSize, this)
            }

            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                outlineBlueNeutralRow(chipType, chipSize, this)
            }

            LazyRow(
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                contentPadding = PaddingValues(end = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The disabled row holds a single chip, so it scrolls only if that chip is wider
                // than the screen.
                outlineDisabledRow(chipType, chipSize, this)
            }
        }
    }
}

/**
 * Shows nothing at all, not even an empty FlowRowGroup, when the list is empty or every label is
 * empty. The check is isNotEmpty, so a label made only of spaces still counts as present. The
 * single itemVerticalGap value, 4dp by default, is used for spacing on both axes.
 */
@Composable
fun ButtonChipFlowBlockComponent(buttonChipList: List<ButtonChipData>, itemVerticalGap: Dp = 4.dp) {
    // Nothing is shown unless at least one chip has a label
    if (buttonChipList.any { it.text.isNotEmpty() }.not()) return
    // The guard above only decides whether the group appears; which entries become chips is
    // decided inside flowItemsContent.
    FlowRowGroup(mainAxisSpacing = itemVerticalGap, crossAxisSpacing = itemVerticalGap) {
        flowItemsContent(buttonChipList)
    }
}

/**
 * Filters again per entry, so a list such as ["A", "", "B"] gives two chips, A and B, in their
 * original order, while the empty entry is dropped. Duplicate entries are kept and render as
 * separate chips.
 */
@Composable
private fun flowItemsContent(buttonChipList: List<ButtonChipData>) {
    buttonChipList
        .filter { it.text.isNotEmpty() }
        .forEach { chipData ->
            ButtonChipBlockComponent(ButtonChipItem(chipData))
        }
}

/**
 * Accepts any ButtonChipGettable, which lets callers pass adapters such as ButtonChipItem. The
 * data fields map one to one onto ButtonChipUnitComponent parameters, except that chipData.enabled
 * feeds the parameter named selected.
 */
@Composable
fun ButtonChipBlockComponent(block: ButtonChipGettable?) {
    // The elvis return emits nothing when block is null, or when GetButtonChip yields null, so a
    // nullable source can be passed straight in.
    val chipData = block?.GetButtonChip() ?: return
    ButtonChipUnitComponent(
        text = chipData.text,
        onClick = chipData.onClick,
        type = chipData.buttonType,
        size = chipData.buttonSize,
        selected = chipData.enabled,
        outlined = chipData.outlined,
        leadingIconRes = chipData.leftIcon,
        trailingIconRes = chipData.rightIcon,
    )
}

/**
 * Registers four items in a fixed order. Each item lambda runs with LazyItemScope as this, and
 * that scope is forwarded to the item function as its last argument.
 */
private fun fillPrimaryPinkRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { fillPrimaryDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { fillPrimarySubtleItem(chipType, chipSize, this) }
    lazyRowScope.item { fillPinkDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { fillPinkSubtleItem(chipType, chipSize, this) }
}

/**
 * Second row of a size section: blue default, blue subtle, neutral default, then neutral soft, the
 * only color set here with a soft variant instead of subtle.
 */
private fun fillBlueNeutralRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { fillBlueDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { fillBlueSubtleItem(chipType, chipSize, this) }
    lazyRowScope.item { fillNeutralDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { fillNeutralSoftItem(chipType, chipSize, this) }
}

/**
 * Third row of a size section: a single item with the DISABLED color set.
 */
private fun fillDisabledRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { fillDisabledItem(chipType, chipSize, this) }
}

/**
 * Same item order as fillPrimaryPinkRow, so the rows line up when the two previews are compared.
 */
private fun outlinePreviewRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { outlinePrimaryDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { outlinePrimarySubtleItem(chipType, chipSize, this) }
    lazyRowScope.item { outlinePinkDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { outlinePinkSubtleItem(chipType, chipSize, this) }
}

private fun outlineBlueNeutralRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { outlineBlueDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { outlineBlueSubtleItem(chipType, chipSize, this) }
    lazyRowScope.item { outlineNeutralDefaultItem(chipType, chipSize, this) }
    lazyRowScope.item { outlineNeutralSoftItem(chipType, chipSize, this) }
}

/**
 * Like fillDisabledRow, this row holds exactly one item.
 */
private fun outlineDisabledRow(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    lazyRowScope: LazyListScope
) {
    lazyRowScope.item { outlineDisabledItem(chipType, chipSize, this) }
}

/**
 * The type and size come from the caller, so the outline prefix names only the preview this item
 * belongs to. The chip itself gets whatever chipType the row passes, which is OUTLINE from the
 * outline preview.
 */
@Composable
private fun outlinePrimaryDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
        text = "PS9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlinePrimaryDefaultAction() },
    )
}

/**
 * A no-op, so tapping this preview chip runs the click lambda but changes nothing. Giving each
 * chip its own named action keeps every handler separate if one needs behaviour later.
 */
private fun outlinePrimaryDefaultAction() {}

@Composable
private fun outlinePrimarySubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PRIMARY_SUBTLE,
        text = "PS1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlinePrimarySubtleAction() },
    )
}

private fun outlinePrimarySubtleAction() {}

@Composable
private fun outlinePinkDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PINK_DEFAULT,
        text = "ST9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlinePinkDefaultAction() },
    )
}

private fun outlinePinkDefaultAction() {}

@Composable
private fun outlinePinkSubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    // Pink subtle uses the label ST1, against ST9 for pink default. The same label pattern repeats
    // for primary (PS9 and PS1) and blue (COM9 and COM1).
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PINK_SUBTLE,
        text = "ST1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlinePinkSubtleAction() },
    )
}

private fun outlinePinkSubtleAction() {}

@Composable
private fun outlineBlueDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.BLUE_DEFAULT,
        text = "COM9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlineBlueDefaultAction() },
    )
}

private fun outlineBlueDefaultAction() {}

@Composable
private fun outlineBlueSubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.BLUE_SUBTLE,
        text = "COM1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlineBlueSubtleAction() },
    )
}

private fun outlineBlueSubtleAction() {}

@Composable
private fun outlineNeutralDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
        text = "C9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlineNeutralDefaultAction() },
    )
}

private fun outlineNeutralDefaultAction() {}

@Composable
private fun outlineNeutralSoftItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    // The neutral pair is labelled C9 for default and C3 for soft, in both the outline and fill
    // previews.
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
        text = "C3",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlineNeutralSoftAction() },
    )
}

private fun outlineNeutralSoftAction() {}

@Composable
private fun outlineDisabledItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    // The DISABLED color set is passed like any other and still comes with a click handler and
    // both icons. Any difference in how it looks or responds is up to ButtonChipBlock.
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.DISABLED,
        text = "DIS",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { outlineDisabledAction() },
    )
}

private fun outlineDisabledAction() {}

/**
 * The fill item functions take the same arguments as their outline counterparts: the same color
 * set, label and icons. Only the chipType the preview passes in sets them apart.
 */
@Composable
private fun fillPrimaryDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT,
        text = "PS9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillPrimaryDefaultAction() },
    )
}

/**
 * An empty handler, like every other action in this file, so the fill preview chips also have no
 * effect when tapped.
 */
private fun fillPrimaryDefaultAction() {}

@Composable
private fun fillPrimarySubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PRIMARY_SUBTLE,
        text = "PS1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillPrimarySubtleAction() },
    )
}

private fun fillPrimarySubtleAction() {}

@Composable
private fun fillPinkDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PINK_DEFAULT,
        text = "ST9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillPinkDefaultAction() },
    )
}

private fun fillPinkDefaultAction() {}

@Composable
private fun fillPinkSubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.PINK_SUBTLE,
        text = "ST1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillPinkSubtleAction() },
    )
}

private fun fillPinkSubtleAction() {}

@Composable
private fun fillBlueDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.BLUE_DEFAULT,
        text = "COM9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillBlueDefaultAction() },
    )
}

private fun fillBlueDefaultAction() {}

@Composable
private fun fillBlueSubtleItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.BLUE_SUBTLE,
        text = "COM1",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillBlueSubtleAction() },
    )
}

private fun fillBlueSubtleAction() {}

@Composable
private fun fillNeutralDefaultItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    // Neutral default uses label C9. Its soft sibling below uses C3, matching
    // outlineNeutralDefaultItem and outlineNeutralSoftItem.
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.NEUTRAL_DEFAULT,
        text = "C9",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillNeutralDefaultAction() },
    )
}

private fun fillNeutralDefaultAction() {}

@Composable
private fun fillNeutralSoftItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
        text = "C3",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillNeutralSoftAction() },
    )
}

private fun fillNeutralSoftAction() {}

@Composable
private fun fillDisabledItem(
    chipType: ButtonChip.Type,
    chipSize: ButtonChip.Size,
    column: LazyItemScope
) {
    // The last item of the fill disabled row, labelled DIS like its outline counterpart.
    ButtonChipBlock(
        type = chipType,
        size = chipSize,
        colorSet = ButtonRule.ColorSet.DISABLED,
        text = "DIS",
        leadingIcon = DrawableRes.leftIcon,
        trailingIcon = DrawableRes.rightIcon,
        onClick = { fillDisabledAction() },
    )
}

/**
 * A no-op click target for the fill disabled chip, defined separately from outlineDisabledAction
 * so the two can diverge.
 */
private fun fillDisabledAction() {}
