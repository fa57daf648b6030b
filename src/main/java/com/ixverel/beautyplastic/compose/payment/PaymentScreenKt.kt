/*
 * Builds a Jetpack Compose payment screen from one PaymentViewModel.UiState snapshot and hands
 * user input back through callbacks instead of changing that state itself. The public
 * PaymentScreen sets up a Scaffold. Its top bar shows the navigation bar and an animated discount
 * banner, and its bottom bar holds the pay button. Its body is PaymentScreenContent, one vertical
 * scroll that stacks the chosen options, an optional reservation section, buyer info, discount,
 * payment method, price, hospital requests, pre-payment terms and the agreement list, with
 * dividers between them. Only small UI flags are remembered locally: focus, the terms expand flag
 * and tooltip state. Everything else is read from uiState on each recomposition, so a visible
 * change needs the caller to supply a new state.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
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
import app.badge.NavigationBarComponent
import androidx.compose.material3.Surface
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.model.content.prepaymentevent.hasMultipleOptionsWithPoints
import com.ixverel.beautyplastic.compose.component.item.ReservationCalendarItem
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import java.util.Date
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.ui.text.input.KeyboardType
import com.pritalix.bds.block.variable.TextField
import com.pritalix.com.core.ui.component.block.IconBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import app.resources2.ResourcePrimary
import app.badge.textFieldBlock
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequest
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPGGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.border
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.pritalix.bds.block.variable.Tooltip
import com.pritalix.com.core.ui.component.unit.TooltipDirection
import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequestGettable
import app.badge.bdsTooltipBoxWithText
import app.badge.rememberBdsTooltipState
import icons.IconResources
import kotlinx.coroutines.launch
import androidx.compose.material3.OutlinedTextFieldDefaults
import com.pritalix.bds.component.block.BdsTooltipState
import kotlinx.coroutines.CoroutineScope
import app.resources2.DrawableIcons
import theme.appShapes
import app.resources3.Strings
import android.telephony.PhoneNumberUtils
import com.pritalix.bds.component.rule.ButtonRule
import java.util.Locale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.com.core.ui.component.unit.ButtonColorSet
import com.pritalix.com.core.ui.component.unit.ButtonSizeStyle
import theme.AppTheme
import theme.shapes
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.platform.LocalContext
import com.ixverel.beautyplastic.helper.RedirectHelper

/**
 * Shows the pre-payment terms as a collapsible section under a header, or a placeholder while
 * state.terms is null. The expand flag is local, so it starts open and resets whenever this
 * composable leaves composition.
 */
@Composable
private fun BeforePayment(
    state: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onRetry: () -> Unit = { },
) {
    // Starts true so the terms are open on first display. Only the header's toggle flips it.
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
        // state.isTermsLoading tells the placeholder whether a load is running. onRetry is
        // wired to its reload action.
        if (terms == null) {
            TermsPlaceholder(
                isLoading = state.isTermsLoading,
                errorText = stringResource(R.string.payment_terms_placeholder),
                onRetryClicked = onRetry
            )
            // Column is an inline composable, so this return leaves BeforePayment itself, and
            // nothing below is composed while terms is null.
            return
        }

        // A null title shows as an empty string. The toggle only flips the local expanded flag and
        // tells no caller.
        TermsHeader(
            title = terms.title ?: "",
            expanded = expanded,
            onExpandToggled = { expanded = !expanded },
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 4.dp)
        )

        // Default AnimatedVisibility transitions animate the terms in and out. PaymentTermsContent
        // needs this AnimatedVisibilityScope receiver, so it can only be called inside such a
        // block.
        AnimatedVisibility(visible = expanded) {
            PaymentTermsContent(
                terms = terms
            )
        }
    }
}

/**
 * Draws the term blocks on a bright container. A null block list becomes an empty list. The
 * padding before background leaves a 12dp gap outside the colored area, and the padding after it
 * insets the content inside that area.
 */
@Composable
private fun AnimatedVisibilityScope.PaymentTermsContent(terms: PaymentTerms) {
    TermsBlocks(
        blocks = terms.blocks.orEmpty(),
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(color = SemanticColorToken.Container.Neutral.bright)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        color = SemanticColorToken.Content.Neutral.default
    )
}

/**
 * Lists the selected options as cards with quantity steppers, under a header row whose change
 * action is enabled by showChangeButton. When showChangeButton is false, both stepper directions
 * are disabled as well. A step never edits the card directly: it reports the option and its new
 * quantity through onOptionChange, and the card only moves once the caller supplies updated
 * options.
 */
