/*
 * Binds a Refund item to a spinner card where the user picks a refund reason or types one. Each
 * bind installs a fresh ReasonAdapter, resets the selection to entry 0 and attaches a listener
 * that writes the chosen reason into the Refund and calls invokeUpdateHandler. Position 4 switches
 * to free text instead, and typed text reaches the Refund the same way through a debounced Rx
 * subscription added to subscriptions. ReasonAdapter shows entry 0 in the hint colour and makes it
 * impossible to pick.
 */
package prepayment

import com.ixverel.beautyplastic.R

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.resources3.ColorRes
import app.resources3.LayoutIds
import app.resources3.LayoutIds2
import app.ui.binding.SpinnerCardBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding.widget.RxTextView

class RefundViewHolder(itemView: View) : BindingViewHolder<SpinnerCardBinding>(itemView) {

    private val reasonSpinner: AppCompatSpinner by lazy { binding.spinner }

    private val reasonInput: AppCompatEditText by lazy { binding.input }

    /**
     * A new adapter is set on each bind, so any earlier choice is dropped and the selection goes
     * back to entry 0.
     */
    private fun setupSpinner(sppiner: Spinner) = sppiner.apply {
        adapter = ReasonAdapter(
            Global.appContext().resources.getStringArray(R.array.refund_reason),
            itemView.context,
            LayoutIds2.spinnerItem
        )
        setSelection(0)
    }

    override fun bindItem(model: Model) {
        bindRefund(
            model as Refund
        )
    }

    fun bindRefund(data: Refund) {

        setupSpinner(reasonSpinner)

        // The listener is replaced on every bind, so selections write into the current Refund
        // only.
        reasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Animates bound changes across the whole root view as the input appears or
                // disappears.
                TransitionManager.beginDelayedTransition(
                    reasonSpinner.rootView as ViewGroup,
                    ChangeBounds()
                )

                // Position 0 is the disabled first entry and has an empty branch, so reporting it
                // leaves the Refund untouched.
                when (position) {
                    4 -> {
                        //writecomment
                        data.isWriteComment = true
                        // The reason is cleared so the earlier spinner text is not sent as the
                        // reason while the user has typed nothing yet.
                        data.refundReason = ""
                        data.invokeUpdateHandler()
                        showViews(reasonInput)
                    }
                    0 -> {
                    }
                    else -> {
                        data.isWriteComment = false
                        goneViews(reasonInput)
                        // The reason stored is the text of the chosen entry.
                        data.refundReason = reasonSpinner.adapter.getItem(position).toString()
                        data.invokeUpdateHandler()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // Sets the input's starting visibility by comparing the current selection with the
        // adapter's last entry.
        if (reasonSpinner.selectedItemPosition == reasonSpinner.count - 1) {
            showViews(reasonInput)
        } else goneViews(reasonInput)


        // Nothing is subscribed when subscriptions is null. Debouncing by 300 ms writes only the
        // text left after a pause in typing, and the result is moved to the main thread before it
        // updates the Refund and fires its handler.
        subscriptions
            ?.add(
                RxTextView.textChanges(reasonInput)
                    .debounce(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        data.refundReason = it.toString()
                        data.invokeUpdateHandler()
                    })
    }

    init {
        // Caps typed reasons at 50 characters.
        reasonInput.filters = arrayOf(InputFilter.LengthFilter(50))
    }

    override fun createBinding(itemView: View) = SpinnerCardBinding.bind(itemView)

    private class ReasonAdapter(objects: Array<String>, context: Context, layoutId: Int) :
        ArrayAdapter<String>(
            context,
            layoutId,
            objects
        ) {
        // The first dropdown row is drawn in the hint colour and the others in the default colour;
        // both are set every time because row views are reused.
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            if (position == 0) view.setTextColor(ContextCompat.getColor(Global.appContext(), R.color.text_hint))
            else view.setTextColor(ContextCompat.getColor(Global.appContext(), R.color.text_default))
            return view
        }

        // Entry 0 cannot be picked from the dropdown, so it only shows while nothing has been
        // chosen.
        override fun isEnabled(position: Int) = position != 0

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            // Only the closed spinner view gets the 18 dp left padding; dropdown rows keep the
            // layout's own padding.
            view.setPadding(dpIntToPx(18), 0, 0, 0)
            if (position == 0) view.setTextColor(ContextCompat.getColor(Global.appContext(), R.color.text_hint))
            else view.setTextColor(ContextCompat.getColor(Global.appContext(), R.color.text_default))
            return view
        }
    }
}
