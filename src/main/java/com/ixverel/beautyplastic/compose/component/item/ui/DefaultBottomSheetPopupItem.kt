/*
 * Shows a modal bottom sheet built from a BottomSheetModel: a top bar with a badge and a close
 * icon, an optional title, a height-capped scrolling list of mixed content, and a button area with
 * up to two main buttons and an optional pass button. ModalBottomSheetPopupItemComponent holds a
 * showSheet flag, and the ModalBottomSheet is composed only while that flag is true. Every button
 * and the close icon go through one shared close path. That path animates the sheet state hidden,
 * clears the flag and then calls onClose. A swipe or an outside tap goes through onDismissRequest
 * instead.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import ui.pxIntToDp
import com.pritalix.android.ui.model.BottomSheetAlignment
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonOrientation
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.Title
import com.pritalix.android.ui.model.TopActionBar
import com.pritalix.com.core.ui.component.block.DescriptionBlockComponent
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.LottieImageUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import kotlinx.coroutines.launch
import com.pritalix.com.core.ui.component.block.BadgeData

/**
 * Horizontal inset shared by the top bar, title, content list and button area.
 */
private val SheetHorizontalPadding = 24.dp
/**
 * Used as vertical spacing between sheet sections and list items, and also as the horizontal gap
 * between buttons in BottomPopupRowButtons.
 */
private val SheetVerticalSpacing = 8.dp

/**
 * Calls the content lambda carried by the SubTextSpanned item during composition, so that lambda
 * may itself read composition locals.
 */
@Composable
private fun BottomPopupSpannedSubText(spanned: BottomSheetContent.SubTextSpanned) {
    Text(
        text = spanned.content(),
        style = BdsTypography.captionMDefault,
        color = SemanticColorToken.Content.Neutral.soft,
        textAlign = TextAlign.Center
    )
}

/**
 * Used by the preview. The result holds the given string twice: first bold in the subtle content
 * color, then the same string again in the default style.
 */