@Composable
private fun ChosenOptionCards(
    options: List<PaymentOptionGettable>,
    prepaidPayment: Boolean,
    showChangeButton: Boolean,
    onOptionChange: (option: PaymentOptionGettable, fixQuantity: Int) -> Unit,
    onChangeClick: () -> Unit
) {
    // Outer column on the default background with 16dp spacers above the header, between header
    // and cards, and after the last card.
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = SemanticColorToken.Background.Neutral.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))

        OptionChangeHeaderRow(showChangeButton, onChangeClick)
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            options.forEach {
                // Each card keeps its own state across list changes, keyed by the option's model id.
                key(it.GetModelId()) {
                    // getMinQuantity is both the count shown and the base of each step. For
                    // example, quantity 2 sends 1 on decrease and 3 on increase.
                    val quantity = it.getMinQuantity()
                    // Decrease is offered only when isMultipleCount(quantity) holds, and increase
                    // only while isBelowOptionLimit allows it for this quantity and recommendation
                    // flag. Both also need showChangeButton.
                    val isMultipleCount = showChangeButton && isMultipleCount(quantity)
                    val isBelowLimit =
                        showChangeButton && isBelowOptionLimit(quantity, it.isRecommended())
                    // The two step lambdas are remembered with the callback, option and quantity
                    // as keys, so they are rebuilt only when one of those changes. Keeping
                    // quantity among the keys stops a lambda from sending an outdated count plus
                    // or minus one.
                    val optionCardStepper = EventOptionCardStepper(
                        count = quantity,
                        canDecrease = isMultipleCount,
                        canIncrease = isBelowLimit,
                        onDecrease = remember(
                            onOptionChange,
                            it,
                            quantity
                        ) {
                            { onOptionChange(it, quantity - 1) }
                        },
                        onIncrease = remember(
                            onOptionChange,
                            it,
                            quantity
                        ) {
                            { onOptionChange(it, quantity + 1) }
                        }
                    )

                    // prepaidPayment is passed as useConfirmedText. The stepper object carries the
                    // enable flags and the step callbacks.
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

/**
 * Top bar of the screen: the navigation bar with its back action, and a discount banner that
 * appears only while uiState.hasPointDiscount is true. It is a private overload told apart from
 * the public PaymentScreen by its parameter list.
 */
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
            modifier = Modifier.statusBarsPadding(),
            onBack = onBackAction
        )

        // The banner slides in and out with default AnimatedVisibility transitions as
        // hasPointDiscount changes.
        AnimatedVisibility(visible = uiState.hasPointDiscount) {
            PaymentAmountText(uiState)
        }
    }
}

/**
 * Fills the payment_discount_banner string with totalDiscount run through formatWonAmountLong, and
 * draws it on a two-stop horizontal gradient with a fixed icon.
 */
@Composable
private fun AnimatedVisibilityScope.PaymentAmountText(uiState: PaymentViewModel.UiState) {

    titledBannerItem(
        text = stringResource(R.string.payment_discount_banner, FormatUtils.formatWonAmountLong(uiState.totalDiscount)),
        drawableResId = R.drawable.ic_payment_discount_banner,
        backgroundGradient = Brush.horizontalGradient(
            listOf(
                Color(0xFF604AFF),
                Color(0xFFBEB8FF)
            )
        )
    )
}

/**
 * Bottom bar: an optional reservation calendar above the pay button. The public PaymentScreen
 * passes isPostPayment as false, so there only the button is shown.
 */
@Composable
private fun PaymentContent(
    isPostPayment: Boolean,
    showDateTimeSelectError: Boolean,
    selectedDates: List<Date>,
    reservationCalendar: ReservationCalendar?,
    uiState: PaymentViewModel.UiState,
    onPaymentClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        if (isPostPayment) {
            // markedDays is emptied while showDateTimeSelectError is true, so no selected date is
            // highlighted in that state.
            ReservationCalendarItem(
                markedDays = if (showDateTimeSelectError) emptyList() else selectedDates,
                onDayClick = { tappedDate ->
                    notifyDateSelected(reservationCalendar, selectedDates, tappedDate)
                },
            )
        }
        // The label is finalPrice with thousands separators, a space and the pay text. The button
        // is disabled while a refresh or an option list load is running, which keeps it from
        // firing on stale prices.
        BottomButtonUnitComponent(
            onClick = onPaymentClicked,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(52.dp),
            text = FormatUtils.formatThousandsLong(uiState.finalPrice) + " " + "결제하기",
            enabled = !uiState.isRefreshing && !uiState.isOptionListLoading,
            type = ButtonColorType.PLASTIC_SURGERY,
        )
    }
}

/**
 * Read-only list of the selected options under a fixed section header. It is used when option
 * cards are turned off, and it takes no callbacks.
 */
@Composable
private fun ChosenOptions(
    selectedOptions: List<PaymentOptionGettable>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
    ) {
        SectionHeaderItem(
            sectionHeader = SectionHeader().also {
                it.title = "선택 옵션"
                it.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )

        // 1dp gaps over the outline background draw the dividers between options
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Outline.Neutral.soft),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // Each row is a PaymentOptionItem. The 1dp spacing of the parent column lets the
            // outline color show between rows.
            selectedOptions.forEach { v ->
                PaymentOptionItem(
                    option = v
                )
            }

        }
    }
}

