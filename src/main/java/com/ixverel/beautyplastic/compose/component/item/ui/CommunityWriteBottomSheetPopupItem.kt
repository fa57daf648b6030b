/*
 * Shows a modal bottom sheet for choosing a talk category, composed only while showSheet is true.
 * Each entry of items is a triple of icon resource, title resource and optional description
 * resource, drawn by BoardItem, with dividers between rows. The close icon animates the sheet
 * away, then clears showSheet and calls onDismiss. A swipe or outside tap goes through
 * onDismissRequest, which also calls onCancel. Tapping a row only reports its index and leaves the
 * sheet open.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import kotlinx.coroutines.launch

/**
 * The default showSheet starts false and this function only ever sets it to false, so a caller
 * must pass its own state and set it to true to open the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun CommunityWriteBottomSheetPopupItem(
    modifier: Modifier = Modifier,
    items: List<Triple<Int, Int, Int?>> = listOf(),
    showSheet: MutableState<Boolean> = remember { mutableStateOf(false) },
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onCancel: (() -> Unit)? = null,
    dragHandle: (@Composable (() -> Unit))? = null,
    onDismiss: (() -> Unit)? = null,
    onItemClick: ((Int) -> Unit)? = null,
) {
    // Needed because sheetState.hide() is a suspend function and has to be started from click
    // handlers.
    val scope = rememberCoroutineScope()

    // The order matters: hide() suspends until the slide-out animation ends, and only then is the
    // flag cleared. Clearing it first would drop the sheet from composition with no animation.
    // This path does not call onCancel.
    val closeSheet = {
        scope.launch {
            sheetState.hide()
            showSheet.value = false
            onDismiss?.invoke()
        }
    }

    // When false, nothing is composed and the sheet state is left as it is.
    if (showSheet.value) {
        // 커스텀 바텀시트
        ModalBottomSheet(
            onDismissRequest = {
                showSheet.value = false
                onCancel?.invoke()
                onDismiss?.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = LocalConfiguration.current.screenHeightDp.dp)
                .then(modifier),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.Transparent,
            dragHandle = dragHandle,
        ) {
            // The container is transparent, so this column's background is the visible sheet
            // surface. weight(1f, fill = false) lets it shrink to its content while staying within
            // the height cap. The padding leaves out the bottom edge because the spacer below
            // supplies it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .background(MaterialTheme.babiColorScheme.containerCommon1)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Aligned to the end of the column, so it sits at the top-right corner in
                // left-to-right layouts.
                Icon(
                    painter = painterResource(R.drawable.ic_nav_close),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable { closeSheet() },
                    tint = MaterialTheme.babiColorScheme.iconCommon7,
                )

                // The Box is needed to center the prompt, because the column aligns its children
                // to the start.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                ) {
                    InfoBlockComponent(
                        text = stringResource(R.string.community_write_bottom_sheet_choose_talk_category),
                        color = MaterialTheme.babiColorScheme.labelCommon5,
                    )
                }

                // 항목들
                items.forEachIndexed { index, triple ->
                    BoardItem(
                        modifier = Modifier.clickable { onItemClick?.invoke(index) },
                        iconRes = triple.first,
                        textRes = triple.second,
                        descriptionRes = triple.third,
                    )

                    // Puts a divider only between rows. With 3 items, dividers follow indexes 0
                    // and 1, and none follows the last row.
                    if (index < items.size - 1) {
                        HorizontalDividerUnitComponent()
                    }
                }

                // Its height matches the navigation bar inset even while the bars are hidden, so
                // the last row is not covered.
                Spacer(
                    Modifier.windowInsetsBottomHeight(WindowInsets.navigationBarsIgnoringVisibility)
                )
            }
        }
    }
}

/**
 * Draws one row: an icon, a title and, when given, a description.
 */
@Composable
fun BoardItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    textRes: Int,
    descriptionRes: Int? = null
) {
    // The caller's modifier comes before the padding, so the click area from the sheet includes
    // the 12dp vertical padding.
    Row(
        modifier = modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title string doubles as the icon's content description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(textRes),
            tint = MaterialTheme.babiColorScheme.iconCommon5
        )
        TitleBlockComponent(
            text = stringResource(textRes)
        )
        // When descriptionRes is null, the row has only the icon and the title.
        descriptionRes?.let {
            DescriptionBlockComponent(
                text = stringResource(descriptionRes)
            )
        }
    }
}
