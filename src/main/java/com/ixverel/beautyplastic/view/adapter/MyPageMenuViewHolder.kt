/*
 * Binds one My Page menu row. It sets the row's top margin, its title, option and sub text, and a
 * click listener. The listener forwards the menu entry and its UserMenu to the shared action's
 * menuClickAction.
 */
package com.ixverel.beautyplastic.view.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderMyPageMenuBinding
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener

class MyPageMenuViewHolder(
    private val binding : ViewholderMyPageMenuBinding
) : MyPageViewHolder(binding) {

    fun bind(model : MyPageModel.Menu, action: MyPageAction) {
        // Section-starting entries get the my_page_menu_margin_top offset in pixels, and other
        // entries get 0. The margin is set on every bind, so a recycled view never keeps a gap
        // left over from an earlier row.
        val margin = if(model.item.sectionStart) {
            binding.menuItem.context.resources.getDimensionPixelOffset(R.dimen.my_page_menu_margin_top)
        } else {
            0
        }

        (binding.menuItem.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, margin, 0, 0)

        binding.menuItem.setTitleText(model.item.stringId)
        binding.menuItem.setOptionText(model.optionText)
        binding.menuItem.setSubText(model.subText)

        binding.menuItem.setItemClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                action.menuClickAction.invoke(model.item, model.userMenu)
            }
        })
    }
}
