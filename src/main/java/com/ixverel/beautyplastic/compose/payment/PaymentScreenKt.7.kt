package com.ixverel.beautyplastic.compose.payment

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.TextField
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel
import icons.IconResources
import java.util.Locale
import res.R
import app.badge.TextFieldBlock

/**
 * Payer section with the buyer name and phone. Both callbacks default to no-ops, so a caller that
 * omits them gets fields that ignore edits and taps.
 */
@Composable
private fun UserInfo(
    buyerName: String?,
    nameModifiable: Boolean,
    phone: String?,
    onBuyerNameChange: (String) -> Unit = {},
    onPhoneUpdate: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(bottom = 24.dp)
    ) {
        val header = SectionHeader()
        header.title = "결제자"
        header.setHeaderSize(SectionHeader.SectionHeaderSize.MEDIUM)
        SectionHeaderItem(header)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                InputLabel(stringResource(R.string.buyer_name_label))
                // Focus lives only in this composition, so it resets to false when UserInfo leaves
                // the screen.
                var isFocused by remember { mutableStateOf(false) }
                TextFieldBlock(
                    TextField.Style.CONTAINER,
                    TextField.Accessory.None,
                    when {
                        // Order matters: a locked name shows DISABLED even while focused, and
                        // focus shows TYPING even when the field already holds text.
                        !nameModifiable -> TextField.Status.DISABLED
                        isFocused -> TextField.Status.TYPING
                        !buyerName.isNullOrEmpty() -> TextField.Status.ACTIVATED
                        else -> TextField.Status.INACTIVE
                    },
                    buyerName ?: "",
                    stringResource(R.string.buyer_name_hint),
                    onBuyerNameChange,
                    onFocusChanged = { isFocused = it }
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The fixed 16dp box keeps the icon the same size however the notice text
                    // wraps.
                    Box(modifier = Modifier.size(16.dp)) {
                        IconBlockComponent(
                            IconResources.infoIcon(),
                            SemanticColorToken.Content.Neutral.subtle
                        )
                    }
                    // Weight gives the notice the width left after the icon, so long text wraps
                    // instead of pushing the icon out.
                    Text(
                        text = stringResource(R.string.buyer_info_notice),
                        modifier = Modifier.weight(1f),
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.captionMDefault
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                InputLabel(stringResource(R.string.phone_label))
                val colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT
                // An existing number offers a change action, a missing one a register action.
                val buttonText = if (!phone.isNullOrEmpty()) {
                    stringResource(R.string.phone_change)
                } else {
                    stringResource(R.string.phone_register)
                }
                val accessory = TextField.Accessory.Button(
                    colorSet = colorSet,
                    text = buttonText,
                    onClick = onPhoneUpdate
                )
                // Null and empty count as no phone here, the same test that picks the button
                // label, so the status and label always agree.
                val phoneStatus = if (!phone.isNullOrEmpty()) TextField.Status.ACTIVATED else TextField.Status.INACTIVE
                // formatNumber gives null for numbers it can't parse, such as an empty one
                val formattedPhone = PhoneNumberUtils.formatNumber(phone ?: "", Locale.getDefault().country)
                    ?: (phone ?: "")
                // The value-change handler is empty, so typing never edits the shown number; the
                // phone changes only through onPhoneUpdate on the accessory button.
                TextFieldBlock(
                    TextField.Style.CONTAINER,
                    accessory,
                    phoneStatus,
                    formattedPhone,
                    stringResource(R.string.phone_hint),
                    {},
                    false
                )
            }
        }
    }
}

private fun onPgClicked(onClick: (PaymentPGGettable) -> Unit, pg: PaymentPGGettable) {
    onClick(pg)
}

private fun ignoreTextInput(text: String) {
}

private fun onPgSelected(onSelect: (PaymentPGGettable) -> Unit, pg: PaymentPGGettable) {
    onSelect(pg)
}

private fun onChecked(onCheck: (Boolean) -> Unit, checked: Boolean) {
    onCheck(checked)
}

/**
 * Passes on whatever selectedValue returns, including null.
 */
private fun notifySelectedValue(callback: (Any?) -> Unit, uiState: PaymentViewModel.UiState) {
    callback(uiState.selectedValue())
}

private fun ignoreTextChange(text: String) {
}

private fun ignoreTextEdit(text: String) {
}

private fun ignorePgSelect(pg: PaymentPGGettable) {
}

private fun ignoreCheck(checked: Boolean) {
}

/**
 * Enabled maps to NEUTRAL_SOFT, the same set the phone button uses, and disabled maps to DISABLED.
 */
private fun buttonColorSet(enabled: Boolean): ButtonRule.ColorSet {
    if (enabled) {
        return ButtonRule.ColorSet.NEUTRAL_SOFT
    }
    return ButtonRule.ColorSet.DISABLED
}