// Hands the already selected dates plus the tapped one to the calendar's listener
private fun notifyDateSelected(
    reservationCalendar: ReservationCalendar?,
    selectedDates: List<Date>,
    time: Date
) {
    // Nothing happens when the calendar or its listener is null. The tapped date is appended with
    // plus, so selected [d1] and tap d2 give [d1, d2]. plus keeps duplicates, so tapping d1 again
    // gives [d1, d1].
    reservationCalendar?.onSelectedTimesChanged?.let { onSelectedTimesChanged ->
        onSelectedTimesChanged(selectedDates + time)
    }
}

// Neutral background surface filling the scaffold's content area
@Composable
private fun PaymentSurface(
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    // The Scaffold padding is applied as this surface's modifier, so the neutral background and
    // the content sit between the top and bottom bars.
    Surface(
        modifier = Modifier.padding(contentPadding),
        color = SemanticColorToken.Background.Neutral.default,
    ) {
        content()
    }
}

// Discount section of the payment screen: section header, voucher field, point field with its
// apply chip, and a clickable row showing the point balance and the total point value.
@Composable
private fun Discount(
    state: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onTextChange: (String) -> Unit = ::ignoreTextInput,
    onPointChipClick: () -> Unit = ::noOpUnit,
    onDiscountClick: () -> Unit = ::noOpUnit,
    onVoucherChipClick: () -> Unit = ::noOpUnit
){
    // Points count as usable only when both the applicable and the total amount are above zero.
    // For example, applicablePoint 3000 with totalPoint 0 disables the field, blanks its value and
    // shows the Hc placeholder.
    val isUsablePoint = state.applicablePoint > 0 && state.totalPoint > 0

    // The apply chip is live only while the entered amount differs from applicablePoint. With
    // applicablePoint 5000, an input of 5000 disables the chip, while an input of 1000 or a null
    // input enables it.
    val isEnableApplyPoint = isUsablePoint && (state.applicablePoint != state.pointInput)

    Column(
        modifier = Modifier.fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default)
            .padding(bottom = 24.dp)
    ) {
        sectionHeaderItem(
            SectionHeader().apply {
                title = "할인"
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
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
                // Voucher block: its label, then the read-only field with its chip.
                fieldLabel(stringResource(R.string.em))

                // The voucher field is read-only because enabled is false. Its chip is the
                // only control, and the chip is enabled only while hasDiscountVoucher is true.
                textFieldBlock(
                    style = TextField.Style.CONTAINER,
                    trailing = TextField.TrailingStyle.TrailingChip(
                        chipColor = buttonColorSet(state.hasDiscountVoucher),
                        chipText = stringResource(R.string.vj),
                        chipEnabled = state.hasDiscountVoucher,
                        onChipClick = onVoucherChipClick
                    ),
                    status = if (state.usedDiscountVoucher!=null) {
                        // ACTIVATED while a voucher is applied. Its discountAmount is shown with
                        // thousands separators, and the field is empty otherwise.
                        TextField.Status.ACTIVATED
                    } else {
                        TextField.Status.INACTIVE
                    },
                    value = state.usedDiscountVoucher?.let { FormatUtils.formatThousands(it.discountAmount) }
                        ?: "",
                    placeholder = if (state.hasDiscountVoucher) {
                        // With vouchers available, the placeholder is a formatted zero. Without
                        // any, the xc string is shown instead.
                        FormatUtils.formatThousands(0)
                    } else {
                        stringResource(R.string.xc)
                    },
                    enabled = false
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Point block: its label, then the editable point field and the balance row.
                fieldLabel(stringResource(R.string.cm))
                // Holds the focus flag reported by onFocusChange. It is remembered so the
                // typing status survives recomposition.
                val field = remember { mutableStateOf(false) }

                // Status is checked in order: INACTIVE when points are unusable, TYPING while
                // focused, then ACTIVATED only once pointInput is set. The shown value comes from
                // state.pointInput, and typed text goes raw to onTextChange, so the caller must
                // parse the text and write pointInput back.
                textFieldBlock(
                    style = TextField.Style.CONTAINER,
                    trailing = TextField.TrailingStyle.TrailingChip(
                            chipColor = buttonColorSet(isEnableApplyPoint),
                        chipText = stringResource(R.string.B),
                        chipEnabled = isEnableApplyPoint,
                        onChipClick = onPointChipClick
                    ),
                    status =
                        if (!isUsablePoint) {
                            TextField.Status.INACTIVE
                        } else if (field.value) {
                            TextField.Status.TYPING
                        } else {
                            if (state.pointInput == null) {
                                TextField.Status.INACTIVE
                            } else {
                                TextField.Status.ACTIVATED
                            }
                        },
                    value = if (isUsablePoint) {
                        // A null pointInput shows as empty, so the formatted-zero placeholder
                        // appears. Unusable points always blank the value, even if pointInput
                        // still holds an amount.
                        state.pointInput?.let { value -> FormatUtils.formatThousandsLong(value) }
                            ?: ""
                    } else {
                        ""
                    },
                    placeholder = if (isUsablePoint) {
                        FormatUtils.formatThousands(0)
                    } else {
                        stringResource(R.string.Hc)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    onValueChange = onTextChange,
                    enabled = isUsablePoint,
                    onFocusChange = {
                        field.value = it
                    }
                )

                // clickable comes before the padding, so the touch and ripple area includes the
                // 8dp horizontal inset. A tap anywhere on the row calls onDiscountClick.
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
                            id = ResourcePrimary.rowIcon,
                            tint = SemanticColorToken.Content.Neutral.subtle
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Applicable amount in the default color, followed by the total amount in
                        // a subtler color, both formatted by formatWonAmountLong.
                        Text(
                            text = stringResource(R.string.nl) + " ${
                                FormatUtils.formatWonAmountLong(
                                    state.applicablePoint
                                )
                            }",
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionMStrong
                        )

                        // A 1dp by 12dp box in the divider color acts as a vertical separator
                        // between the two amounts.
                        Box(
                            modifier = Modifier.width(1.dp).height(12.dp).background(
                                SemanticColorToken.Divider.alter
                            )
                        )

                        Text(
                            text = stringResource(R.string.ll) + " ${
                                FormatUtils.formatWonAmountLong(
                                    state.totalPoint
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

// Scrollable body of the payment screen: chosen options, optional reservation,
// user info, discount, payment method, price, requests and the payment button.
@Composable
private fun PaymentScreenContent(
    uiState: PaymentViewModel.UiState,
    onOptionChanged: (PaymentOptionGettable, Int) -> Unit,
    onOptionAction: () -> Unit,
    isReservationVisible: Boolean,
    reservationCalendar: ReservationCalendar?,
    isReservationEnabled: Boolean,
    onReservationAction: (Boolean) -> Unit,
    onUserNameChanged: (String) -> Unit,
    onPhoneUpdate: () -> Unit,
    onVoucherValueChanged: (String) -> Unit,
    onVoucherSubmitAction: () -> Unit,
    onEventVoucherAction: () -> Unit,
    onUseVoucher: () -> Unit,
    onPaymentPg: (PaymentPGGettable) -> Unit,
    onNextStep: (Boolean) -> Unit,
    onNextStep2: (String) -> Unit,
    onHospitalRequestItemChanged: (Int, Boolean) -> Unit,
    onHospitalRequestItemTextChanged: (Int, String) -> Unit,
    onPaymentAction: () -> Unit,
) {
    // The whole body scrolls as one column, so every section is composed at once rather than
    // lazily.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Read-only mode shows the chosen options without any change callbacks. Option cards take
        // input only while no option refresh or option list load is running.
        if (uiState.useOptionCard) {
            // The arguments are positional. hasConfirmedOptions becomes prepaidPayment, and the
            // idle check becomes showChangeButton, which gates both the change header and the
            // steppers.
            ChosenOptionCards(
                uiState.selectedOptions,
                uiState.hasConfirmedOptions,
                !uiState.isRefreshing && !uiState.isOptionListLoading,
                onOptionChanged,
                onOptionAction,
            )
        } else {
            ChosenOptions(uiState.selectedOptions)
        }
        // The reservation section and its leading divider appear only when reservation is
        // available, so a divider always sits between neighboring sections.
        if (isReservationVisible) {
            divider()
            reservationSection(reservationCalendar, isReservationEnabled, onReservationAction)
        }
        divider()
        // Positional order is name, editable flag, phone, then the name change callback and the
        // phone chip callback.
        UserInfo(uiState.userName, uiState.isNameEditable, uiState.phoneNumber, onUserNameChanged, onPhoneUpdate)
        divider()
        // The arguments are positional. onVoucherValueChanged receives the point text,
        // onVoucherSubmitAction the point chip, onEventVoucherAction the balance row tap, and
        // onUseVoucher the voucher chip.
        Discount(uiState, onVoucherValueChanged, onVoucherSubmitAction, onEventVoucherAction, onUseVoucher)
        divider()
        PaymentMethod(uiState, onNextStep2, onPaymentPg, onNextStep)
        divider()
        // A null pointInput counts as 0. A missing voucher counts as 0, and a present one has its
        // discountAmount widened with toLong. Only options for which hasMultipleOptionsWithPoints
        // is true are passed on.
        PaymentPriceSection(
            uiState.originalPrice,
            uiState.discountPrice,
            uiState.pointInput ?: 0L,
            uiState.usedDiscountVoucher?.discountAmount?.toLong() ?: 0L,
            uiState.finalPrice,
            uiState.selectedOptions.filter { it.hasMultipleOptionsWithPoints() },
            Modifier.background(SemanticColorToken.Background.Neutral.default),
        )
        divider()
        Requests(uiState, onHospitalRequestItemChanged, onHospitalRequestItemTextChanged)
        // onPaymentAction reaches BeforePayment as its onRetry, so it fires from the terms
        // placeholder's reload action.
        BeforePayment(uiState, onPaymentAction)
        // Agreement draws nothing while uiState.userAgreement is null.
        Agreement(uiState)
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Hospital requests under a fixed header, one toggle field per entry of uiState.hospitalRequests.
 * Each callback gets the entry's index with the new value.
 */
@Composable
private fun Requests(
    uiState: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onHospitalRequestItemChanged: (Int, Boolean) -> Unit = { _, _ -> },
    onHospitalRequestItemTextChanged: (Int, String) -> Unit = { _, _ -> },
) {
    val requests = uiState.hospitalRequests
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(SemanticColorToken.Background.Neutral.default),

        verticalArrangement = Arrangement.Top
    )
    {
        sectionHeaderItem(
            sectionHeader = SectionHeader().apply {
                this.title = "병원 요청사항"
                this.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(
                    top = 12.dp,
                    bottom = 24.dp
                )
            ,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each lambda captures the entry's position in hospitalRequests, so the caller
            // identifies a request by its index in the current list.
            requests.forEachIndexed { index, request ->
                hospitalRequestField(
                    request,
                    { onHospitalRequestItemChanged.invoke(index, it) },
                    { onHospitalRequestItemTextChanged.invoke(index, it) }
                )
            }
        }
    }
}

/**
 * An 8dp full-width band in the bright container color, placed between sections.
 */
@Composable
private fun divider() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(SemanticColorToken.Container.Neutral.bright)
    )
}

/**
 * Label above a field, inset by 2dp, in the alter content color and small strong body style.
 */
@Composable
private fun fieldLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 2.dp),
        color = SemanticColorToken.Content.Neutral.alter,
        style = BdsTypography.bodySStrong
    )
}

/**
 * Renders one request as a selectable 44dp card, with a comment field that expands below it only
 * when the request is selected and accepts comments. A tap sends the negation of the current
 * selection through toggleRequest. Border, background and title colors follow selectedOrFalse, so
 * the card changes only after the caller updates the request.
 */
@Composable
private fun hospitalRequestField(
    context: HospitalRequestGettable,
    toggleRequest: (Boolean) -> Unit,
    updateComment: (String) -> Unit
) {
    // 선택 상태
    val isChecked = context.selectedOrFalse
    // 코멘트 입력창 표시 여부
    val showCommentField = isChecked && context.isWriteComment

    // 항목 컨테이너
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 요청 아이템 (클릭 시 선택 상태 반전)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(MaterialTheme.appShapes.medium)
                .border(
                    width = 1.dp,
                    color = if (isChecked) SemanticColorToken.Outline.Primary.default
                    else SemanticColorToken.Outline.Neutral.soft,
                    shape = MaterialTheme.appShapes.medium
                )
                .background(
                    color = if (isChecked) SemanticColorToken.Background.Primary.soft
                    else SemanticColorToken.Background.Neutral.default,
                    shape = MaterialTheme.appShapes.medium
                )
                .clickable { toggleRequest(!isChecked) },
            contentAlignment = Alignment.CenterStart
        ) {
            // Centered title whose color switches between primary and subtle with the selection,
            // like the border and background around it.
            Text(
                text = context.GetTitle(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = if (isChecked) SemanticColorToken.Content.Primary.default
                else SemanticColorToken.Content.Neutral.subtle,
                textAlign = TextAlign.Center,
                style = BdsTypography.bodySStrong
            )
        }

        // 코멘트 입력창 (AnimatedVisibility로 감싸서 애니메이션 적용)
        AnimatedVisibility(
            visible = showCommentField,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            // Controlled field: it always displays context.commentOrEmpty, so typed text appears
            // only after updateComment updates that value. Hiding the field never calls
            // updateComment, so an entered comment stays in context after deselection.
            OutlinedTextField(
                value = context.commentOrEmpty,
                onValueChange = updateComment,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Reservation header: a title, a check toggle and an info icon with a tooltip. The calendar below
 * shows only when the toggle is off and reservation is non-null. The public screen passes
 * uiState.reserveLater as isReservationExpanded, so a checked toggle hides the calendar.
 */
@Composable
private fun reservationSection(
    reservation: ReservationCalendar?,
    isReservationExpanded: Boolean,
    toggleReservation: (Boolean) -> Unit
) {
    // show() is called from a coroutine launched on tap, so the tooltip state and the scope are
    // remembered to outlive recompositions and stay tied to this composition.
    val tooltipState = rememberBdsTooltipState(isPersistent = true)
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Background.Neutral.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .padding(horizontal = 18.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 제목
            Text(
                text = stringResource(R.string.payment_reservation),
                modifier = Modifier.weight(1f),
                color = SemanticColorToken.Content.Neutral.default,
                maxLines = 1,
                style = BdsTypography.headingSDefault
            )

            // 토글 버튼
            Row(
                modifier = Modifier
                    .clickable { toggleReservation(!isReservationExpanded) }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and its tint switch between checked and unchecked with
                // isReservationExpanded. A tap only asks the caller for the opposite value.
                Icon(
                    painter = painterResource(
                        if (isReservationExpanded) IconResources.checkedIcon else IconResources.uncheckedIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (isReservationExpanded) SemanticColorToken.Content.Neutral.default
                    else SemanticColorToken.Content.Neutral.soft
                )
                Text(
                    text = stringResource(R.string.payment_reservation_toggle),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySStrong
                )
            }

            // 예약상세정보 안내 툴팁 코멘트
            bdsTooltipBoxWithText(
                Tooltip.ColorStyle.COMMON_9,
                tooltipState,
                text = stringResource(R.string.payment_reservation_tooltip_comment),
                direction = TooltipDirection.TOP
            ) {
                // A tap on the info icon launches show() and does not block the click handler.
                Icon(
                    painter = painterResource(IconResources.infoIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { coroutineScope.launch { tooltipState.show() } },
                    tint = SemanticColorToken.Content.Neutral.soft
                )
            }
        }

        // 토글이 꺼져 있고 예약 정보가 있으면 예약 캘린더 표시
        if (!isReservationExpanded && reservation != null) {
            // The calendar gets 24dp of bottom padding, and this single-argument
            // ReservationCalendarItem call takes the whole calendar model.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
            ) {
                ReservationCalendarItem(reservation)
            }
        }
    }
}

/** Request input shown inside HospitalRequestItem while it is expanded. */
@Composable
private fun HospitalRequestInput(gettable: HospitalRequestGettable, onValueChange: (String) -> Unit) {
    Column {
        Spacer(modifier = Modifier.height(8.dp))
        val borderColor = SemanticColorToken.Outline.Neutral.soft
        val containerColor = SemanticColorToken.Background.Neutral.default
        // Controlled field of fixed 104dp height. It displays gettable.commentOrEmpty, so typed
        // text appears only after onValueChange feeds the new comment back. Focused and unfocused
        // colors are identical, so focus does not change its look.
        OutlinedTextField(
            value = gettable.commentOrEmpty,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().height(104.dp),
            textStyle = BdsTypography.titleSDefault,
            placeholder = { Text(text = stringResource(Strings.hospital_request_placeholder)) },
            shape = MaterialTheme.appShapes.inputField,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = containerColor,
                unfocusedContainerColor = containerColor,
                focusedBorderColor = borderColor,
                unfocusedBorderColor = borderColor
            )
        )
    }
}

/**
 * Reports the opposite of current. For example, current true calls onChange(false).
 */
private fun toggle(onChange: (Boolean) -> Unit, current: Boolean) {
    onChange(!current)
}

/** Info icon of the reservation section that opens its tooltip. */
@Composable
private fun ReservationTooltipIcon(scope: CoroutineScope, state: BdsTooltipState) {
    // A tap delegates to showTooltip, which starts show() in the given scope.
    Icon(
        painter = painterResource(DrawableIcons.tooltipIcon),
        contentDescription = stringResource(Strings.reservation_tooltip_description),
        modifier = Modifier.size(16.dp).clickable { showTooltip(scope, state) },
        tint = SemanticColorToken.Content.Neutral.default
    )
}

/**
 * Header above the option cards, with the title taking the remaining width. The change link is
 * clickable only while enabled, but its colors do not depend on enabled.
 */
@Composable
private fun OptionChangeHeaderRow(enabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Strings.option_change_title),
            modifier = Modifier.weight(1f),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingSDefault
        )
        Row(
            modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Strings.option_change),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodyMStrong
            )
            Icon(
                painter = painterResource(DrawableIcons.changeIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = SemanticColorToken.Content.Neutral.soft
            )
        }
    }
}

