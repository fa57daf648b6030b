/*
 * Renders the screen where a user asks for a refund on a prepaid payment and sends that request.
 * RequestRefundScreen reads the view model's UI state and loading status and routes every UI event
 * to a view model method. It also builds the confirmation bottom sheet, whose confirm button
 * launches the refund request and then calls onFinished. RequestRefundContent draws the option
 * checklist, the price summaries, the reason dropdown, the terms and the agree button, and keeps
 * only local UI state: scroll position, the terms section's offset and the partial-refund guide
 * flag. Each emission of the view model's events flow scrolls the page to the terms section.
 */
package com.ixverel.beautyplastic.compose.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.ButtonOrientation
import com.pritalix.android.ui.model.ButtonProperty
import com.pritalix.android.ui.model.Title
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.MultiLineTextFieldItemComponent
import com.ixverel.beautyplastic.compose.component.item.MultiLineTextFieldSize
import com.ixverel.beautyplastic.compose.component.item.SingleLineTextFieldItemComponent
import com.ixverel.beautyplastic.compose.component.item.TextFieldLengthCountPosition
import com.ixverel.beautyplastic.compose.component.item.sectionHeaderItem
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.TermsSegment
import com.ixverel.beautyplastic.model.content.prepaymentevent.hasMultipleOptionsWithPoints
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.payment.RefundConfirmType
import com.ixverel.beautyplastic.viewmodel.payment.RequestRefundViewModel
import com.ixverel.beautyplastic.viewmodel.payment.getCancelReasons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import app.resources2.ResourcePrimary
import theme.AppTheme
import androidx.compose.material3.HorizontalDivider
import app.badge.NavigationBarComponent

/**
 * Colour for the lines marked as warnings in the confirmation sheet text; no other part of the
 * screen uses it.
 */
private val RefundConfirmHighlightColor = Color(0xFFFB545E)

/**
 * Entry composable that binds RequestRefundViewModel to the stateless content. It recomposes
 * whenever uiState or loadingStatus2 emits, and only a SHOW loading status turns on the spinner
 * overlay.
 */
@Composable
fun RequestRefundScreen(
    viewModel: RequestRefundViewModel,
    onFinished: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val loadingStatus by viewModel.loadingStatus2.collectAsState()

    // Rebuilt on every recomposition from the current state, so the sheet that onDetail shows
    // matches the refundConfirmType in effect at that moment.
    val bottomSheet = refundConfirmBottomSheetModel(state) {
        // Runs in viewModelScope rather than a composition scope, so leaving the screen doesn't
        // cancel the request. onFinished runs only after requestRefund returns, and is never
        // reached if requestRefund throws.
        viewModel.viewModelScope.launch {
            viewModel.requestRefund()
            onFinished()
        }
    }

    // Each callback maps one-to-one onto a view model method. The events flow is passed through so
    // that the content can scroll to the terms section.
    RequestRefundContent(
        state = state,
        isLoading = loadingStatus == LoadingStatus.SHOW,
        onOptionClick = { option, checked -> viewModel.togglePaymentOption(option, checked) },
        onReason = { viewModel.setRefundReason(it) },
        onMemo = { viewModel.setCustomReason(it.orEmpty()) },
        onTermsToggle = { viewModel.setAgreed(it) },
        onTermsLinkClick = { viewModel.openUrl(it) },
        onRetry = { viewModel.fetchTerms() },
        onDetail = {
            // Nothing opens while the request can't be sent; the view model has said why
            if (!viewModel.isRefundValid()) {
                // Wraps the sheet model in a compose bottom-popup side effect handed to the view
                // model, which is what puts the sheet on screen.
                viewModel.showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(bottomSheet))
            }
        },
        onBack = onFinished,
        flow = viewModel.events,
    )

    viewModel.oldScreenSideEffect()
}

/**
 * Picks the title, text lines and buttons for the confirmation sheet from state.refundConfirmType.
 * The when statement covers LEGACY, DEFAULT and NO_AMOUNT, and in each branch only the first line
 * is built as a warning.
 */
