/*
 * Shows a minimum and a maximum price input side by side, each reading its text from the pending
 * values in the shared PriceFilterState and passing every edit out through its change callback.
 * Nothing here changes the state, so typed text only appears once the caller feeds the updated
 * pendingMinPrice or pendingMaxPrice back in on recomposition. Pressing the keyboard's Done key
 * first hides the soft keyboard and then calls that field's confirm callback, so confirming is
 * kept apart from editing. The two fields are set up the same way and differ only in which state
 * value and callbacks they use.
 */
package app.filter.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.badge.textFieldBlock
import app.filter4.PriceFilterState
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.component.unit.PriceVisualTransformation
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * 가격 필터 컨텐츠
 * - KeyboardType 및 KeyboardActions 적용
 */
@Composable
fun PriceFilterContent(
    state: PriceFilterState,
    onMinPriceChange: (String) -> Unit,
    onMaxPriceChange: (String) -> Unit,
    onConfirmMinPrice: () -> Unit,
    onConfirmMaxPrice: () -> Unit
) {
    // The current controller can be null when no software keyboard is available, which is why both
    // onDone handlers call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // No content alignment is given, so the Row sits at the top start of this full-size Box.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The two weight(1f) boxes split the width left after the padding and the unweighted "~"
        // separator into equal halves.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 최소 금액 필드
            Box(modifier = Modifier.weight(1f)) {
                // Keyed on the controller and the confirm callback, so a new KeyboardActions is
                // built only when one of them changes. If onConfirmMinPrice were left out of the
                // keys, a newer callback from the caller would be ignored and the old one would
                // keep firing.
                val minPriceKeyboardActions = remember(keyboardController, onConfirmMinPrice) {
                    // onDone runs because imeAction is set to Done below, and the keyboard is
                    // hidden before the confirm callback runs.
                    KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            onConfirmMinPrice()
                        }
                    )
                }
                // Forwards the raw string unchanged. KeyboardType.Number only selects the keyboard
                // layout, so non-digit input is not filtered here.
                val onMinPriceChangeCallback = remember(onMinPriceChange) {
                    { value: String -> onMinPriceChange(value) }
                }

                // Status is ACTIVATED once pendingMinPrice has any character: "0" activates the
                // field, and only "" leaves it INACTIVE.
                textFieldBlock(
                    style = TextField.Style.CONTAINER,
                    trailing = TextField.TrailingStyle.TrailingValue("만원"),
                    status = if (state.pendingMinPrice.isNotEmpty()) TextField.Status.ACTIVATED else TextField.Status.INACTIVE,
                    value = state.pendingMinPrice,
                    placeholder = "숫자만 입력",
                    onValueChange = onMinPriceChangeCallback,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = minPriceKeyboardActions,
                    visualTransformation = PriceVisualTransformation()
                )
            }

            // The separator takes its natural width plus 8dp on each side, and that space is taken
            // out of what the weighted fields share.
            Text(
                text = "~",
                modifier = Modifier.padding(horizontal = 8.dp),
                color = SemanticColorToken.Content.Neutral.soft,
                style = BdsTypography.titleSDefault
            )

            // 최대 금액 필드
            Box(modifier = Modifier.weight(1f)) {
                // Mirrors the minimum field: keyed on the controller and onConfirmMaxPrice so a
                // changed callback is picked up.
                val maxPriceKeyboardActions = remember(keyboardController, onConfirmMaxPrice) {
                    KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            onConfirmMaxPrice()
                        }
                    )
                }
                // Remembered per onMaxPriceChange and forwards the string as typed.
                val onMaxPriceChangeCallback = remember(onMaxPriceChange) {
                    { value: String -> onMaxPriceChange(value) }
                }

                // Status follows pendingMaxPrice the same way the minimum field follows
                // pendingMinPrice.
                textFieldBlock(
                    style = TextField.Style.CONTAINER,
                    trailing = TextField.TrailingStyle.TrailingValue("만원"),
                    status = if (state.pendingMaxPrice.isNotEmpty()) TextField.Status.ACTIVATED else TextField.Status.INACTIVE,
                    value = state.pendingMaxPrice,
                    placeholder = "숫자만 입력",
                    onValueChange = onMaxPriceChangeCallback,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = maxPriceKeyboardActions,
                    visualTransformation = PriceVisualTransformation()
                )
            }
        }
    }
}
