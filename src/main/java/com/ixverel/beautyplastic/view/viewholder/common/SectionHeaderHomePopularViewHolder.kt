/*
 * Binds the home "popular" section header, which holds an all/favorite switch, a filter box and a
 * favorite badge, to a HomePopularSectionHeader model. bindByModel fills the views from the model,
 * then attaches a switch listener that writes the new state back into the model, restyles the
 * views through setSwitchedViews, may show a short-lived tooltip and forwards the state to the
 * model's handler. clearSubscriptions detaches that listener.
 */
package com.ixverel.beautyplastic.view.viewholder.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.TooltipPadding18Binding
import com.ixverel.beautyplastic.databinding.ViewholderSectionHeaderHomePopularBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.etc.HomePopularSectionHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SectionHeaderHomePopularViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSectionHeaderHomePopularBinding, HomePopularSectionHeader>(itemView) {
    /**
     * Restyles the header from the model's favorite flag: the selected side's label is darkened
     * (grey_900) and the other dimmed (grey_500). The filter box with its text shows only in
     * favorite mode.
     */
    private fun setSwitchedViews(sectionHeader: HomePopularSectionHeader) {
        // Writing isChecked here keeps the switch matching the model. When called from the
        // listener, the value already matches.
        binding.switchButton.isChecked = sectionHeader.isHomePopularFavoriteSelected
        if (sectionHeader.isHomePopularFavoriteSelected) {
            binding.allText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
            binding.favoriteText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_900))
            binding.filterText.text = sectionHeader.homePopularFilterText
            binding.filterBox.visibility = View.VISIBLE
        } else {
            binding.allText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_900))
            binding.favoriteText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.grey_500))
            binding.filterBox.visibility = View.GONE
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Detaching the listener means a later isChecked change cannot call back into a model
        // bound earlier.
        binding.switchButton.setOnCheckedChangeListener(null)
    }

    override fun bindByModel(data: HomePopularSectionHeader) {
        binding.sectionHeader.bind(data)

        binding.favoriteBadge.visibility = if (data.hasBeenBadgeHidden) View.GONE else View.VISIBLE

        // Runs before this bind's listener is attached, so setting the initial isChecked does not
        // trigger that listener.
        setSwitchedViews(data)

        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            data.isHomePopularFavoriteSelected = isChecked
            setSwitchedViews(data)
            // The tooltip appears only when switching to favorite while the badge is still shown.
            // Switching back to all never opens one.
            if (isChecked && !data.hasBeenBadgeHidden) {
                val systemService = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                val inflater = systemService as LayoutInflater
                val tooltipView = TooltipPadding18Binding.inflate(inflater)
                tooltipView.tooltipImage.setImageDrawable(ContextCompat.getDrawable(Global.appContext, R.drawable.tooltip_favorite_regions_edit))
                // The last argument makes the popup focusable. The popup is sized to its content.
                val tooltipBox = PopupWindow(tooltipView.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
                // The y offset is negated, so the tooltip sits higher than directly under the
                // filter box.
                tooltipBox.showAsDropDown(binding.filterBox, 0, -10.dpToPx())
                // 3초 후에 툴팁이 사라지도록
                Handler(Looper.getMainLooper()).postDelayed({
                    tooltipBox.dismiss()
                }, 3000L)
            }
            // Called after the model and views are updated. A null handler skips the call.
            data.toggleRegionalHandler?.invoke(isChecked)
        }

        binding.filterBox.setOnClickListener {
            data.goRegionalFilterHandler?.invoke()
        }
    }

    override fun createBinding(itemView: View): ViewholderSectionHeaderHomePopularBinding {
        return ViewholderSectionHeaderHomePopularBinding.bind(itemView)
    }
}