@Composable
private fun spannedText(string: String): AnnotatedString = buildAnnotatedString {
    withStyle(
        style = SpanStyle(
            color = SemanticColorToken.Content.Neutral.subtle,
            fontWeight = FontWeight.Bold
        )
    ) {
        append(string)
    }
    append(string)
}
/**
 * BottomSheetModel 을 사용해 Modal Bottom Sheet 타입
 * 버튼, 타이틀, 다양한 타입의 컨텐츠 표시 가능
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetPopupItemComponent(
    modifier: Modifier = Modifier,
    index: Int,
    model: BottomSheetModel,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {
    // Read once here so the button area can choose between the pass button and a 16dp spacer.
    val bottomPassButton = model.bottomPassButton
    // Keyed on index. A caller that passes a new index resets the flag to true and reopens a sheet
    // that was closed. Recomposing with the same index keeps a closed sheet closed.
    var showSheet by remember(index) { mutableStateOf(true) }

    // transient values
    val context = LocalContext.current
    // Only heightPixels is used, as the starting value for maxSpace.
    val displayMetrics = context.resources.displayMetrics

    val density = LocalDensity.current
    // Needed because SheetState.hide() is a suspend function and click callbacks are not
    // coroutines.
    val scope = rememberCoroutineScope()
    // screen height minus the fixed sheet parts; caps the height of the content list
    val maxSpace by remember {
        val buttonsHeight = 52.dp
        val topBarHeight = 30.dp
        // Only whether a title exists matters here; long titles still reserve a flat 64dp.
        val headerHeight = model.title?.let {
            64.dp
        } ?: 0.dp
        val buttonSectionHeight = if (model.buttons.isNotEmpty()) {
            buttonsHeight
        } else {
            0.dp
        }
        val spaceAllocationForPassButton = model.bottomPassButton?.let {
            52.dp
        } ?: 0.dp

        mutableStateOf(
            pxIntToDp(displayMetrics.heightPixels).dp -
                    80.dp -
                    (topBarHeight + headerHeight + buttonSectionHeight + spaceAllocationForPassButton)
        )
    }
    // The navigation bar inset is subtracted from the list cap only on API 35 and above; on older
    // versions this is 0dp and the cap is maxSpace unchanged.
    val navigationBarsHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        with(density) {
            WindowInsets.navigationBars.getBottom(this).toDp()
        }
    } else {
        0.dp
    }

    // callbacks
    val onCloseClick = {
        scope.launch {
            // hide() suspends until the hide animation ends. Only then is the flag cleared, which
            // removes the sheet from composition, and only then is onClose called. If the
            // coroutine is cancelled during the animation, neither of the two later steps runs.
            state.hide()
            showSheet = false
            onClose?.invoke()
        }
    }
    // UI
    if (showSheet) {
        // A swipe down or a scrim tap clears the flag immediately, without awaiting hide(), and
        // calls both onDismiss and onClose in that order. The close icon below calls onDismiss
        // synchronously before the close path, so it also fires both callbacks. The main and pass
        // buttons fire only onClose.
        ModalBottomSheet(
            onDismissRequest = {
                showSheet = false
                onDismiss?.invoke()
                onClose?.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(modifier),
            sheetState = state,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            containerColor = Color.White,
            dragHandle = dragHandle
        ) {
            // Top Action bar
            BottomPopupTopActionBar(
                bar = model.topActionBar,
                onClose = {
                    onDismiss?.invoke()
                    onCloseClick()
                }
            )

            // Top Contents
            model.title?.let { title ->
                BottomPopupTitle(title, model.bottomSheetAlignment)
            }

            // The list is limited to maxSpace minus the navigation bar inset, and anything taller
            // scrolls inside it. With the 522dp example and a 48dp inset the list is at most 474dp
            // high.
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(
                        start = SheetHorizontalPadding,
                        end = SheetHorizontalPadding,
                        bottom = SheetVerticalSpacing
                    )
                    .heightIn(max = maxSpace - navigationBarsHeight),
                verticalArrangement = Arrangement.spacedBy(SheetVerticalSpacing),
                horizontalAlignment = model.bottomSheetAlignment.toHorizontalAlignment()
            ) {
                // Rows are addressed by position, so the inner lambda's index is the row position
                // and shadows the component's index parameter.
                val contents = model.contents

                items(contents.size) { index ->
                    when (val content = contents[index]) {
                        is BottomSheetContent.SubText -> {
                            // Plain sub text is never truncated and is always centered, whatever
                            // bottomSheetAlignment says.
                            DescriptionBlockComponent(
                                content,
                                maxLines = Int.MAX_VALUE,
                                textAlign = TextAlign.Center
                            )
                        }

                        is BottomSheetContent.SubTextSpanned -> {
                            BottomPopupSpannedSubText(content)
                        }

                        is BottomSheetContent.LottieImage -> {
                            // LottieImage plays from a URL, while LottieImageResource below plays
                            // a raw resource id.
                            LottieImageUnitComponent(lottieUrl = content.imageUrl)
                        }

                        is BottomSheetContent.LottieImageResource -> {
                            LottieImageUnitComponent(lottieResId = content.rawId)
                        }

                        is BottomSheetContent.StaticImage -> {
                            NetworkImageUnitComponent(imageUrl = content.imageUrl)
                        }

                        is BottomSheetContent.ToggleContent -> {
                            // Each toggle row keeps its own expanded flag inside
                            // BottomPopupToggleContent.
                            BottomPopupToggleContent(content)
                        }
                    }
                }
            }

            // Buttons
            Column(
                modifier = Modifier.fillMaxWidth()
                    .navigationBarsPadding()
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(
                        horizontal = SheetHorizontalPadding,
                        vertical = SheetVerticalSpacing
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The emptiness check guards the button helpers, which call buttons.last() and
                // would throw on an empty list.
                if (model.buttons.isNotEmpty()) {
                    // Any orientation other than HORIZONTAL falls through to the stacked column
                    // layout.
                    if (model.buttonOrientation == ButtonOrientation.HORIZONTAL) {
                        BottomPopupRowButtons(
                            buttons = model.buttons,
                            onClick = { onCloseClick() }
                        )
                    } else {
                        BottomPopupColumnButtons(
                            buttons = model.buttons,
                            onClick = { onCloseClick() }
                        )
                    }
                }

                // When there is no pass button, a 16dp spacer keeps some space under the main
                // buttons instead.
                bottomPassButton?.let { button ->
                    BottomPopupPassButton(
                        property = button,
                        onClick = { onCloseClick() }
                    )
                } ?: Spacer(Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Toggle row with a tappable header that shows or hides the detail text; it starts expanded.
 */
@Composable
private fun BottomPopupToggleContent(content: BottomSheetContent.ToggleContent) {
    // Holds the expanded state for this row only; the header button flips it.
    var showDetailView by remember { mutableStateOf(true) }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header
        TextButton(
            onClick = { showDetailView = !showDetailView }
        ) {
            Text(
                text = content.text,
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.bodySDefault
            )
            Spacer(modifier = Modifier.size(2.dp))

            // The expanded drawable is shown while the detail is visible and the collapsed
            // drawable otherwise.
            Icon(
                painter = painterResource(
                    if (showDetailView) com.ixverel.beautyplastic.R.drawable.toggle_expanded
                    else com.ixverel.beautyplastic.R.drawable.toggle_collapsed
                ),
                contentDescription = "direction icon",
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }

        // description (toggleable)
        AnimatedVisibility(visible = showDetailView) {
            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = content.content,
                modifier = Modifier.fillMaxWidth(),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.captionSDefault
            )
        }
    }
}

/**
 * Top row of the sheet: the badge from the bar is centered, and the close icon sits at the end.
 */
