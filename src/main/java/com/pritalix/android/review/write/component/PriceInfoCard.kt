/*
 * Renders a card where the user types the total amount they paid and sees guidance below the
 * field. The text is owned by the caller: it arrives as totalPrice and every edit goes back
 * through onTotalPriceChanged. Only focus is kept locally. The field's focus callback updates it,
 * and focus is dropped either by the keyboard's Done action or when the soft keyboard hides.
 * Focus, error flag and content together pick the field's visual status. Losing focus calls
 * onPriceFocusOut so the caller can react once editing ends.
 */
package com.pritalix.android.review.write.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pritalix.android.review.write.AskType
import com.pritalix.bds.block.variable.HelperTextDefault
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.component.unit.PriceVisualTransformation
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

import app.badge.textFieldBlock
import app.badge.HelperTextBlock
import theme.BabiTheme
import theme.shape
import app.resources2.ResourcePrimary
import keyboard.rememberKeyboardVisible

@Composable
fun PriceInfoCard(
    askType: AskType,
    totalPrice: String,
    isError: Boolean,
    onTotalPriceChanged: (String) -> Unit,
    onPriceFocusOut: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    // Only the field's onFocusChange writes this flag. rememberSaveable keeps it across
    // recreation, so the status and the keyboard effect see the last known focus.
    var isFocused by rememberSaveable { mutableStateOf(false) }

    val isKeyboardVisible = rememberKeyboardVisible()

    // Drop focus when the keyboard is dismissed while the field is still focused
    LaunchedEffect(isKeyboardVisible) {
        // The effect reruns each time the keyboard visibility value changes. The isFocused check
        // skips clearing when nothing is being edited, for example on first composition with the
        // keyboard already hidden.
        if (!isKeyboardVisible && isFocused) {
            focusManager.clearFocus()
        }
    }

    // Branch order sets priority: an error shows even while typing. For example, isError=false,
    // unfocused, totalPrice="35000" gives ACTIVATED, while an empty unfocused field gives
    // INACTIVE.
    val status = when {
        isError -> TextField.Status.ERROR
        isFocused -> TextField.Status.TYPING
        totalPrice.isNotEmpty() -> TextField.Status.ACTIVATED
        else -> TextField.Status.INACTIVE
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = SemanticColorToken.Container.Neutral.inverse,
                shape = BabiTheme.shape.card
            )
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Neutral.soft,
                shape = BabiTheme.shape.card
            )
            .padding(16.dp)
    ) {
        Text(
            text = "가격 정보",
            style = BdsTypography.titleMDefault,
            color = SemanticColorToken.Content.Neutral.default
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = "총 결제 금액",
            style = BdsTypography.bodySStrong,
            color = SemanticColorToken.Content.Neutral.alter
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The visual transformation changes only how the digits are displayed. totalPrice and the
        // text passed to onTotalPriceChanged stay in their untransformed form.
        textFieldBlock(
            style = TextField.Style.CONTAINER,
            trailing = TextField.TrailingStyle.TrailingValue(
                unitText = "원"
            ),
            status = status,
            value = totalPrice,
            placeholder = "병원에서 결제한 금액을 입력해주세요",
            onValueChange = onTotalPriceChanged,
            visualTransformation = PriceVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            onFocusChange = { focused ->
                isFocused = focused
                if (!focused) {
                    // Runs on any focus loss reported by the field, whether it came from Done, the
                    // keyboard-hide effect or tapping elsewhere. This gives the caller one hook
                    // for finished edits.
                    onPriceFocusOut()
                }
            }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The error helper sits above the guidance text. The extra 8dp gap exists only when it is
        // shown.
        if (isError) {
            HelperTextBlock(
                type = HelperTextDefault.Type.ERROR,
                text = "실제 시술받은 비용을 입력해주세요"
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // NORMAL gets a note that an event price was filled in and may be corrected. HOSPITAL and
        // DOCTOR share one message asking for the full amount including extra costs.
        when (askType) {
            AskType.NORMAL -> {
                HelperTextBlock(
                    type = HelperTextDefault.Type.DEFAULT,
                    text = "<b>이벤트 가격을 불러왔어요</b>\n추가 시술로 인한 금액 변동 시 수정하여 입력해주세요"
                )
            }
            AskType.HOSPITAL, AskType.DOCTOR -> {
                HelperTextBlock(
                    type = HelperTextDefault.Type.DEFAULT,
                    text = "<b>부정확한 금액 입력을 지양해주세요</b>\n추가 비용을 포함한 총 결제 금액을 입력해주세요"
                )
            }
        }
    }
}
