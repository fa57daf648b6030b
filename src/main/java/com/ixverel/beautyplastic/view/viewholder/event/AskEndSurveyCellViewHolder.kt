/*
 * Binds an Ask to a cell whose help button calls the model's runDetail when tapped. The cell does
 * no other work, and the text and look of the button come from the layout.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.ixverel.beautyplastic.databinding.ViewholderAskEndSurveyCellBinding
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class AskEndSurveyCellViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderAskEndSurveyCellBinding, Ask>(itemView) {
    private val eventEvaluationHelpButton: AppCompatButton by lazy {
        this.binding.buttonEventEvaluationHelp
    }

    override fun bindByModel(data: Ask) {
        // Each bind replaces the listener, so a recycled cell acts on the Ask it currently shows.
        this.eventEvaluationHelpButton.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderAskEndSurveyCellBinding = ViewholderAskEndSurveyCellBinding.bind(itemView)
}
