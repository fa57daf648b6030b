/*
 * Shows the payment options in a modal bottom sheet and hands the chosen options back to the
 * launching screen as an activity result. The companion's createOptionSheet packs the options,
 * select mode, vouchers and flags into intent extras, and createViewModel unpacks the same keys to
 * build the EventOptionViewModel, so the two must stay in step. ComposeContent collects the view
 * model's UI state and connects the sheet's callbacks either to the view model or to returning a
 * result. Closing always goes through hiding the sheet. The activity finishes only after the sheet
 * has been visible and then reaches Hidden, so the result must be set before hiding.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.domain.usecase.event.isAttributeExposureEnabled
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.EventOptionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.extension.showToast

class EventOptionsBottomPopupActivity : BaseComposeActivity<EventOptionViewModel>() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposeContent(
        modifierArg: Int,
    ) {
        // When getViewModel returns null, the composable returns early and no sheet is drawn.
        val vm = getViewModel() ?: return
        val scope = rememberCoroutineScope()
        // With skipPartiallyExpanded the sheet has no half-open stop: it is either expanded or
        // Hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val uiState by vm.uiState.collectAsState()

        // The result is set before hiding starts, so it is already in place when the close watcher
        // calls finish.
        val onSelected: (List<PaymentOption>) -> Unit = { options ->
            returnSelectedOptions(options)
            closeBottomSheet(scope, sheetState)
        }

        val onClose: () -> Unit = {
            closeBottomSheet(scope, sheetState)
        }

        val onIncrease: (PaymentOption) -> Unit = vm::increaseQuantity
        val onDecrease: (PaymentOption) -> Unit = vm::decreaseQuantity
        val onRemove: (PaymentOption) -> Unit = vm::removeOption

        // An empty selection only shows a toast and keeps the sheet open. Otherwise, returning the
        // selection and closing happen only inside the block passed to
        // SessionHelper.runIfVerified.
        val onConfirm: () -> Unit = {
            if (uiState.selectedOptions.isEmpty()) {
                vm.showToast("옵션을 선택해주세요")
            } else {
                SessionHelper.runIfVerified(this@EventOptionsBottomPopupActivity) {
                    returnSelectedOptions(uiState.selectedOptions)
                    closeBottomSheet(scope, sheetState)
                }
            }
        }

        // onDismissRequest does nothing here. Finishing the activity is left to the watcher on
        // sheetState.currentValue below.
        ModalBottomSheet(
            onDismissRequest = { },
            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = null,
        ) {
            EventOptionsSheetContent(
                uiState = uiState,
                onSelected = onSelected,
                onIncrease = onIncrease,
                onDecrease = onDecrease,
                onRemove = onRemove,
                onClose = onClose,
                onConfirm = onConfirm,
            )
        }

        // 열기
        LaunchedEffect(Unit) { sheetState.show() }

        // The sheet state starts as Hidden before show() runs. Without this flag, the watcher
        // below would finish the activity on the first composition.
        var wasShown by remember { mutableStateOf(false) }

        // 닫힘 감지 → finish
        LaunchedEffect(sheetState.currentValue) {
            // Trace: Hidden at start is ignored, Expanded sets wasShown, and the next Hidden calls
            // finish.
            if (sheetState.currentValue != SheetValue.Hidden) {
                wasShown = true
            } else if (wasShown) {
                finish()
            }
        }

        OldScreenSideEffect(vm)
    }

    /**
     * Entry and exit use the same pair of popup animations.
     */
    override fun applyEnterTransition() {
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit)
    }

    override fun applyExitTransition() {
        overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun closeBottomSheet(scope: CoroutineScope, state: SheetState) {
        // hide suspends while the sheet animates, so it runs in a coroutine. Finishing comes from
        // the currentValue watcher, not from here.
        scope.launch { state.hide() }
    }

    /**
     * The result packs the options as a Parcelable ArrayList under SELECTED_OPTIONS_KEY. A later
     * call replaces any earlier result.
     */
    private fun returnSelectedOptions(selected: List<PaymentOption>) {
        setResult(
            RESULT_OK,
            Intent().putParcelableArrayListExtra(
                SELECTED_OPTIONS_KEY,
                selected.toArrayList(),
            ),
        )
    }

    /**
     * The factory calls createViewModel, so the intent extras are read only when the view model is
     * first created.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory { initializer { createViewModel() } }

    override fun viewModelClass() = EventOptionViewModel::class

    private fun createViewModel(): EventOptionViewModel {
        // A missing or blank extra falls back to MULTI. valueOf throws IllegalArgumentException
        // for a name that is not a SelectMode constant.
        val modeRaw = intent.getStringExtra(EXTRA_SELECT_MODE).orElseIfBlank { "MULTI" }
        val selectMode = EventOptionViewModel.SelectMode.valueOf(modeRaw)
        // On API 33 and above the typed getter is used, and older versions use the deprecated
        // untyped one. A missing list becomes an empty list.
        @Suppress("DEPRECATION")
        val entries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_OPTIONS, PaymentOption::class.java)
        } else {
            intent.getParcelableArrayListExtra<PaymentOption>(EXTRA_OPTIONS)
        } ?: listOf()
        // Unlike the lists, a missing selected option stays null.
        @Suppress("DEPRECATION")
        val selectedOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_SELECTED_OPTION, PaymentOption::class.java)
        } else {
            intent.getParcelableExtra<PaymentOption>(EXTRA_SELECTED_OPTION)
        }
        @Suppress("DEPRECATION")
        val discountVouchers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_DISCOUNT_VOUCHERS, DiscountVoucher::class.java)
        } else {
            intent.getParcelableArrayListExtra<DiscountVoucher>(EXTRA_DISCOUNT_VOUCHERS)
        } ?: listOf()
        // The card layout is used only when the caller does not force the legacy UI and
        // isAttributeExposureEnabled returns true. For example, force_legacy_option_ui set to true
        // gives false whatever the feature check says.
        val useOptionCardLayout =
            !intent.getBooleanExtra(EXTRA_FORCE_LEGACY_OPTION_UI, false) &&
                    isAttributeExposureEnabled()
        // Both flags default to false when the caller leaves them out.
        val includeVat = intent.getBooleanExtra(EXTRA_INCLUDE_VAT, false)
        val isPaymentMode = intent.getBooleanExtra(EXTRA_IS_PAYMENT_MODE, false)
        // Initial payment selections default to an empty list when absent.
        @Suppress("DEPRECATION")
        val paymentInitialSelectedOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_PAYMENT_SELECTED_OPTIONS, PaymentOption::class.java)
        } else {
            intent.getParcelableArrayListExtra<PaymentOption>(EXTRA_PAYMENT_SELECTED_OPTIONS)
        } ?: listOf()
        return EventOptionViewModel(
            mode = selectMode,
            options = entries,
            selectedOption = selectedOption,
            discountVouchers = discountVouchers,
            useOptionCard = useOptionCardLayout,
            includeVat = includeVat,
            isPaymentMode = isPaymentMode,
            paymentSelectedOptions = paymentInitialSelectedOptions,
        )
    }

    companion object {

        /**
         * This key is public because the caller reads the returned options from the result intent
         * under it.
         */
        const val SELECTED_OPTIONS_KEY = "selected_options"

        /**
         * These private keys are written by createOptionSheet and read by createViewModel.
         * Renaming one on a single side silently drops that value to its default.
         */
        private const val EXTRA_SELECT_MODE = "select_mode"
        private const val EXTRA_OPTIONS = "options"
        private const val EXTRA_SELECTED_OPTION = "selected_option"
        private const val EXTRA_DISCOUNT_VOUCHERS = "discount_vouchers"
        private const val EXTRA_FORCE_LEGACY_OPTION_UI = "force_legacy_option_ui"
        private const val EXTRA_INCLUDE_VAT = "include_vat"
        private const val EXTRA_IS_PAYMENT_MODE = "is_payment_mode"
        private const val EXTRA_PAYMENT_SELECTED_OPTIONS = "payment_selected_options"

        /**
         * The intent that opens the option sheet. A caller launches it for a result and reads the
         * chosen options under SELECTED_OPTIONS_KEY.
         */
        fun createOptionSheet(
            context: Context,
            options: List<PaymentOption>,
            selectMode: EventOptionViewModel.SelectMode = EventOptionViewModel.SelectMode.MULTI,
            selectedOption: PaymentOption? = null,
            discountVouchers: List<DiscountVoucher> = emptyList(),
            includeVat: Boolean = false,
            isPaymentMode: Boolean = false,
            paymentSelectedOptions: List<PaymentOption> = emptyList(),
            forceLegacyOptionUi: Boolean = false,
        ): Intent = Intent(context, EventOptionsBottomPopupActivity::class.java)
            .putExtra(EXTRA_SELECT_MODE, selectMode.name)
            .putParcelableArrayListExtra(EXTRA_OPTIONS, options.toArrayList())
            .putExtra(EXTRA_SELECTED_OPTION, selectedOption)
            .putParcelableArrayListExtra(EXTRA_DISCOUNT_VOUCHERS, discountVouchers.toArrayList())
            .putExtra(EXTRA_FORCE_LEGACY_OPTION_UI, forceLegacyOptionUi)
            .putExtra(EXTRA_INCLUDE_VAT, includeVat)
            .putExtra(EXTRA_IS_PAYMENT_MODE, isPaymentMode)
            .putParcelableArrayListExtra(EXTRA_PAYMENT_SELECTED_OPTIONS, paymentSelectedOptions.toArrayList())
    }

}
