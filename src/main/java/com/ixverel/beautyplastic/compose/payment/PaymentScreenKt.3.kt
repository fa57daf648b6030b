package com.ixverel.beautyplastic.compose.payment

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel

import app.resources2.ResourcePrimary

import app.badge.TextFieldBlock

// Discount section of the payment screen: section header, voucher field, point field with its
// apply chip, and a clickable row showing the point balance and the total point value.
@Composable
private fun Discount(
    state: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onTextChange: (String) -> Unit = ::onStringIgnored,
    onPointChipClick: () -> Unit = ::emptyAction,
    onDiscountClick: () -> Unit = ::emptyAction2,
    onVoucherChipClick: () -> Unit = ::emptyAction3
){
    // Points count as usable only when both the balance and the total point value are above zero.
    // If either is zero, the field is disabled, its text is blank and the Hc placeholder is shown.
    val isUsablePoint = state.pointBalance > 0 && state.totalPointValue > 0

    // The apply chip turns off once the entered amount equals the balance, e.g. balance 5000 with
    // input 5000. A null input never equals the balance, so the chip stays on while the field is
    // empty.
    val isEnableApplyPoint = isUsablePoint && (state.pointBalance != state.pointInput)

    Column(
        modifier = Modifier.fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(bottom = 24.dp)
    ) {
        sectionHeaderItem(
            SectionHeader().apply {
                title = "할인"
                paddingSize = SectionHeader.SectionHeaderSize.MEDIUM
            })
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                fieldLabel(stringResource(R.string.em))

                // The voucher field is read-only because enableState is false. Its chip is the
                // only control, and the chip is enabled only while isUsingPoints is true.
                TextFieldBlock(
                    style = TextField.Style.CONTAINER,
                    chip = TextField.Trailing.TrailingChip(
                        chipColor = colorSetFor(state.isUsingPoints),
                        chipText = stringResource(R.string.vj),
                        enable = state.isUsingPoints,
                        onClick = onVoucherChipClick
                    ),
                    status = if (state.usedDiscountVoucher!=null) {
                        TextField.Status.ACTIVATED
                    } else {
                        TextField.Status.INACTIVE
                    },
                    text = state.usedDiscountVoucher?.let { FormatUtils.formatThousands(it.discountAmount) }
                        ?: "",
                    placeholderText = if (state.isUsingPoints) {
                        FormatUtils.formatThousands(0)
                    } else {
                        stringResource(R.string.xc)
                    },
                    enableState = false
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                fieldLabel(stringResource(R.string.cm))
                // Holds the expanded flag reported by callBackExpanded. It is remembered so the
                // typing status survives recomposition.
                val field = remember { mutableStateOf(false) }

                TextFieldBlock(
                    style = TextField.Style.CONTAINER,
                    chip = TextField.Trailing.TrailingChip(
                            chipColor = colorSetFor(isEnableApplyPoint),
                        chipText = stringResource(R.string.B),
                        enable = isEnableApplyPoint,
                        onClick = onPointChipClick
                    ),
                    status =
                        if (!isUsablePoint) {
                            TextField.Status.INACTIVE
                        } else if (readBooleanState(field)) {
                            TextField.Status.TYPING
                        } else {
                            if (state.pointInput == null) {
                                TextField.Status.INACTIVE
                            } else {
                                TextField.Status.ACTIVATED
                            }
                        },
                    text = if (isUsablePoint) {
                        // A stored pointInput is hidden while points are unusable, so text and
                        // status stay consistent with the disabled field.
                        state.pointInput?.let { value -> FormatUtils.formatThousandsLong(value) }
                            ?: ""
                    } else {
                        ""
                    },
                    placeholderText = if (isUsablePoint) {
                        FormatUtils.formatThousands(0)
                    } else {
                        stringResource(R.string.Hc)
                    },
                    keyboardOption = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    onTextChange = onTextChange,
                    enableState = isUsablePoint,
                    callBackExpanded = {
                        writeBooleanState(field, it)
                    }
                )

                // clickable comes before padding, so the horizontal padding is part of the
                // tappable area.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .clickable(onClick = onDiscountClick)
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.size(16.dp),
                    ) {
                        IconBlockComponent(
                            icon = ResourcePrimary.rowIcon,
                            color = SemanticColorToken.Content.Neutral.subtle
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.nl) + " ${
                                FormatUtils.formatWonAmountLong(
                                    state.pointBalance
                                )
                            }",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionMStrong
                        )

                        // A 1×12 dp divider separates the balance from the total point value.
                        Box(
                            modifier = Modifier.width(1.dp).height(12.dp).background(
                                SemanticColorToken.Divider.alter
                            )
                        )

                        Text(
                            text = stringResource(R.string.ll) + " ${
                                FormatUtils.formatWonAmountLong(
                                    state.totalPointValue
                                )
                            }",
                            color = SemanticColorToken.Content.Neutral.subtle,
                            style = BdsTypography.captionMStrong
                        )
                    }
                }
            }
        }
    }
}
