/*
 * Binds the Q&A button row, whose only view is the write-question button. A click calls the
 * ContentButton's handler stored under the "go_write_question" key.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderPrepaymentEventQnaButtonsBinding
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class PrepaymentEventQnaButtonsViewHolder(itemView: View): ModelBindingViewHolder<ViewholderPrepaymentEventQnaButtonsBinding, ContentButton>(itemView) {
    private val goWriteQuestionButton: RoundRectButton by lazy { binding.goWriteQuestionButton }

    override fun bindByModel(data: ContentButton) {
        goWriteQuestionButton.setOnClickListener {
            // When the map has no such entry, the safe call makes the click do nothing.
            data.handlers["go_write_question"]?.invoke(data)
        }
    }

    override fun createBinding(itemView: View) = ViewholderPrepaymentEventQnaButtonsBinding.bind(itemView)
}