/**
 * launch returns at once, and show() runs asynchronously within scope's lifetime.
 */
private fun showTooltip(scope: CoroutineScope, state: BdsTooltipState) {
    scope.launch { state.show() }
}

/**
 * Buyer section with a name field, a notice line and a read-only phone field whose chip registers
 * or changes the number through onPhoneUpdate.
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
        header.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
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
                fieldLabel(stringResource(R.string.buyer_name_label))
                // The focus flag is remembered so the TYPING status survives recomposition while
                // the field has focus.
                var isFocused by remember { mutableStateOf(false) }
                textFieldBlock(
                    TextField.Style.CONTAINER,
                    TextField.TrailingStyle.TrailingDefault,
                    when {
                        !nameModifiable -> TextField.Status.DISABLED
                        isFocused -> TextField.Status.TYPING
                        !buyerName.isNullOrEmpty() -> TextField.Status.ACTIVATED
                        else -> TextField.Status.INACTIVE
                    },
                    buyerName ?: "",
                    stringResource(R.string.buyer_name_hint),
                    onBuyerNameChange,
                    onFocusChange = { isFocused = it }
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(16.dp)) {
                        IconBlockComponent(
                            IconResources.infoIcon,
                            SemanticColorToken.Content.Neutral.subtle
                        )
                    }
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
                fieldLabel(stringResource(R.string.phone_label))
                val colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT
                // The chip reads as change when a number exists and as register when phone is null
                // or empty.
                val buttonText = if (!phone.isNullOrEmpty()) {
                    stringResource(R.string.phone_change)
                } else {
                    stringResource(R.string.phone_register)
                }
                val accessory = TextField.TrailingStyle.TrailingChip(
                    chipColor = colorSet,
                    chipText = buttonText,
                    onChipClick = onPhoneUpdate
                )
                val phoneStatus = if (!phone.isNullOrEmpty()) TextField.Status.ACTIVATED else TextField.Status.INACTIVE
                // formatNumber gives null for numbers it can't parse, such as an empty one
                val formattedPhone = PhoneNumberUtils.formatNumber(phone ?: "", Locale.getDefault().country)
                    ?: (phone ?: "")
                // The value-change callback is empty, so the phone number never changes through
                // typing, only through the chip and a new phone value from the caller.
                textFieldBlock(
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

/**
 * Forwards the tapped payment method to onClick unchanged.
 */