@Composable
private fun refundConfirmBottomSheetModel(state: RequestRefundViewModel.UiState, onConfirmRefund: () -> Unit) : BottomSheetModel {
    val confirmRefund = stringResource(R.string.confirm_refund)
    val confirmButton = ButtonProperty(text = confirmRefund, onButtonClicked = onConfirmRefund)
    val cancelRefund = stringResource(R.string.cancel_refund)
    // The cancel button gets no onButtonClicked here, so it carries only its label.
    val cancelButton = ButtonProperty(text = cancelRefund)

    val (title, subTextItems, buttons) = when (state.refundConfirmType) {
        RefundConfirmType.LEGACY -> Triple(
            first = stringResource(R.string.pr_desc_refund_confirm),
            second = listOf(
                RefundConfirmLine(stringResource(id = R.string.msg_confirm_refund_info_legacy_1), true),
                RefundConfirmLine(stringResource(id = R.string.msg_confirm_refund_info_legacy_2)),
            ),
            third = listOf(cancelButton, confirmButton),
        )
        RefundConfirmType.DEFAULT -> Triple(
            first = stringResource(R.string.pr_desc_refund_confirm_title),
            second = listOf(
                RefundConfirmLine(stringResource(id = R.string.pr_desc_refund_confirm_1), true),
                RefundConfirmLine(stringResource(id = R.string.pr_desc_refund_confirm_2)),
                RefundConfirmLine(stringResource(id = R.string.pr_desc_refund_confirm_3)),
            ),
            third = listOf(cancelButton, confirmButton),
        )
        // Unlike the other two branches, this one puts the confirm button first and the cancel
        // button second, each with its own no-amount label. It also reuses
        // pr_desc_refund_confirm_2 as its fourth line.
        RefundConfirmType.NO_AMOUNT -> {
            Triple(
                first = stringResource(R.string.pr_no_amount_refund_confirm_title),
                second = listOf(
                    RefundConfirmLine(stringResource(R.string.pr_no_amount_refund_confirm_desc_1), true),
                    RefundConfirmLine(stringResource(R.string.pr_no_amount_refund_confirm_desc_2)),
                    RefundConfirmLine(stringResource(R.string.pr_no_amount_refund_confirm_desc_3)),
                    RefundConfirmLine(stringResource(R.string.pr_desc_refund_confirm_2)),
                ),
                third = listOf(
                    ButtonProperty(text = stringResource(R.string.pr_no_amount_refund_confirm_button), onButtonClicked = onConfirmRefund),
                    ButtonProperty(text = stringResource(R.string.pr_no_amount_refund_cancel_button))
                ),
            )
        }
    }

    // Packs the chosen text into a single SubTextSpanned content with horizontally laid-out
    // buttons.
    return BottomSheetModel(
        title = Title(title),
        contents = listOf(
            BottomSheetContent.SubTextSpanned {
                // One line per item; warning lines are highlighted
                buildAnnotatedString {
                    // Example: the lines [A (warning), B, C] build "A\nB\nC", and only A is drawn
                    // in RefundConfirmHighlightColor.
                    subTextItems.forEachIndexed { index, line ->
                        if (index > 0) {
                            // The separator goes before every line except the first, so the text
                            // never starts or ends with a blank line.
                            append("\n")
                        }
                        if (line.isWarning) {
                            withStyle(SpanStyle(color = RefundConfirmHighlightColor)) {
                                append(line.text)
                            }
                        } else {
                            append(line.text)
                        }
                    }
                }
            }
        ),
        buttonOrientation = ButtonOrientation.HORIZONTAL,
        buttons = buttons
    )
}

/**
 * Preview of the full screen with previewState and no-op callbacks. The flow parameter keeps its
 * emptyFlow default, so the preview never scrolls.
 */
@Preview
@Composable
private fun RequestRefundPreview() {
    AppTheme {
        RequestRefundContent(
            state = previewState,
            isLoading = false,
            onOptionClick = { _, _ -> },
            onReason = {},
            onMemo = {},
            onTermsToggle = {},
            onTermsLinkClick = {},
            onRetry = {},
            onDetail = {},
            onBack = {},
        )
    }
}

/**
 * Uses the same previewState and no-op callbacks as the preview above.
 */
