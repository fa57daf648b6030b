/*
 * Keeps the payment-option selection for an event screen and publishes it as a read-only StateFlow
 * of UiState. Initial selection comes from the constructor: payment mode takes the given list,
 * otherwise the single selected option. The three public methods each copy the current selection,
 * change it, and push a new list into the state. Every option's detailHandler is wired at
 * construction to raise that option's quantity.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class EventOptionViewModel (
    mode : SelectMode,
    options : List<PaymentOption>,
    selectedOption : PaymentOption ?= null,
    discountVouchers : List<DiscountVoucher> = emptyList(),
    useOptionCard : Boolean = false,
    includeVat : Boolean = false,
    isPaymentMode : Boolean = false,
    paymentSelectedOptions: List<PaymentOption> = emptyList(),
): ActionViewModel() {


    enum class SelectMode {
        SINGLE, MULTI
    }

    data class UiState(
        val mode: SelectMode,
        val options: List<PaymentOption>,
        val selectedOptions: List<PaymentOption> = emptyList(),
        val discountVouchers : List<DiscountVoucher> = emptyList(),
        val useOptionCard : Boolean = false,
        val includeVat : Boolean = false,
        val isPaymentMode : Boolean = false,
    ) {

        /**
         * Computed once from options, not from the selection; an option with a null optionCount
         * counts as not multi-quantity.
         */
        val hasMultiQuantity: Boolean = options.any { it.optionCount?.let { it > 1 } == true }

        /**
         * For example, two selected options with display count 2 and min quantity 3, and 1 and 5,
         * give 2*3 + 1*5 = 11.
         */
        val totalAmount: Int
            get() = selectedOptions.sumOf { it.getDisplayCount() * it.getMinQuantity() }

    }

    private val mutableState = kotlinx.coroutines.flow.MutableStateFlow<UiState>(
        UiState(
            mode = mode,
            options = options,
            selectedOptions = if (isPaymentMode) {
                paymentSelectedOptions
            } else {
                // apply sets count to 1 on the caller's own object before wrapping it, so the
                // passed instance is changed too.
                selectedOption?.apply { count = 1 }?.let { listOf(it) } ?: emptyList()
            },
            discountVouchers = discountVouchers,
            useOptionCard = isPaymentMode || useOptionCard,
            includeVat = includeVat,
            isPaymentMode = isPaymentMode
        )
    )

    val uiState: StateFlow<UiState> = mutableState

    init {
        options.forEach {
            // Tapping an option's detail routes to increaseQuantity, so it adds the option or
            // raises its count.
            it.detailHandler = { item ->
                increaseQuantity(it)
            }
        }
    }

    // Carries id, scheme and type over from the source onto this instance
    private fun PaymentOption.copyKeepingAuxData(source: PaymentOption): PaymentOption =
        apply {
            id = source.id
            scheme = source.scheme
            type = source.type
        }

    fun increaseQuantity(option: PaymentOption) {
        val currentList = mutableState.value.selectedOptions.toMutableList()
        // Options are matched by id, not by equality, so a copy with the same id finds the stored
        // entry.
        val existing = currentList.withIndex().find { it.value.id == option.id }

        if(existing != null && existing.index != -1) {
            // Ten is the ceiling: at count 10 a toast is shown and the list is left unchanged.
            if (existing.value.count >= 10) {
                showToast("수량은 1개에서 10까지 가능해요")
                return
            }

            // A SPECIAL_DISCOUNT option already in the list is held at one.
            if(existing.value.optionType == PaymentOption.OptionType.SPECIAL_DISCOUNT) {
                if (existing.value.count >= 1) {
                    showToast("1회체험가 옵션의 최대 구매 가능 수량은 1개입니다.")
                    return
                }
            }

            // The entry is replaced at the same index, so the list order stays put.
            val updated = existing.value.copy(count = existing.value.count + 1).copyKeepingAuxData(existing.value)
            currentList.removeAt(existing.index)
            currentList.add(existing.index, updated)
            mutableState.update { state ->
                state.copy(
                        selectedOptions = currentList
                    )
            }
        }
        else {
            // 새로 추가
            currentList.add(0, option.copy(count = 1).copyKeepingAuxData(option))
            mutableState.update { state ->
                state.copy(
                    selectedOptions = currentList
                )
            }
        }
    }

    fun decreaseQuantity(option: PaymentOption) {
        val currentList = mutableState.value.selectedOptions.toMutableList()
        val existing = currentList.withIndex().find { it.value.id == option.id }

        if(existing != null && existing.index != -1) {
            // Count never drops below one here; taking an option out is left to removeOption.
            if (existing.value.count <= 1) {
                showToast("수량은 1개에서 10까지 가능해요")
                return
            }

            val updated = existing.value.copy(count = existing.value.count - 1).copyKeepingAuxData(existing.value)
            currentList.removeAt(existing.index)
            currentList.add(existing.index, updated)
            mutableState.update { state ->
                state.copy(
                    selectedOptions = currentList
                )
            }
        }
    }

    fun removeOption(option: PaymentOption) {
        val currentList = mutableState.value.selectedOptions.toMutableList()
        // This uses equality rather than id matching, and the state is pushed even when nothing
        // was removed.
        currentList.remove(option)
        mutableState.update { state ->
            state.copy(
                selectedOptions = currentList
            )
        }
    }

}
