/*
 * Deserialized model holding a total voucher discount and a receivable flag, shown and wired up
 * according to its type string. ComposeModel and bindData both resolve type through ModelType. The
 * coupon container type gets its own component and, when its scheme is missing, a default voucher
 * list scheme. bindData sets detailHandler to open the scheme, so it has to run before that
 * handler is used.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.HomeCouponContainerItemComponent
import com.ixverel.beautyplastic.compose.component.item.DiscountVoucherTotalDiscountPriceItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.openScheme

data class DiscountVoucherTotalDiscountPrice(
    @SerializedName("total_discount_voucher")
    var totalDiscountPrice: Int = 0,
    @SerializedName("receivable_discount_voucher")
    private val receivable: Boolean = false
) : Model(), ModelComposable, ModelDataBindable, DiscountVoucherTotalDiscountPriceGettable {
    companion object {
        private const val DISCOUNT_VOUCHER_LIST_SCHEME = "babi://v6/detail/prepayment_events/discount_voucher/list"
    }

    enum class ModelType(val type: String) {
        COUPON_CONTAINER("coupon.container");

        companion object {
            /**
             * A null or unknown type string gives null, which both when blocks send to their
             * default branch.
             */
            fun findByType(type: String?): ModelType? = entries.firstOrNull { it.type == type }

            val types: List<String>
                get() = entries.map { it.type }
        }
    }

    /**
     * Exposes the private receivable flag through the gettable interface.
     */
    override val isReceivable: Boolean
        get() = receivable

    override val formattedTotalDiscountPrice: String
        get() = FormatUtils.formatWonAmount(totalDiscountPrice)

    @Composable
    override fun ComposeModel() {
        when (ModelType.findByType(type)) {
            ModelType.COUPON_CONTAINER -> HomeCouponContainerItemComponent(this)
            else -> DiscountVoucherTotalDiscountPriceItemComponent(this)
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        when (ModelType.findByType(type)) {
            ModelType.COUPON_CONTAINER -> {
                // Fills in the scheme only when it is null or empty, so a scheme that is already
                // supplied is kept.
                if (scheme.isNullOrEmpty()) scheme = DISCOUNT_VOUCHER_LIST_SCHEME
            }
            else -> {}
        }
        detailHandler = { openScheme(viewModel, scheme) }
    }
}