@Preview
@Composable
private fun RequestRefundNoSelectionPreview() {
    AppTheme {
        RequestRefundContent(
            state = previewState,
            isLoading = false,
            onOptionClick = { _, _ -> },
            onReason = {},
            onMemo = {},
            onTermsToggle = {},
            onTermsLinkClick = {},
            onRetry = {},
            onDetail = {},
            onBack = {},
        )
    }
}

/**
 * Stateless body of the screen; all data comes from state and every action leaves through a
 * callback. With the default emptyFlow, the collector below finishes at once and no scroll
 * happens.
 */
@Composable
private fun RequestRefundContent(
    state: RequestRefundViewModel.UiState,
    isLoading: Boolean,
    onOptionClick: (PaymentOption, Boolean) -> Unit,
    onReason: (String) -> Unit,
    onMemo: (String?) -> Unit,
    onTermsToggle: (Boolean) -> Unit,
    onTermsLinkClick: (String) -> Unit,
    onRetry: () -> Unit,
    onDetail: () -> Unit,
    onBack: () -> Unit,
    flow: Flow<Unit> = emptyFlow(),
) {
    // Set by onPaymentOptionSelected and cleared by the guide sheet's dismiss callback.
    var partialRefundGuideBottomSheetOpened by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Y offset in pixels of TermsSection inside the scrolling Column, updated on each layout pass.
    // It stays 0 while legacy terms are shown, so a scroll request then goes to the top.
    var termsPositionY by remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so the flow is collected once for as long as this composable stays in the
    // composition. A different flow passed in later is not picked up.
    LaunchedEffect(Unit) {
        flow.collect {
            // positionInParent is measured within the scrollable Column's content, so it is in the
            // same pixel units that animateScrollTo expects.
            scrollState.animateScrollTo(termsPositionY.toInt())
        }
    }

    Scaffold(topBar = {
        NavigationBarComponent(
            title = stringResource(R.string.pr_title_refund),
            modifier = Modifier.statusBarsPadding(),
            onBack = onBack,
        )
    }, containerColor = SemanticColorToken.Container.Neutral.inverse) { scaffoldPadding ->
        Column(modifier = Modifier
            .padding(scaffoldPadding)
            .verticalScroll(scrollState), verticalArrangement = Arrangement.Top) {
            // True when the sorted option list is empty; it is passed to RefundPriceSection as
            // isEmptyPrice.
            val hasNoRefundOptions = state.getSortedPaymentOptions().isEmpty()
            // Wraps the caller's toggle so that selecting an option can also open the
            // partial-refund guide sheet.
            RefundOptions(state, onOptionClick = {option, isSelected ->
                onPaymentOptionSelected(
                    onOptionClick = onOptionClick,
                    onPartialRefundSheetChanged = { partialRefundGuideBottomSheetOpened = it },
                    option = option,
                    isSelected = isSelected
                )
            })
            Divider()
            // Every total comes from a UiState getter and is widened with toLong() for this
            // section. Both price sections receive the same getAvailablePaymentOptions list.
            PaymentPriceSection(
                originalPrice = state.getAdjustedTotal().toLong(),
                discountPrice = state.getNetTotal().toLong(),
                couponDiscount = state.getTotalPrice().toLong(),
                voucherDiscount = state.getDiscountTotal().toLong(),
                totalPrice = state.getPointTotal().toLong(),
                multipleVoucherOptions = state.getAvailablePaymentOptions(),
                summaryLabel = stringResource(R.string.lbl_free_refund),
            )
            Divider()
            // Unlike the section above, this one receives the point total and refundable amount
            // without conversion.
            RefundPriceSection(
                totalAmount = state.getPointTotal(),
                usedOptions = state.getPaymentOptionsWithPoints(),
                refundAmount = state.getRefundableAmount(),
                multipleVoucherOptions = state.getAvailablePaymentOptions(),
                isEmptyPrice = hasNoRefundOptions,
            )
            Divider()
            RefundReason(state = state, onCancelContent = onReason, onCancelReason = onMemo)
            // Two 8dp dividers in the container colour make a 16dp blank gap instead of a grey
            // band.
            Divider(color = SemanticColorToken.Container.Neutral.inverse)
            Divider(color = SemanticColorToken.Container.Neutral.inverse)

            // Only the non-legacy TermsSection reports its position, so only it can be the target
            // of the events-flow scroll.
            if (state.isLegacyTerms) {
                LegacyTerms(state.legacyTerms)
            } else {
                TermsSection(
                    state = state,
                    onAgreeChange = onTermsToggle,
                    onLinkClick = onTermsLinkClick,
                    onRetry = onRetry,
                    modifier = Modifier.onGloballyPositioned { termsPositionY = it.positionInParent().y },
                )
            }
            // Two default dividers make a 16dp grey band above the agree button.
            Divider()
            Divider()
            // Tapping opens the confirmation sheet through onDetail. The button is enabled only
            // while the payment holds no invalid options.
            BottomButtonUnitComponent(
                onClick = onDetail,
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.lbl_agree),
                enabled = !state.hasInvalidPaymentOptions,
                type = ButtonColorType.PLASTIC_SURGERY
            )
        }

        // The guide sheet needs both the flag and at least one enabled option. If the flag is set
        // while the list is empty, it stays set, and the sheet appears as soon as an option
        // becomes enabled.
        val partialRefundOptions = state.getEnabledPaymentOptions()
        if (partialRefundGuideBottomSheetOpened && partialRefundOptions.isNotEmpty()) {
            PartialRefundGuideBottomSheet(partialRefundOptions) {
                // Dismissing the sheet clears the flag, so it reopens only after another
                // qualifying selection.
                partialRefundGuideBottomSheetOpened = false
            }
        }

        // Emitted after the Column inside the Scaffold content, so while loading it covers the
        // page with a centred spinner.
        AnimatedVisibility(visible = isLoading, modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Sends the toggle to the view model first, then decides whether to open the guide sheet. Any
 * recomposition that shows the sheet therefore reads option state that already includes this
 * toggle.
 */
private fun onPaymentOptionSelected(
    onOptionClick: (PaymentOption, Boolean) -> Unit,
    onPartialRefundSheetChanged: (Boolean) -> Unit,
    option: PaymentOption,
    isSelected: Boolean,
) {
    onOptionClick(option, isSelected)
    // The sheet opens only on selection, never on deselection, and only for an option that is used
    // and whose payment has multiple options with points.
    if (isSelected && option.isUsed && option.hasMultipleOptionsWithPoints()) {
        onPartialRefundSheetChanged(true)
    }
}

/**
 * Preview of the option checklist alone, with a no-op toggle.
 */
@Preview
@Composable
private fun RequestRefundOptionsPreview() {
    AppTheme {
        RefundOptions(previewState) { _, _ -> }
    }
}

/**
 * Every divider on this screen is 8dp thick; colour defaults to the divider token.
 */
@Composable
private fun Divider(color: Color = SemanticColorToken.Divider.default) {
    HorizontalDivider(thickness = 8.dp, color = color)
}

/**
 * Shows a placeholder with retry while terms is null, otherwise the agreement header and the
 * expandable blocks. The expanded state is local and starts open, so it resets whenever this
 * composable leaves and re-enters the composition.
 */
@Composable
private fun TermsSection(
    state: RequestRefundViewModel.UiState,
    onAgreeChange: (Boolean) -> Unit,
    onLinkClick: (String) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(true) }
    val terms = state.terms

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.inverse)
            .padding(top = 24.dp),
    ) {
        // A null terms value covers both loading and failure; isTermsLoading tells the placeholder
        // which of the two to show, alongside the failure message and onRetry.
        if (terms == null) {
            TermsPlaceholder(state.isTermsLoading, stringResource(R.string.msg_terms_load_failed), onRetry)
        } else {
            // A missing title becomes "" and missing blocks become an empty list. A tap on the
            // header sends the inverse of the current isTermsAgreed, and the checkbox changes only
            // once the view model updates state.
            TermsAgreeHeader(
                title = terms.title ?: "",
                checked = state.isTermsAgreed,
                isExpanded = expanded,
                onAgreeClick = { onAgreeChange(!state.isTermsAgreed) },
                onExpandToggle = { expanded = !expanded }
            )
            // Expanding or collapsing only changes local UI; it is never reported upward.
            AnimatedVisibility(visible = expanded) {
                TermsBlocks(
                    blocks = terms.blocks ?: emptyList(),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(16.dp),
                    onLinkClick = onLinkClick,
                )
            }
        }
    }
}

