/*
 * Shows the empty state of a prepayment event's Q&A list. It has a message addressed to the
 * current session user and a write-question button that runs the bound ContentButton's detail
 * action.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventQnaEmptyBinding
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventQnaEmptyViewHolder(itemView: View): ModelBindingViewHolder<ViewholderPrepaymentEventQnaEmptyBinding, ContentButton>(itemView) {
    private val emptyQnaTextView: AppCompatTextView by lazy { binding.emptyText }
    private val goWriteQuestionButton: RoundRectButton by lazy { binding.goWriteQuestionButton }

    override fun bindByModel(data: ContentButton) {
        // SessionHelper.userName is read on every bind, so the message follows whichever user is
        // signed in when the row is bound.
        emptyQnaTextView.text = String.format(
            Global.appContext.getString(R.string.format_empty_qna_text),
            SessionHelper.userName
        )
        // Unlike the Q&A buttons row, this button calls runDetail() directly rather than looking
        // up a key in the handlers map.
        goWriteQuestionButton.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View) = ViewholderPrepaymentEventQnaEmptyBinding.bind(itemView)
}
