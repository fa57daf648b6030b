/*
 * Binds an Info model into a notification list cell. It sets the title and subtext with their
 * color resources and shows optional start and end icons with an optional tint. Any empty part is
 * hidden, and a tap on the whole cell calls the model's runDetail. createBinding supplies the view
 * binding, and bindByModel fills it for each item.
 */
package com.ixverel.beautyplastic.view.viewholder.notification

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.ViewholderInfoCellBinding
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class InfoCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderInfoCellBinding, Info>(itemView) {

    override fun clearSubscriptions() {
        super.clearSubscriptions()
    }

    override fun bindByModel(data: Info) {
        binding.titleText.text = data.title
        binding.titleText.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                data.titleColor
            )
        )
        // A null or empty title is set to GONE so it takes no space, even though its text and
        // color were already assigned.
        binding.titleText.visibility =
            if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.subText.text = data.subText
        binding.subText.setTextColor(
            ContextCompat.getColor(
                Global.appContext,
                data.subTextColor
            )
        )
        binding.subText.visibility = if (data.subText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Icons are drawable resource ids converted with toInt. When startIcon is null the
        // previous drawable is left in place, and the view is only hidden below.
        data.startIcon?.let {
            binding.startIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    Global.appContext,
                    it.toInt()
                )
            )
            // A null tint assigns a null list, which clears any tint left over from a recycled
            // item.
            binding.startIcon.imageTintList =
                data.startIconTint?.let { ColorStateList.valueOf(it.toInt()) }
        }
        binding.startIcon.visibility = if (data.startIcon == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        data.endIcon?.let {
            binding.endIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    Global.appContext,
                    it.toInt()
                )
            )
            binding.endIcon.imageTintList =
                data.endIconTint?.let { ColorStateList.valueOf(it.toInt()) }
        }
        binding.endIcon.visibility = if (data.endIcon == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The listener is replaced on every bind, so a recycled cell calls the current item's
        // runDetail.
        binding.root.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderInfoCellBinding {
        return ViewholderInfoCellBinding.bind(itemView)
    }

}
