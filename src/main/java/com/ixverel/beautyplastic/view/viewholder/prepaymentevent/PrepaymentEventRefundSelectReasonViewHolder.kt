/*
 * Lets the user pick a refund reason from a resource-backed spinner or type their own, writing the
 * choice into the bound Refund and calling runUpdate after each change. Each bind rebuilds the
 * spinner adapter at the prompt position. It also attaches a selection listener that shows or
 * hides the free-text field and subscribes to debounced text changes of that field. Spinner picks
 * and typed text both write refundReason, so whichever changed last wins.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventRefundSelectReasonBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers

class PrepaymentEventRefundSelectReasonViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPrepaymentEventRefundSelectReasonBinding, Refund>(itemView) {
    override fun createBinding(itemView: View): ViewholderPrepaymentEventRefundSelectReasonBinding =
        ViewholderPrepaymentEventRefundSelectReasonBinding.bind(itemView)

    private val selectRefundReasonSpinner by lazy { binding.selectRefundReason }
    private val writeRefundReasonEditText by lazy { binding.writeRefundReason }

    init {
        // Typed reasons are capped at 50 characters. The filter is set once per holder, not on
        // each bind.
        writeRefundReasonEditText.filters = arrayOf(
            InputFilter.LengthFilter(50)
        )
    }

    private fun setupSpinner(spinner: Spinner): Spinner =
        spinner.apply {
            // Item 0 of this array acts as a prompt: it cannot be picked and is drawn grey.
            val refundReasons = Global.appContext.resources.getStringArray(R.array.refund_reason)

            adapter = object : ArrayAdapter<String>(
                itemView.context,
                R.layout.spinner_refund_reason,
                refundReasons
            ) {
                // Disables the prompt row. getDropDownView below colours that row grey_400 and
                // draws every other row in grey_900.
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }

                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return super.getDropDownView(position, convertView, parent).apply {
                        val tv = this as TextView
                        if (position == 0) {
                            tv.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_400))
                        } else {
                            tv.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_900))
                        }
                    }
                }

                // The closed spinner gets 18 dp of left padding and the same colouring, so a
                // spinner with nothing picked shows the prompt in grey.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    return (super.getView(position, convertView, parent) as TextView).apply {
                        setPadding(18.dpToPx(), 0, 0, 0)
                        if (position == 0) {
                            setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_400))
                        } else {
                            setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_900))
                        }
                    }
                }
            }

            // A freshly set adapter starts on the prompt, so each bind shows no reason picked.
            setSelection(0)
        }

    override fun bindByModel(data: Refund) {
        selectRefundReasonSpinner.apply {
            setupSpinner(this)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // do nothing
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Animates the layout change when the text field is shown or hidden. It also
                    // runs for the prompt row, before that case returns early.
                    TransitionManager.beginDelayedTransition(
                        rootView as ViewGroup,
                        ChangeBounds()
                    )
                    // Position 4 is the write-your-own entry. refundReason is cleared here and
                    // stays empty until text arrives from the debounced subscription below.
                    if (position == 4) {
                        data.isWriteComment = true
                        data.refundReason = ""
                        data.runUpdate()
                        setViewsVisible(writeRefundReasonEditText)
                    } else {
                        // Selecting the prompt changes nothing, so the previous reason and the
                        // field's visibility stay as they were.
                        if (position == 0) {
                            return
                        }
                        data.isWriteComment = false
                        setViewsGone(writeRefundReasonEditText)
                        // The spinner label itself becomes the reason. It is set before runUpdate
                        // so that the update sees the new value.
                        data.refundReason = adapter.getItem(position).toString()
                        data.runUpdate()
                    }
                }
            }

            // Keeps the text field in line with the current selection: it is visible only while
            // the last item is selected.
            if (selectedItemPosition == count - 1) {
                setViewsVisible(writeRefundReasonEditText)
            } else {
                setViewsGone(writeRefundReasonEditText)
            }
        }

        // Debounced by 300 ms so data updates after typing pauses rather than on every keystroke.
        // textChanges emits the current text on subscribe; skip(1) drops it, so a rebind keeps a
        // reason picked from the spinner.
        RxTextView.textChanges(writeRefundReasonEditText)
            .skip(1)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).apply {
                // Each emission copies the typed text into refundReason, replacing any label
                // picked from the spinner.
                val subscription = subscribe {
                    data.refundReason = it.toString()
                    data.runUpdate()
                }
                // The subscription is kept in subscriptions, and also in detachDisposable when
                // that is non-null.
                subscriptions.add(subscription)
                detachDisposable?.add(subscription)
            }
    }
}
