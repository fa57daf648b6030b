/*
 * Shows the details of one Payment (merchant UID, purchase time and, when known, the hospital
 * where it was paid) and lets the user copy the merchant UID to the clipboard. The view fields are
 * lazy delegates over the binding that createBinding builds from the item view. bindByModel fills
 * those fields from the Payment and sets the copy button's click listener.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentResultInfoBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentResultInfoViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderPaymentResultInfoBinding, Payment>(itemView) {

    /**
     * Each lazy delegate reads the binding only on first access and then keeps the same view for
     * the life of this holder.
     */
    private val merchantUidTextView: AppCompatTextView by lazy { binding.merchantUid }
    private val copyMerchantUidButton: RoundRectButton by lazy { binding.copyMerchantUid }
    private val purchaseAtTextView: AppCompatTextView by lazy { binding.purchaseAt }
    private val purchasePlaceTextView: AppCompatTextView by lazy { binding.purchasePlace }

    override fun bindByModel(data: Payment) {
        merchantUidTextView.text = String.format(
            Global.appContext.getString(R.string.merchant_uid_info),
            data.merchantUid
        )
        purchaseAtTextView.text = String.format(
            Global.appContext.getString(R.string.purchase_at_info),
            data.purchasedAt
        )

        // A null hospital name hides the row. Both branches set visibility, so a holder bound
        // again never keeps the row state from an earlier Payment.
        data.onsiteHospitalName?.let { hospitalName ->
            purchasePlaceTextView.text = "결제한 병원: $hospitalName"
            purchasePlaceTextView.visibility = View.VISIBLE
        } ?: run {
            purchasePlaceTextView.visibility = View.GONE
        }


        // The listener is replaced on every bind, so it always copies the UID of the Payment bound
        // most recently.
        copyMerchantUidButton.setOnClickListener {
            val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is the app name. A null merchantUid copies an empty string rather
            // than failing.
            val clipData = ClipData.newPlainText(Global.appContext.getString(R.string.app_name), data.merchantUid ?: "")
            clipboard.setPrimaryClip(clipData)
            // A toast confirms the copy, because the clipboard change is otherwise invisible.
            Global.appContext.showToast(Global.appContext.getString(R.string.copy_merchant_uid))
        }
    }

    override fun createBinding(itemView: View): ViewholderPaymentResultInfoBinding {
        return ViewholderPaymentResultInfoBinding.bind(itemView)
    }
}
