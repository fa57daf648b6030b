/*
 * Hands a CallOut's layout to CallOutView via setupBy, then wires the view's close and button
 * actions back to the model.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderRawCallOutBinding
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.view.custom.CallOutView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawCallOutViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderRawCallOutBinding, CallOut>(itemView) {
    private val callOutView: CallOutView by lazy { binding.callOutView }

    override fun bindByModel(data: CallOut) {
        with(callOutView) {
            setupBy(data)

            // Listeners are reassigned on every bind, so a recycled holder always acts on the
            // CallOut it currently shows: close calls runDelete and the button calls runDetail.
            onCloseClickListener = View.OnClickListener {
                data.runDelete()
            }

            onButtonClickListener = View.OnClickListener {
                data.runDetail()
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderRawCallOutBinding = ViewholderRawCallOutBinding.bind(itemView)
}
