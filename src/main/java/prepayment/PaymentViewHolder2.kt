/*
 * Renders a Payment's gateway options as a single-choice list of inflated rows, plus a checkbox
 * tied to a flag on the Payment. Each bind rebuilds the rows from paymentPgs and rebinds the
 * checkbox. A row click clears every row and every PaymentPG.isChecked, marks the clicked one,
 * notifies the Payment through invokeUpdateHandler and restyles the row, with updateSelectionState
 * turning each flag into colors.
 */
package prepayment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import app.resources3.ColorRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.ui.binding.CheckableRowBinding

import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentPG
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class PaymentViewHolder2(itemView: View) : BindingViewHolder<CheckableRowBinding>(itemView) {

    private val optionContainer: LinearLayoutCompat by lazy { binding.listRow }
    private val selectAllCheckBox: AppCompatCheckBox by lazy { binding.checkBox }

    override fun createBinding(itemView: View): CheckableRowBinding = CheckableRowBinding.bind(itemView)

    override fun bindItem(model: Model) = bindPayment(model as Payment)

    fun bindPayment(data: Payment) {
        val list = data.paymentPgs
        // Old rows must go before new ones are added, since the holder is recycled and rows would
        // otherwise pile up; with a null list the container stays empty.
        optionContainer.removeAllViews()
        list?.let { pgs ->
            pgs.asSequence().map {
                // Every row's click action gets the full list so it can clear all options, not
                // only its own.
                buildPaymentView(data, it, pgs)
            }.forEach {
                optionContainer.addView(it)
            }
        }
        // Detaching the listener first keeps the programmatic isChecked assignment below from
        // firing onSelectAllChanged and an extra update call.
        selectAllCheckBox.setOnCheckedChangeListener(null)
        selectAllCheckBox.isChecked = data.isPrevUsedPaymentPgChecked
        selectAllCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectAllChanged(data, buttonView, isChecked)
        }
    }

    private fun buildPaymentView(payment: Payment, pg: PaymentPG, dataList: List<PaymentPG>): View {
        return createPaymentView(payment, pg) {
            resetSelections(dataList)
        }
    }

    private fun createPaymentView(payment: Payment, pg: PaymentPG, action: () -> Unit): View {
        val inflater = LayoutInflater.from(itemView.context)
        // Passing the container as parent with attachToRoot false gives the row matching layout
        // params without attaching it; bindPayment adds it later.
        val containerView = inflater.inflate(LayoutIds2.itemPaymentPg, optionContainer, false)
        val logoImageView = containerView.findViewById<GlideImageView>(ResourceIds.pgLogo)
        val nameTextView = containerView.findViewById<TextView>(ResourceIds.pgName)
        logoImageView.load(pg.image)
        nameTextView.text = pg.name
        val isChecked = pg.isChecked
        updateSelectionState(isChecked, containerView)
        containerView.setOnClickListener {
            onPaymentClick(action, pg, payment, it)
        }
        return containerView
    }

    // Only one payment option can be selected, so every option is cleared before a new one is picked.
    private fun resetSelections(dataList: List<PaymentPG>) {
        deselectAll()
        dataList.forEach { item -> item.isChecked = false }
    }

    private fun onSelectAllChanged(payment: Payment, buttonView: CompoundButton, isChecked: Boolean) {
        // Writes isCustomIsCheckedPrevUsedPaymentPG, a different property from
        // isPrevUsedPaymentPgChecked, which bindPayment reads.
        payment.isCustomIsCheckedPrevUsedPaymentPG = isChecked
        payment.invokeUpdateHandler()
    }

    private fun onPaymentClick(action: () -> Unit, pg: PaymentPG, payment: Payment, view: View) {
        // The action runs resetSelections first, which sets isSelected false on every row, this
        // one included, so isSelect below is true and clicking an already chosen row keeps it
        // chosen.
        action.invoke()
        val isSelect = !view.isSelected
        pg.isChecked = isSelect
        payment.invokeUpdateHandler()
        updateSelectionState(isSelect, view)
    }

    private fun updateSelectionState(isSelect: Boolean, view: View) {
        view.isSelected = isSelect
        // Stroke and background change only when the row root is a MaterialCardView; other roots
        // get just the text color change.
        val item = view as? MaterialCardView
        item?.let {
            item.strokeColor = if (isSelect) {
                ContextCompat.getColor(itemView.context.applicationContext, ColorRes.selectedAccent)
            } else {
                ContextCompat.getColor(itemView.context.applicationContext, ColorRes.unselectedCard)
            }
            item.setBackgroundColor(if (isSelect) Color.parseColor("#F8F8FF") else ContextCompat.getColor(itemView.context.applicationContext, ColorRes.unselectedCard))
        }

        view.findViewById<TextView>(ResourceIds.pgName).setTextColor(if (isSelect) {
            ContextCompat.getColor(itemView.context.applicationContext, ColorRes.selectedAccent)
        } else {
            ContextCompat.getColor(itemView.context.applicationContext, ColorRes.unselectedText)
        })

    }

    private fun deselectAll() {
        for (index in 0 until optionContainer.childCount) {
            optionContainer.getChildAt(index).let { updateSelectionState(false, it) }
        }
    }

}
