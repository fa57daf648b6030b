/*
 * Shows a hierarchy Header model as a static list header by copying its title and description into
 * the layout's two text views, with no click handling or stored state.
 */
package com.ixverel.beautyplastic.view.viewholder.filter

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderBodyPartsProcedureHeaderBinding
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureHierarchyViewModel

class BodyPartsProcedureHeaderViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderBodyPartsProcedureHeaderBinding, BodyPartsProcedureHierarchyViewModel.Header>(itemView) {
    /**
     * Only text is set here, so rebinding simply overwrites the previous header's values.
     */
    override fun bindByModel(data: BodyPartsProcedureHierarchyViewModel.Header) {
        binding.title.text = data.title
        binding.description.text = data.description
    }

    override fun createBinding(itemView: View): ViewholderBodyPartsProcedureHeaderBinding {
        return ViewholderBodyPartsProcedureHeaderBinding.bind(itemView)
    }

}