private fun onPgClicked(onClick: (PaymentPGGettable) -> Unit, pg: PaymentPGGettable) {
    onClick(pg)
}

/**
 * Drops the text. It is the default onTextChange of Discount.
 */
private fun ignoreTextInput(text: String) {
}

/**
 * Forwards the selected payment method to onSelect unchanged.
 */
private fun onPgSelected(onSelect: (PaymentPGGettable) -> Unit, pg: PaymentPGGettable) {
    onSelect(pg)
}

/**
 * Passes the checked flag through to onCheck as given.
 */
private fun onChecked(onCheck: (Boolean) -> Unit, checked: Boolean) {
    onCheck(checked)
}

/**
 * Sends the result of uiState.selectedValue() to the callback.
 */
private fun notifySelectedValue(callback: (Any?) -> Unit, uiState: PaymentViewModel.UiState) {
    callback(uiState.selectedValue())
}

/**
 * Drops the text it receives.
 */
private fun ignoreTextChange(text: String) {
}

/**
 * Drops the text it receives.
 */
private fun ignoreTextEdit(text: String) {
}

/**
 * Drops the payment method it receives.
 */
private fun ignorePgSelect(pg: PaymentPGGettable) {
}

/**
 * Drops the flag it receives.
 */
private fun ignoreCheck(checked: Boolean) {
}

