/*
 * Holder that builds its ViewBinding lazily from itemView on first access and forwards only
 * non-null models to bindItem.
 */
package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import com.ixverel.beautyplastic.model.Model
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<VB : ViewBinding>(itemView: View) : BaseViewHolder(itemView) {

    val binding: VB by lazy {
        createBinding(itemView)
    }

    override fun bind2(model: Model?) {
        if (model == null) {
            return
        }
        bindItem(model)
    }

    abstract fun bindItem(model: Model)

    abstract fun createBinding(view: View): VB
}
