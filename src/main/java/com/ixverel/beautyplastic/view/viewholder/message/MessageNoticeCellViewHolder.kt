/*
 * Displays a notice message cell by copying the notice's title and text into two bound text views;
 * the base view holder supplies the binding through createBinding and calls bindByModel with each
 * notice.
 */
package com.ixverel.beautyplastic.view.viewholder.message

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.databinding.ViewholderMessageNoticeCellBinding
import com.ixverel.beautyplastic.model.content.message.MessageNotice
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MessageNoticeCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderMessageNoticeCellBinding, MessageNotice>(itemView) {
    /**
     * Both views are resolved from the binding on first use and then reused for every later bind
     * of this holder.
     */
    private val messageNoticeTitle: TextViewCompatTint by lazy { binding.messageNoticeTitle }
    private val messageNoticeText: AppCompatTextView by lazy { binding.messageNoticeContents }

    override fun bindByModel(data: MessageNotice) {
        messageNoticeTitle.text = data.title
        messageNoticeText.text = data.text
    }

    override fun createBinding(itemView: View): ViewholderMessageNoticeCellBinding = ViewholderMessageNoticeCellBinding.bind(itemView)

}
