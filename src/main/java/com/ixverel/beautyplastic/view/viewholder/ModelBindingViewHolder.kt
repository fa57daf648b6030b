/*
 * Adapts the untyped bindData entry point to a typed model and a lazily created view binding, so
 * subclasses implement only createBinding and bindByModel.
 */
package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.model.Model

abstract class ModelBindingViewHolder<VB : ViewBinding, M : Model>(itemView: View) : ModelViewHolder(itemView) {

    val binding by lazy { createBinding(itemView) }

    abstract fun createBinding(itemView: View): VB

    abstract fun bindByModel(data: M)

    override fun bindData(data: Model?) {
        // A null model is ignored, and the views keep whatever an earlier bind put there.
        val model = data ?: return

        @Suppress("UNCHECKED_CAST")
        bindByModel(model as M)
    }

}
