package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.EventOptionCardItemComponent
import com.ixverel.beautyplastic.compose.component.item.EventOptionCardStepper
import com.ixverel.beautyplastic.compose.component.item.titledBannerItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.event.isBelowOptionLimit
import com.ixverel.beautyplastic.viewmodel.event.isMultipleCount
import com.ixverel.beautyplastic.viewmodel.payment.PaymentViewModel
import navigation.NavigationBarComponent
import resource.R

@Composable
private fun BeforePayment(
    state: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onRetry: () -> Unit = { },
) {
    // Terms start expanded. The flag survives recomposition but not recreation of the screen,
    // because it is held with remember rather than saved state.
    var expanded by remember { mutableStateOf(true) }
    val terms = state.terms

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = SemanticColorToken.Container.Neutral.inverse)
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // state.isTermsLoadingState tells the placeholder whether a load is running. onRetry is
        // wired to its reload action.
        if (terms == null) {
            TermsPlaceholder(
                isLoading = state.isTermsLoadingState,
                message = stringResource(R.string.payment_terms_placeholder),
                onReload = onRetry
            )
            // The return leaves BeforePayment itself, because Column's content lambda is inline.
            // While terms is null, only the placeholder is drawn, with no header and no content.
            return
        }

        TermsHeader(
            title = terms.title ?: "",
            expanded = expanded,
            onClick = { expanded = !expanded },
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 4.dp)
        )

        AnimatedVisibility(visible = expanded) {
            PaymentTermsContent(
                terms = terms
            )
        }
    }
}

/**
 * Being a scope extension, this can only be called from inside AnimatedVisibility content.
 */
@Composable
private fun AnimatedVisibilityScope.PaymentTermsContent(terms: PaymentTerms) {
    // Null blocks render as an empty section rather than failing.
    TermsBlocks(
        blocks = terms.blocks.orEmpty(),
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(color = SemanticColorToken.Container.Neutral.bright)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        textColor = SemanticColorToken.Content.Neutral.default
    )
}

@Composable
private fun ChosenOptionCards(
    options: List<PaymentOptionGettable>,
    prepaidPayment: Boolean,
    showChangeButton: Boolean,
    onOptionChange: (option: PaymentOptionGettable, fixQuantity: Int) -> Unit,
    onChangeClick: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = SemanticColorToken.Background.Neutral.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))

        optionChangeHeaderRow(showChangeButton, onChangeClick)
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            options.forEach {
                // Each card keeps its own state across list changes, keyed by the option's model id.
                key(it.GetModelId()) {
                    // The card shows minQuantity and never changes it locally. The stepper only
                    // reports quantity - 1 or quantity + 1 (for 2, that is 1 or 3) through
                    // onOptionChange, so the caller must update the option for the number on
                    // screen to move.
                    val quantity = it.minQuantity
                    // When showChangeButton is false, both stepper buttons are disabled whatever
                    // the quantity.
                    val isMultipleCount = showChangeButton && quantity.isMultipleCount()
                    val isBelowLimit =
                        showChangeButton && quantity.isBelowOptionLimit(it.isRecommended)
                    // The stepper actions are remembered on onOptionChange, the option and
                    // quantity, so each closure always reports a step from the quantity currently
                    // shown.
                    val optionCardStepper = EventOptionCardStepper(
                        quantity = quantity,
                        incrementEnabled = isMultipleCount,
                        decrementEnabled = isBelowLimit,
                        onDecreaseAction = remember(
                            onOptionChange,
                            it,
                            quantity
                        ) {
                            { onOptionChange(it, quantity - 1) }
                        },
                        onIncreaseAction = remember(
                            onOptionChange,
                            it,
                            quantity
                        ) {
                            { onOptionChange(it, quantity + 1) }
                        }
                    )

                    EventOptionCardItemComponent(
                        data = it,
                        useConfirmedText = prepaidPayment,
                        stepper = optionCardStepper,
                        quantity = quantity
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
private fun PaymentScreen(
    onBackAction: () -> Unit,
    uiState: PaymentViewModel.UiState
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationBarComponent(
            title = "결제하기",
            modifier = Modifier.c(),
            onBackAction = onBackAction
        )

        // The discount banner appears and disappears with hasPointDiscount, and is animated rather
        // than removed outright.
        AnimatedVisibility(visible = uiState.hasPointDiscount) {
            PaymentAmountText(uiState)
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.PaymentAmountText(uiState: PaymentViewModel.UiState) {

    // totalDiscount is formatted as a won amount before it is placed into the banner string.
    titledBannerItem(
        text = stringResource(R.string.payment_discount_banner, FormatUtils.formatWonAmountLong(uiState.totalDiscount)),
        drawableResId = R.drawable.ic_payment_discount_banner,
        backgroundGradient = Brush.c(
            listOf(
                Color(0xFF604AFF),
                Color(0xFFBEB8FF)
            )
        )
    )
}
