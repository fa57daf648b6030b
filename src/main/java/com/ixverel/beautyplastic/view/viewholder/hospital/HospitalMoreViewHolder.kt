/*
 * Binds the "show all" item of a hospital list by pointing its button's click at the ContentMore
 * model's runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.ixverel.beautyplastic.databinding.ViewholderHospitalMoreBinding
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HospitalMoreViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderHospitalMoreBinding, ContentMore>(itemView) {

    /**
     * Resolved from the binding on first use, then kept for the holder's lifetime.
     */
    private val showAllButton: AppCompatButton by lazy { binding.showAllButton }

    /**
     * The listener is replaced on each bind so the button acts on the model currently shown.
     */
    override fun bindByModel(data: ContentMore) {
        showAllButton.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderHospitalMoreBinding {
        return ViewholderHospitalMoreBinding.bind(itemView)
    }
}