/**
 * Plain-text refund policy for legacy terms. A null or empty list shows the default policy string;
 * otherwise the items are joined one per line.
 */
@Composable
private fun LegacyTerms(list: List<String>?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright)
    ) {
        val header = SectionHeader(SectionHeader.ModelType.DEFAULT.type, stringResource(id = R.string.title_refund_policy))
        header.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
        header.sectionHeaderItem()

        Text(
            modifier = Modifier
                .padding(horizontal = 18.dp),
            text = list?.takeIf { it.isNotEmpty() }?.joinToString("\n") ?: stringResource(id = R.string.msg_refund_policy_default),
            style = BdsTypography.bodySDefault,
            color = SemanticColorToken.Content.Neutral.subtle,
        )
    }
}

/**
 * The header has two separate tap targets. The weighted checkbox-and-title row calls onAgreeClick,
 * and the expand icon calls onExpandToggle, so toggling the view never changes agreement.
 */
@Composable
private fun TermsAgreeHeader(
    title: String,
    checked: Boolean,
    isExpanded: Boolean,
    onAgreeClick: () -> Unit,
    onExpandToggle: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onAgreeClick)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox drawable and its tint both follow checked: the primary content colour
            // when on, grey when off.
            Icon(
                painter = painterResource(
                    id = if (checked) {
                        ResourcePrimary.checkboxOn
                    } else {
                        ResourcePrimary.checkboxOff
                    }
                ),
                contentDescription = null,
                tint = if (checked) {
                    SemanticColorToken.Content.Primary.default
                } else {
                    AtomicColorPalette.Grey.c400
                },
                modifier = Modifier.size(24.dp),
            )
            TermsTitleText(title = title)
        }
        TermsExpandIcon(
            expanded = isExpanded,
            modifier = Modifier.clickable(onClick = onExpandToggle)
        )
    }
}

