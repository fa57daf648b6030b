/*
 * Fills a call-out from a WritableEventAskMemoCallOut with the period in which event-ask memos can
 * still be written and how many can be written, using two lazily looked-up text views.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.ixverel.beautyplastic.databinding.ViewholderRawCalloutWritableEventAskMemoBinding
import com.ixverel.beautyplastic.model.content.etc.WritableEventAskMemoCallOut
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawCallOutWritableEventAskMemoViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderRawCalloutWritableEventAskMemoBinding, WritableEventAskMemoCallOut>(
        itemView
    ) {
    private val periodWritableEventAskMemoTextView: AppCompatTextView by lazy { binding.periodWritableEventAskMemo }
    private val writableEventAskMemoCountTextView: AppCompatTextView by lazy { binding.writableEventAskMemoCount }

    override fun bindByModel(data: WritableEventAskMemoCallOut) {
        // The period text is shown as given, only wrapped in parentheses.
        periodWritableEventAskMemoTextView.text =
            String.format("(%s)", data.writablePeriodText)
        // A null writableCount falls back to 0 before formatting, so the label is never left
        // blank: null becomes toDefaultNumFormat(0) followed by the counter suffix 개, and a count
        // of 3 becomes the formatted 3 followed by 개.
        writableEventAskMemoCountTextView.text =
            String.format(
                "%s개",
                StringUtil.toDefaultNumFormat(data.writableCount ?: 0)
            )
    }

    override fun createBinding(itemView: View): ViewholderRawCalloutWritableEventAskMemoBinding = ViewholderRawCalloutWritableEventAskMemoBinding.bind(itemView)
}