@Composable
private fun BottomPopupTopActionBar(
    bar: TopActionBar,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(
                start  = SheetHorizontalPadding,
                end = SheetHorizontalPadding,
                top = SheetVerticalSpacing
            )
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize()
                .padding(horizontal = SheetHorizontalPadding)
        ) {
            // The inner Box pads the badge horizontally so it does not run under the close icon at
            // the end.
            SingleBadgeBlockComponent(bar)
        }

        // Close button
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.CenterEnd)
                .offset(x = 14.dp, y = 0.dp)
        ) {
            // When the bar gives no icon id, -1 is passed through to IconBlockComponent.
            IconBlockComponent(bar.GetIconId() ?: -1, bar.GetIconColor())
        }
    }
}

/**
 * The model's alignment sets both where the title block sits in the full-width box and how its
 * lines are aligned.
 */
@Composable
private fun BottomPopupTitle(title: Title, alignment: BottomSheetAlignment) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(
                start = SheetHorizontalPadding,
                end = SheetHorizontalPadding,
                top = 0.dp,
                bottom = SheetVerticalSpacing
            ),
        contentAlignment = alignment.toBoxContentAlignment()
    ) {
        TitleBlockComponent(
            text = title.GetTitle(),
            style = BdsTypography.headingLDefault,
            textAlign = alignment.toTextAlign()
        )
    }
}

/**
 * Stacked buttons. With two or more entries, the first is drawn outlined as the secondary action
 * and the last as the filled primary action; entries between them are not drawn. With exactly one
 * entry, only the filled button appears. The list must not be empty.
 */
@Composable
private fun BottomPopupColumnButtons(
    buttons: List<ButtonProperty>,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SheetVerticalSpacing)
    ) {
        if (buttons.size > 1) {
            val property = buttons.first()

            // The sheet's close path is launched before the button's own callback, but the
            // callback runs right away, while the hide animation is still going and before
            // onClose.
            BottomButtonUnitComponent(
                onClick = {
                    onClick()
                    property.onButtonClicked?.invoke()
                },
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = 52.dp),
                text = property.text,
                outlined = true,
                type = ButtonColorType.COMMON_SECONDARY
            )
        }

        val property = buttons.last()

        BottomButtonUnitComponent(
            onClick = {
                onClick()
                property.onButtonClicked?.invoke()
            },
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = 52.dp),
            text = property.text,
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

/**
 * Side-by-side version of the column buttons, with the same first and last selection and the same
 * click order.
 */
@Composable
private fun BottomPopupRowButtons(
    buttons: List<ButtonProperty>,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SheetVerticalSpacing)
    ) {
        if (buttons.size > 1) {
            val property = buttons.first()

            BottomButtonUnitComponent(
                onClick = {
                    onClick()
                    property.onButtonClicked?.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp)
                    .weight(1f),
                text = property.text,
                outlined = true,
                type = ButtonColorType.COMMON_SECONDARY
            )
        }

        val property = buttons.last()

        BottomButtonUnitComponent(
            onClick = {
                onClick()
                property.onButtonClicked?.invoke()
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .weight(1f),
            text = property.text,
            type = ButtonColorType.PLASTIC_SURGERY
        )
    }
}

/**
 * Low-emphasis text button under the main buttons. It also closes the sheet first and then runs
 * its own callback, if it has one.
 */
@Composable
private fun BottomPopupPassButton(
    property: ButtonProperty,
    onClick: () -> Unit
) {
    TextButton(
        onClick = {
            onClick()
            property.onButtonClicked?.invoke()
        }
    ) {
        Text(
            text = property.text,
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.bodySDefault
        )
    }
}


/**
 * Preview sample: a horizontal pair of buttons, a pass button with no callback, and one item each
 * of sub text, spanned text, static image and Lottie URL.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun PreviewDefaultBottomSheetPopupItemComponent() {
    val model = BottomSheetModel(
        topActionBar = TopActionBar(
            BadgeData(text = "BADGE")
        ),
        title = Title("Title Title Title Title Title Title Title Title Title Title Title Title "),
        contents = listOf(
            BottomSheetContent.SubText("DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "),
            BottomSheetContent.SubTextSpanned(content = { spannedText("DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION ") }),
            BottomSheetContent.StaticImage("https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
            BottomSheetContent.LottieImage("https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"),
        ),
        buttonOrientation = ButtonOrientation.HORIZONTAL,
        buttons = listOf(
            ButtonProperty(
                text = "버튼명",
                onButtonClicked = {}
            ),
            ButtonProperty(
                text = "버튼명",
                onButtonClicked = {}
            )
        ),
        bottomPassButton = ButtonProperty(
            text = "버튼명",
        ),

    )

    // With index 0 and the default sheet state, the sheet opens fully expanded because partial
    // expansion is skipped.
    ModalBottomSheetPopupItemComponent(index = 0, model = model)
}
