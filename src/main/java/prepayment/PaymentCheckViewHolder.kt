/*
 * Shows a checkable button that reflects and edits a Payment's sideEffectInsuranceAgree flag: 1
 * means checked and any other value means unchecked. Text color follows the button's state through
 * a ColorStateList set once at construction. The left drawable's tint is set by hand through
 * applyTint on every bind and click. A click flips the button, recolors the drawable, writes 1 or
 * 0 back to the model and calls its update handler.
 */
package prepayment

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.CheckableButtonItemBinding
import com.ixverel.beautyplastic.R

class PaymentCheckViewHolder(itemView: View): BindingViewHolder<CheckableButtonItemBinding>(itemView) {
    init {
        setupColors()
    }

    private fun setupColors() {
        // State sets are matched in order and the first match wins, so the empty set, which
        // matches any state, must stay last as the unchecked fallback.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(),
        )
        val textColors = ColorStateList(
            states,
            intArrayOf(
                ContextCompat.getColor(itemView.context.applicationContext, R.color.checked_tint),
                ContextCompat.getColor(itemView.context.applicationContext, R.color.checked_tint),
                ContextCompat.getColor(itemView.context.applicationContext, R.color.checked_tint),
                ContextCompat.getColor(itemView.context.applicationContext, R.color.unchecked_tint),
            )
        )

        binding.button.setTextColor(textColors)
        applyTint(R.color.unchecked_tint)
    }

    override fun createBinding(itemView: View): CheckableButtonItemBinding =
        CheckableButtonItemBinding.bind(itemView)

    override fun bindItem(item: Model) {
        item as Payment
        bindPayment(item)
    }

    fun bindPayment(payment: Payment) {
        binding.button.isChecked = (payment.sideEffectInsuranceAgree == 1)

        applyTint(
            if (binding.button.isChecked) {
                R.color.checked_tint
            } else {
                R.color.unchecked_tint
            }
        )

        binding.button.setOnClickListener { view ->
            onCheckClick(payment, view)
        }
    }

    private fun onCheckClick(payment: Payment, view: View) {
        val uncheckedColor = R.color.unchecked_tint
        val checkedColor = R.color.checked_tint

        val checked = binding.button.isChecked
        // The old state is read before flipping, and the tint and the flag below use its negation:
        // an unchecked box becomes checked, is tinted checked_tint, and stores 1.
        binding.button.isChecked = !checked

        applyTint(
            if (!checked) {
                checkedColor
            } else {
                uncheckedColor
            }
        )

        payment.sideEffectInsuranceAgree = if (!checked) 1 else 0
        payment.invokeUpdateHandler()
    }

    private fun applyTint(colorRes: Int) {
        // compoundDrawables holds left, top, right and bottom, so only the left drawable is
        // tinted, and nothing happens when it is null; SRC_IN keeps the drawable's shape but
        // replaces its color.
        binding
            .button.compoundDrawables.getOrNull(0)
            ?.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(Global.appContext(), colorRes),
                    PorterDuff.Mode.SRC_IN
                )
    }
}