/**
 * Maps a chip's enabled flag to its color set, so the voucher and point chips look disabled
 * exactly when chipEnabled is false.
 */
private fun buttonColorSet(enabled: Boolean): ButtonRule.ColorSet {
    if (enabled) {
        return ButtonRule.ColorSet.NEUTRAL_SOFT
    }
    return ButtonRule.ColorSet.DISABLED
}

/**
 * Draws one payment method as a bordered LARGE button with an optional logo and a one-line label.
 * Its checked look comes from gettable.isChecked(), and a tap calls onClick with no arguments. The
 * container color is the same in both states, and only the 1.5dp outline and the label color
 * switch between the primary and neutral tokens.
 */
@Composable
internal fun PaymentMethodButton(gettable: PaymentPGGettable, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The LARGE size supplies the button height, the horizontal padding and the gap after the
    // logo.
    val style: ButtonSizeStyle = ButtonDefault.Size.LARGE
    val set: ButtonColorSet = ButtonRule.ColorSet.PRIMARY_DEFAULT.colorSet(false)
    // A checked method uses the primary outline and label colors, otherwise the neutral ones.
    val checked = gettable.isChecked()
    val outlineColor = if (checked) set.outlineColor else SemanticColorToken.Outline.Neutral.soft
    val labelColor = if (checked) set.labelColor else SemanticColorToken.Content.Neutral.default
    // clip comes before background, border and clickable, so the fill, the outline and the ripple
    // all follow buttonShape.
    Row(
        modifier = modifier
            .height(style.buttonHeight)
            .clip(AppTheme.shapes.buttonShape)
            .background(set.containerColor)
            .border(1.5.dp, outlineColor, AppTheme.shapes.buttonShape)
            .clickable { onClick() }
            .padding(horizontal = style.padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty image string skips both the logo and its spacer, leaving only the label
        // centered. The logo is scaled to fit a 20dp height.
        if (gettable.GetImage().isNotEmpty()) {
            AsyncImage(
                model = gettable.GetImage(),
                contentDescription = gettable.getDisplayName(),
                modifier = Modifier.height(20.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.width(style.iconPadding))
        }
        // A long name is cut to one line with an ellipsis.
        Text(
            gettable.getDisplayName(),
            color = labelColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BdsTypography.titleSDefault
        )
    }
}

/**
 * Public entry point. It lays out the top bar, the bottom pay bar and the scrolling body from
 * uiState and routes each callback to the part that uses it. onDetails is the pay button,
 * onBottomSheet gets stepper changes, onPreview the change header, onReserve the reservation
 * toggle and onRetry the terms placeholder's reload. All parameters have defaults, so the screen
 * can be composed with none.
 */
@Composable
public fun PaymentScreen(
    uiState: PaymentViewModel.UiState = PaymentViewModel.UiState(),
    onBack: () -> Unit = {},
    onDetails: () -> Unit = {},
    onPhoneChanged: (String) -> Unit = {},
    onPointChanged: (PaymentPGGettable) -> Unit = {},
    onCouponToggled: (Boolean) -> Unit = {},
    onNameChanged: (String) -> Unit = {},
    onTermsChanged: () -> Unit = {},
    onAgree: (Int, Boolean) -> Unit = { _, _ -> },
    onPolicy: (Int, String) -> Unit = { _, _ -> },
    onOption: (String) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onTermsDismiss: () -> Unit = {},
    onCoupon: () -> Unit = {},
    onReserve: (Boolean) -> Unit = {},
    onRetry: () -> Unit = {},
    onBottomSheet: (PaymentOptionGettable, Int) -> Unit = { _, _ -> },
    onPreview: () -> Unit = {},
) {
    // reserveLater drives two places: it empties the bottom bar's marked days and sets the
    // reservation toggle.
    val isReserveLater = uiState.reserveLater
    val reservationCalendar = uiState.reservationCalendar
    // A missing calendar gives an empty list of selected times.
    val selectedTimes = reservationCalendar?.selectedTimesList.orEmpty()
    val isAvailable = uiState.isReservationAvailable

    // safeDrawingPadding insets the whole scaffold from system bars and cutouts, and the bars are
    // laid out inside that area.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        containerColor = SemanticColorToken.Background.Neutral.default,
        topBar = {
                PaymentScreen(
                    onBackAction = {
                        onBack()
                    },
                    uiState = uiState,
                )
        },
        bottomBar = {
            PaymentContent(
                isPostPayment = false,
                showDateTimeSelectError = isReserveLater,
                selectedDates = selectedTimes,
                reservationCalendar = reservationCalendar,
                uiState = uiState,
                onPaymentClicked = onDetails,
            )
        }
    ) {
        // The padding from Scaffold must be applied inside, or content slides under the top and
        // bottom bars.
        PaymentSurface(contentPadding = it) {
            // The reservation section is shown only while uiState.isReservationAvailable is true.
            PaymentScreenContent(
                uiState = uiState,
                onOptionChanged = onBottomSheet,
                onOptionAction = onPreview,
                isReservationVisible = isAvailable,
                reservationCalendar = reservationCalendar,
                isReservationEnabled = isReserveLater,
                onReservationAction = onReserve,
                onUserNameChanged = onOption,
                onPhoneUpdate = onInfoClick,
                onVoucherValueChanged = onNameChanged,
                onVoucherSubmitAction = onTermsChanged,
                onEventVoucherAction = onTermsDismiss,
                onUseVoucher = onCoupon,
                onPaymentPg = onPointChanged,
                onNextStep = onCouponToggled,
                onNextStep2 = onPhoneChanged,
                onHospitalRequestItemChanged = onAgree,
                onHospitalRequestItemTextChanged = onPolicy,
                onPaymentAction = onRetry,
            )
        }
    }
}

/**
 * Lists the user agreement terms, each as a title with a detail link, followed by a notice and a
 * closing confirmation line.
 */
@Composable
fun Agreement(uiState: PaymentViewModel.UiState) {
    // Nothing is shown while there are no terms to agree to
    val termsModel = uiState.userAgreement ?: run {
        // run is inline, so this return leaves Agreement itself before any UI is emitted.
        return
    }
    // The context is read during composition because LocalContext is only available there, and the
    // click lambdas below use it later.
    val context = LocalContext.current
    //region Term List
    Column {
        SectionHeaderItem(
            SectionHeader().apply {
                title = "이용자 동의"
                setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
            },
        )
        // Each term is a (title, link) pair
        termsModel.agreementList.forEach { term ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = term.first,
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.default,
                )
                // The link is clipped to the small shape before clickable, so the ripple stays
                // inside it. A tap opens term.second through RedirectHelper.goSchemeWebView.
                Text(
                    text = "상세보기",
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Neutral.subtle,
                    modifier = Modifier
                        .clip(MaterialTheme.appShapes.small)
                        .clickable(
                            onClick = {
                                RedirectHelper.goSchemeWebView(context, term.second)
                            },
                        ),
                )
            }
        }

        // Notice text padded on both sides to line up with the rows above.
        Text(
            text = stringResource(R.string.notification_terms_agreement_info),
            style = BdsTypography.captionMDefault,
            color = SemanticColorToken.Content.Neutral.alter,
            modifier = Modifier.fillMaxWidth().padding(start = 18.dp, top = 8.dp, end = 18.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "주문 내용을 확인하였으며, 정보제공 등에 동의합니다.",
                style = BdsTypography.captionSDefault,
                color = SemanticColorToken.Content.Neutral.subtle,
            )
        }
    }
    //endregion
}

/**
 * Returns Unit. It is the default for the click callbacks of Discount.
 */
private fun noOpUnit() = Unit

/**
 * Ignores the index and the target state.
 */
private fun noOpToggle(index: Int, targetState: Boolean) = Unit

/**
 * Ignores the index and the label.
 */
private fun noOpSelect(index: Int, label: String) = Unit