/**
 * Draws the "select all" row over the full option list. Options that are not refundable still
 * appear but cannot be tapped and are left out of "select all".
 */
@Composable
private fun RefundOptions(
    state: RequestRefundViewModel.UiState,
    onOptionClick: (PaymentOption, Boolean) -> Unit,
) {
    // Only refundable options count toward the "select all" state.
    val selectableOptions = state.paymentOptions.filter { it.isRefundable() }
    // Example: with three refundable options and two checked, this is false, so tapping "select
    // all" sends true for all three. With none refundable it stays false and the tap sends
    // nothing.
    val allSelected = selectableOptions.isNotEmpty() && selectableOptions.all { it.isChecked }
    Column {
        Row(
            modifier = Modifier
                .clickable {
                    // Passes the unfiltered list; toggleAllOptions applies the refundable filter
                    // itself.
                    toggleAllOptions(
                        options = state.paymentOptions,
                        selected = allSelected,
                        onToggleOption = onOptionClick
                    )
                }
                .padding(horizontal = 18.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(if (allSelected) R.drawable.ic_check_on else R.drawable.ic_check_off),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (allSelected) Color(0xFF7264FF) else AtomicColorPalette.Grey.c400,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(id = R.string.pr_option_select_all),
                style = BdsTypography.bodySDefault,
                color = SemanticColorToken.Content.Neutral.default,
            )
        }
        HorizontalDivider()
        // The 1dp spacing over a divider-coloured background draws a thin line between items.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Divider.default),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // Each row's click is disabled when the option is not refundable. Used options get
            // their label in the warning colour.
            state.paymentOptions.forEach { option ->
                PaymentOptionItem(
                    option = option,
                    modifier = Modifier.clickable(enabled = option.isRefundable()) {
                        onOptionClicked(onOptionClick, option)
                    },
                    label = refundAvailabilityMessage(option),
                    labelColor = if (option.isUsed) SemanticColorToken.Content.Warning.default else SemanticColorToken.Content.Neutral.soft,
                    leading = {
                        Icon(
                            painter = painterResource(if (option.isChecked) R.drawable.ic_check_on else R.drawable.ic_check_off),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = if (option.isChecked) Color(0xFF7264FF) else AtomicColorPalette.Grey.c400,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Sends the same target value, the inverse of selected, to every refundable option one call at a
 * time, so the view model receives one toggle per option.
 */
private fun toggleAllOptions(
    options: List<PaymentOption>,
    selected: Boolean,
    onToggleOption: (PaymentOption, Boolean) -> Unit,
) {
    options
        .filter { it.isRefundable() }
        .forEach { onToggleOption(it, !selected) }
}

/**
 * Flips one option relative to its current isChecked.
 */
private fun onOptionClicked(onOptionClick: (PaymentOption, Boolean) -> Unit, option: PaymentOption) {
    onOptionClick(option, !option.isChecked)
}

/**
 * Reason picker: a read-only field anchors a dropdown of cancel reasons, and a memo field appears
 * only when the last reason is chosen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RefundReason(
    state: RequestRefundViewModel.UiState,
    onCancelContent: (String) -> Unit,
    onCancelReason: (String?) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    // Reasons come from getCancelReasons(); the position of the last entry decides whether a memo
    // is kept and shown.
    val items = getCancelReasons()

    Column {
        val header = SectionHeader(SectionHeader.ModelType.DEFAULT.type, stringResource(id = R.string.title_refund_reason))
        header.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
        header.sectionHeaderItem()

        // onExpandedChange flips the local flag rather than using the value it is given.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth(),
        ) {
            Box(
                modifier = Modifier
                    .menuAnchor(MenuAnchorType.PrimaryNotEditable)
                    .fillMaxWidth()
            ) {
                // The field is disabled and shows state.refundReason; the reason changes only
                // through the menu items.
                SingleLineTextFieldItemComponent(
                    text = state.refundReason,
                    enabled = false,
                    placeholder = stringResource(R.string.ph_refund_reason),
                    endIcon = R.drawable.ic_arrow_down,
                )
            }
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = SemanticColorToken.Container.Neutral.inverse,
            ) {
                // Picking a reason closes the menu before reporting it.
                items.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = option,
                                color = SemanticColorToken.Content.Neutral.default,
                                textAlign = TextAlign.Center,
                                style = BdsTypography.bodySDefault
                            )
                        },
                        onClick = {
                            expanded = false
                            onCancelContent(option)
                            // Only the last reason keeps a free-text reason
                            if (option != items.last()) {
                                // Any reason but the last clears the memo to null, which the
                                // screen turns into an empty custom reason.
                                onCancelReason(null)
                            }
                        }
                    )
                }
                // A trailing entry that only renders an 8dp blank spacer and closes the menu.
                DropdownMenuItem(
                    text = { Spacer(modifier = Modifier.height(8.dp)) },
                    onClick = { expanded = false }
                )
            }
        }

        // Uses string equality with the last reason, so the memo field shows whenever the stored
        // reason text matches that entry.
        AnimatedVisibility(visible = state.refundReason == items.last()) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .padding(top = 10.dp)
            ) {
                // Memo input is capped at 50 characters with no counter. Every change goes through
                // onCancelReason to the view model.
                MultiLineTextFieldItemComponent(
                    onTextChange = { onCancelReason(it) },
                    placeholder = stringResource(id = R.string.ph_refund_reason_detail),
                    maxLength = 50,
                    counterPosition = TextFieldLengthCountPosition.NONE,
                    size = MultiLineTextFieldSize.LARGE,
                )
            }
        }
    }
}

/**
 * refundReason is the first reason, so the memo field stays hidden in previews.
 */
private val previewState = RequestRefundViewModel.UiState(
    paymentOptions = listOf(
        createRefundPaymentOption("인모드", 1, optionType = PaymentOption.OptionType.SPECIAL_DISCOUNT),
        createRefundPaymentOption("제모", 5),
        createRefundPaymentOption("리쥬란 1CC", 3, 2, isChecked = true),
        createRefundPaymentOption("울쎄라 300샷", 1, refundable = false),
    ),
    refundReason = getCancelReasons().first(),
    terms = PaymentTerms(
        "환불 정책을 확인했어요",
        listOf(
            createBlock(TermsBlock.Type.HEADING, "시술권 환불 안내"),
            createBlock(TermsBlock.Type.BULLET, "시술권은 구매일 기준 360일 이내 사용 또는 환불 가능해요."),
            createBlock(TermsBlock.Type.BULLET, "기간 내 미사용 시 자동 환불돼요."),
            createBlock(TermsBlock.Type.HEADING, "부분 환불"),
            createBlock(TermsBlock.Type.BULLET, "1회 기준가 차감 후 사용하지 않은 시술권 만큼 환불돼요"),
            createBlock(TermsBlock.Type.BULLET, "1회 기준가, 사용 횟수에 따라 환불 금액이 0원일 수 있어요."),
            TermsBlock(
                TermsBlock.Type.NOTE.value,
                listOf(
                    TermsSegment("*본 환불 상세 정책은 "),
                    TermsSegment("시술권 환불 규정", "link", "https://policy.example/policy-refund-prepayment"),
                    TermsSegment("을 통해서 확인 부탁드려요."),
                )
            ),
        )
    ),
    isLegacyTerms = false,
)

/**
 * Builds a sample option with a 50000 list price per unit and 45000 sale price per unit. Example:
 * optionCount 3 and usedCount 2 give beforePrice 150000, paymentPrice 135000, discountPrice 15000,
 * customerChargePrice 100000, availableCount 1 and expectedRefundPrice 35000.
 */
private fun createRefundPaymentOption(
    name: String,
    optionCount: Int,
    usedCount: Int = 0,
    isChecked: Boolean = false,
    refundable: Boolean = true,
    optionType: PaymentOption.OptionType = PaymentOption.OptionType.DEFAULT,
): PaymentOption {
    val originalPrice = 50000 * optionCount
    val salePrice = optionCount * 45000
    // Always 50000, because originalPrice is 50000 times optionCount. An optionCount of 0 throws
    // ArithmeticException here.
    val unitPrice = originalPrice / optionCount
    val usedPrice = unitPrice * usedCount
    // A usedCount larger than optionCount gives a negative remaining count; nothing here clamps
    // it.
    val remainCount = optionCount - usedCount
    // expectedRefundPrice subtracts used units at the list price from the sale total and floors
    // the result at 0. Example: 1 option used once gives 45000 - 50000 = -5000, which becomes 0.
    return PaymentOption(
        refundStatus = PaymentOption.RefundStatus.PURCHASE_COMPLETED,
        name = name,
        discountRate = 10,
        beforePrice = originalPrice,
        discountPrice = originalPrice - salePrice,
        paymentPrice = salePrice,
        discountedPrice = salePrice,
        discountVoucherDiscountAmount = 0,
        pointDiscountAmount = 0,
        totalCount = optionCount,
        refundCount = 0,
        refundedAt = null,
        treatmentsTotalCount = optionCount,
        wrapperPaymentTreatments = null,
        availablePurchase = true,
        optionType = optionType,
        optionCount = optionCount,
        thumbnailImage = null,
        unitPrice = unitPrice,
        usedCount = usedCount,
        availableCount = remainCount,
        refundable = refundable,
        usedOptionUnitPrice = unitPrice,
        customerChargePrice = usedPrice,
        expectedRefundPrice = (salePrice - usedPrice).coerceAtLeast(0),
        isChecked = isChecked,
    )
}

/**
 * Label under each option row. An option with no availableCount gets an empty label.
 */
@Composable
private fun refundAvailabilityMessage(item: PaymentOption): String {
    val remain = item.availableCount ?: return ""
    // A used option gets the count message formatted with its availableCount; an option that is
    // not used gets the msg_refund_unavailable text.
    return if (item.isUsed) {
        stringResource(id = R.string.msg_refund_available_count, remain)
    } else {
        stringResource(id = R.string.msg_refund_unavailable)
    }
}
