/*
 * Binds a CommentFilter model into a row with a best-first checkbox and two sort labels. The
 * active sort label is bold in the primary text colour and the other is normal in the secondary
 * colour. bindByModel sets the checkbox and the highlight from the model, then wires click
 * listeners that pass the same model to its optional handlers. A tap on a sort label restyles both
 * labels right away and then calls the handler, so the row shows the choice without being rebound.
 */
package com.ixverel.beautyplastic.view.viewholder.comment

import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderCommentFilterBinding
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort

class CommentFilterViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderCommentFilterBinding, CommentFilter>(itemView) {
    private val bestFirstCheckBox by lazy { binding.checkboxBestFirst }
    private val sort1TextView by lazy { binding.textviewCommentAsc }
    private val sort2TextView by lazy { binding.textviewCommentDesc }

    /**
     * Sets the styles of both labels, not just the chosen one, so no bold or colour left over from
     * an earlier bind stays on the other label; selectSort2 is the mirror image.
     */
    private fun selectSort1() {
        sort1TextView.run {
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_text_color))
            setTypeface(null, Typeface.BOLD)
        }
        sort2TextView.run {
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.secondary_text_color))
            setTypeface(null, Typeface.NORMAL)
        }
    }

    private fun selectSort2() {
        sort1TextView.run {
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.secondary_text_color))
            setTypeface(null, Typeface.NORMAL)
        }
        sort2TextView.run {
            setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_text_color))
            setTypeface(null, Typeface.BOLD)
        }
    }

    override fun createBinding(itemView: View) = ViewholderCommentFilterBinding.bind(itemView)

    override fun bindByModel(data: CommentFilter) {
        bestFirstCheckBox.isChecked = data.isBestFirst

        // A sort value other than ASC or DESC changes neither label, so both keep whatever styles
        // they already had.
        when (data.sort) {
            CommentSort.ASC -> selectSort1()
            CommentSort.DESC -> selectSort2()
            else -> {

            }
        }

        // Listeners are replaced on each bind, so every handler gets the model bound most
        // recently; a null handler makes the tap do nothing beyond the checkbox toggling itself.
        bestFirstCheckBox.setOnClickListener { data.bestFirstHandler?.invoke(data) }
        // The highlight is applied before the handler runs, so it is already in place even if the
        // handler does nothing.
        sort1TextView.setOnClickListener {
            selectSort1()
            data.sort1Handler?.invoke(data)
        }
        sort2TextView.setOnClickListener {
            selectSort2()
            data.sort2Handler?.invoke(data)
        }
    }
}
