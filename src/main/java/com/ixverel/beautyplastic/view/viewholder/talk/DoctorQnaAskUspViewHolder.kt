/*
 * Wraps one list row view holding a DoctorQnaUsp item and connects it to the row's generated view
 * binding.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderDoctorQnaUspBinding
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaUsp
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class DoctorQnaAskUspViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderDoctorQnaUspBinding, DoctorQnaUsp>(itemView) {

    /**
     * Binds the row view passed in instead of inflating a new one, so that view must come from the
     * matching layout.
     */
    override fun createBinding(itemView: View) = ViewholderDoctorQnaUspBinding.bind(itemView)

    override fun bindByModel(data: DoctorQnaUsp) {
    }
}
