/*
 * Binds a compact "more" row: the whole item view becomes clickable and runs runDetail on the
 * ContentMore passed to the latest bindByModel call, with no other content set.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderMoreSmallBinding
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MoreSmallViewHolder(itemView: View
) : ModelBindingViewHolder<ViewholderMoreSmallBinding, ContentMore>(itemView) {

    override fun bindByModel(data: ContentMore) {
        itemView.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderMoreSmallBinding {
        return ViewholderMoreSmallBinding.bind(itemView)
    }
}
