/*
 * Shows a payment's PG options as a list of cards, plus a checkbox for reusing the previously used
 * PG, and writes user choices back to the Payment model. bindByModel rebuilds the cards from
 * paymentPgs on every bind. Each card's click clears every card and model flag, then marks the
 * clicked one and calls runUpdate. Card appearance follows each view's isSelected flag through
 * changeChecked.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentPgBinding
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PaymentPGViewHolder(itemView: View)
    : ModelBindingViewHolder<ViewholderPaymentPgBinding, Payment>(itemView)
{
    private val paymentMethodsView: LinearLayoutCompat by lazy {
        binding.paymentMethodList
    }
    private val usePGNextPaymentCheckBox: AppCompatCheckBox by lazy {
        binding.usedPgNextPayment
    }

    /**
     * Stroke and background change only for MaterialCardView children; the name text recolours for
     * any view, which must contain payment_method_name.
     */
    private fun changeChecked(isChecked: Boolean, view: View) {
        view.isSelected = isChecked
        (view as? MaterialCardView)?.let { cardView ->
            cardView.strokeColor = if (isChecked) {
                ContextCompat.getColor(itemView.context.applicationContext, R.color.brand_color)
            }
            else {
                ContextCompat.getColor(itemView.context.applicationContext, R.color.white)
            }
            cardView.setBackgroundColor(if (isChecked) {
                Color.parseColor("#F8F8FF")
            }
            else {
                ContextCompat.getColor(itemView.context.applicationContext, R.color.white)
            })
        }
        val pgName = view.findViewById<TextView>(R.id.payment_method_name)
        pgName.setTextColor(
                if (isChecked) {
                    ContextCompat.getColor(itemView.context.applicationContext, R.color.brand_color)
                }
                else {
                    ContextCompat.getColor(itemView.context.applicationContext, R.color.grey_700)
                }
        )
    }

    /**
     * Resets appearance only; the click handler built in bindByModel also clears the model flags.
     */
    internal fun clearChecked() {
        for (i in 0 until paymentMethodsView.childCount) {
            changeChecked(false, paymentMethodsView.getChildAt(i))
        }
    }

    /**
     * Inflated with attachToRoot false so bindByModel adds it; the initial look comes from the
     * model's isChecked.
     */
    private fun createRawPaymentMethod(payment: Payment, paymentMethod: PaymentPG, clearCheckedHandler: () -> Unit): View {
        val itemView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.view_payment_pg, paymentMethodsView, false)
        val paymentIcon: GlideImageView = itemView.findViewById(R.id.payment_method_icon)
        val paymentName: TextView = itemView.findViewById(R.id.payment_method_name)
        paymentIcon.load(paymentMethod.image)
        paymentName.text = paymentMethod.name

        val checked: Boolean = paymentMethod.isChecked()
        changeChecked(checked, itemView)

        // The order matters: clearCheckedHandler has already set this view's isSelected to false,
        // so isSelect is always true and a click selects rather than toggles.
        itemView.setOnClickListener { view ->
            clearCheckedHandler()
            val isSelect = !view.isSelected
            paymentMethod.setChecked(isSelect)
            payment.runUpdate()
            changeChecked(isSelect, view)
        }
        return itemView
    }

    override fun bindByModel(data: Payment) {
        val paymentPGList = data.paymentPgs
        // Needed because a rebound holder would otherwise keep the previous model's cards
        // alongside the new ones.
        paymentMethodsView.removeAllViews()
        // A null paymentPgs leaves the list empty; the clear handler captures this bind's list
        // only.
        paymentPGList?.asSequence()?.map { paymentPG ->
            createRawPaymentMethod(data, paymentPG) {
                 clearChecked()
                 paymentPGList.forEach { it.setChecked(false) }
            }
        }?.forEach {
            paymentMethodsView.addView(it)
        }

        // Detaching first keeps the programmatic isChecked assignment from firing the old
        // listener, which would write into the previous model and call runUpdate.
        usePGNextPaymentCheckBox.setOnCheckedChangeListener(null)
        usePGNextPaymentCheckBox.isChecked = data.isPrevUsedPaymentPgChecked
        usePGNextPaymentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            data.isPrevUsedPaymentPgChecked = isChecked
            data.runUpdate()
        }
    }

    override fun createBinding(itemView: View): ViewholderPaymentPgBinding = ViewholderPaymentPgBinding.bind(itemView)

}
