/*
 * Binds a titled carousel of advertised hospitals. The subtitle is colored according to the
 * service type. The hospitals are laid out in a nested two-column list backed by a fresh
 * `ModelRecyclerAdapter`. Whenever a child row attaches to the window, that item's impression
 * scheme is rewritten with fixed logging parameters and its impression is fired. The items are
 * submitted only after each item's `isAd` flag is cleared.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderHospitalAdCarouselBinding
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HospitalAdCarouselViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderHospitalAdCarouselBinding, CategoryAdHospital>(itemView) {

    override fun createBinding(itemView: View): ViewholderHospitalAdCarouselBinding = ViewholderHospitalAdCarouselBinding.bind(itemView)

    override fun bindByModel(data: CategoryAdHospital) {
        binding.title.text = data.title.title
        binding.subtitle.text = data.title.subtitle
        // The model's own `appServiceType` wins, and null falls back to the current global type.
        // Only `TREATMENTS` selects `treatment_700`; every other type selects `primary_700`.
        val color = ContextCompat.getColor(
            Global.appContext,
            if ((data.appServiceType ?: AppServiceType.currentServiceType.value) == AppServiceType.Type.TREATMENTS) R.color.treatment_700
            else R.color.primary_700
        )
        binding.subtitle.setTextColor(color)
        // It is read on the very next line, so a new adapter is built and attached on every bind,
        // replacing the previous adapter and its list.
        val adapter by lazy { ModelRecyclerAdapter() }
        binding.cell.hospitals.adapter = adapter
        binding.cell.hospitals.layoutManager = DividedLayoutManager(itemView.context, 2)
        binding.cell.hospitals.itemAnimator = null
        adapter.onViewAttachedToWindowCallback = attached@{
            // Skips the callback when the position is not in the current list, for example a
            // negative position.
            val item = adapter.currentList.getOrNull(it.bindingAdapterPosition) ?: return@attached
            // The three keys are removed before being appended. Each key therefore ends up once,
            // with the fixed value, even if the scheme already carried it from an earlier attach.
            // The item is changed in place.
            item.impressionScheme = Uri.parse(item.impressionScheme).buildUpon().removeQueryParameter("log_type").removeQueryParameter("tab").removeQueryParameter("location")
                .appendQueryParameter("log_type", "impression")
                .appendQueryParameter("tab", "hospitals")
                .appendQueryParameter("location", "list").toString()
            // This runs on every attach, so an item scrolled back into view reports again.
            item.runImpression()
        }
        // `apply` clears `isAd` on the model's own items and then submits that same list.
        adapter.submitList(data.data.apply { forEach { it.isAd = false } })
    }
}
