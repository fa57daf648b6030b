/*
 * Shows a modal bottom sheet that asks the user to pick exactly one cancellation reason from every
 * CancelReason entry and submit it. The public composable owns the sheet state and a coroutine
 * scope, while the private content composable holds the current selection and draws the sheet.
 * Submitting with a reason first passes it to onSubmit, then animates the sheet closed and calls
 * onDismiss. The close icon and the dismiss button take the same animated close path. Submitting
 * with nothing selected only shows a toast and leaves the sheet open.
 */
package com.ixverel.beautyplastic.compose.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import icons.IconResources
import resources.ResourceIds
import theme.AppMaterialTheme
import app.ui.showToastRes
import app.badge.ButtonDefaultText
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.reservation.CancelReason
import kotlinx.coroutines.launch

/**
 * 예약취소 Bottom Sheet
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancelReservationBottomSheet(
    onDismiss: () -> Unit,
    onSubmit: (CancelReason) -> Unit
) {
    // skipPartiallyExpanded = true removes the half-open state, so the sheet opens fully and
    // hide() goes straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // 시트를 애니메이션으로 닫은 뒤 onDismiss 호출
    val closeSheet: () -> Unit = {
        scope.launch {
            // hide() suspends until the closing animation ends, so onDismiss runs only after the
            // sheet has finished sliding out.
            sheetState.hide()
            onDismiss()
        }
    }

    // Dismissals started by the sheet itself call onDismiss directly instead of closeSheet. The
    // container is transparent and has no drag handle because the content draws its own rounded
    // background.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        // onSubmit receives the reason before closeSheet starts the asynchronous hide, so the
        // caller gets the reason even if the animation is cut short.
        CancelReservationSheetContent(closeSheet) { reason ->
            onSubmit(reason)
            closeSheet()
        }
    }
}

@Composable
private fun CancelReservationSheetContent(
    onDismiss: () -> Unit,
    onSubmit: (CancelReason) -> Unit
) {
    // The context is read here because LocalContext.current cannot be read inside the
    // non-composable onClick lambda that shows the toast.
    val context = LocalContext.current
    // A null value means no reason is chosen. The value is kept only with remember, so it resets
    // whenever this content leaves composition.
    var selectedReason by remember { mutableStateOf<CancelReason?>(null) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 닫기 X
        Icon(
            painter = painterResource(id = IconResources.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .size(16.dp)
                .clickable { onDismiss() },
            tint = SemanticColorToken.Content.Neutral.default
        )

        Spacer(Modifier.height(20.dp))

        Text(
            text = stringResource(id = ResourceIds.cancelSheetTitle),
            modifier = Modifier.fillMaxWidth(),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingLDefault,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(16.dp))

        // 취소 사유 옵션 (1개 선택): on a short window they scroll, so the buttons below stay in view.
        Column(
            modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each enum constant becomes one button, in declaration order, so adding a constant
            // adds an option, and it needs a valid labelRes.
            val reasons = CancelReason.entries

            reasons.forEach { reason ->
                val isSelected = reason == selectedReason

                // Only the selected reason is drawn FILL with PRIMARY_SUBTLE. Tapping A and then B
                // moves the fill to B and returns A to OUTLINE, while tapping the selected button
                // again keeps it selected.
                ButtonDefaultText(
                    type = if (isSelected) ButtonDefault.Type.FILL else ButtonDefault.Type.OUTLINE,
                    size = ButtonDefault.Size.LARGE,
                    color = if (isSelected) ButtonRule.ColorSet.PRIMARY_SUBTLE else ButtonRule.ColorSet.NEUTRAL_SOFT,
                    text = stringResource(id = reason.labelRes),
                    onClick = { selectedReason = reason },
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // 하단 버튼 (닫기 / 제출, 사유 미선택 시 비활성 색상)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes take weight 1f, so the two bottom buttons split the row width equally.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                ButtonDefaultText(
                    type = ButtonDefault.Type.OUTLINE,
                    size = ButtonDefault.Size.LARGE,
                    color = ButtonRule.ColorSet.NEUTRAL_SOFT,
                    text = stringResource(id = ResourceIds.dismissLabel),
                    onClick = onDismiss,
                )
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The button is never actually disabled; DISABLED only changes its color, and
                // clicks still fire. The let call returns Unit, which is non-null, so the toast
                // branch after the elvis runs only when selectedReason is null.
                ButtonDefaultText(
                    type = ButtonDefault.Type.FILL,
                    size = ButtonDefault.Size.LARGE,
                    color = if (selectedReason != null) ButtonRule.ColorSet.PRIMARY_DEFAULT else ButtonRule.ColorSet.DISABLED,
                    text = stringResource(id = ResourceIds.submitLabel),
                    onClick = {
                        selectedReason?.let(onSubmit) ?: context.showToastRes(ResourceIds.reasonRequiredMessage)
                    },
                )
            }
        }
    }
}

/**
 * The preview renders only the content, without ModalBottomSheet and with no-op callbacks, so
 * tapping the close, dismiss or submit buttons does nothing here.
 */
@Preview(showBackground = true)
@Composable
private fun CancelReservationSheetContentPreview() {
    AppMaterialTheme {
        CancelReservationSheetContent(
            onDismiss = {},
            onSubmit = {}
        )
    }
}
