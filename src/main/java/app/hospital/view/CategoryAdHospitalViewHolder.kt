/*
 * Binds a category ad-hospital block: the title and subtitle texts, a subtitle color picked by
 * service type, and a nested RecyclerView filled with the model's items. Each bind builds a new
 * adapter and clears the ad flag on every item before submitting the list. It also registers an
 * attach callback, so each child that comes on screen rewrites its impression scheme and fires its
 * impression handler.
 */
package app.hospital.view

import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.R
import app.ui.binding.GuidelineBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.removeQueryParameterFromBuilder
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CategoryAdHospitalViewHolder(itemView:View) : BindingViewHolder<GuidelineBinding>(itemView) {

    override fun createBinding(itemView: View): GuidelineBinding {
        return GuidelineBinding.bind(itemView)
    }

    override fun bindItem(model: Model) {
        bindData(model as CategoryAdHospital)
    }

    fun bindData(data: CategoryAdHospital) {
        binding.caption.text = data.titleInfo.title
        binding.subtitle.text = data.titleInfo.subtitle
        // A null appServiceType falls back to AppServiceType.tabSubject.value. Only TREATMENTS
        // gets division_color5, and every other value gets division_color2.
        val color = ContextCompat.getColor(Global.requireAppContext(), when(data.appServiceType ?: AppServiceType.tabSubject.value) {
            AppServiceType.Type.TREATMENTS -> R.color.division_color5
            else -> R.color.division_color2
        })
        binding.subtitle.setTextColor(color)
        // The lazy is read at once on the next line, so a new adapter is made on every bind. The
        // Lazy itself is passed to the attach callback, so logging reads this same adapter's list.
        val adapter = lazy {
            createAdapter()
        }
        binding.include.recyclerView.adapter = adapter.value
        binding.include.recyclerView.layoutManager = DividedLayoutManager(itemView.context, 2)
        binding.include.recyclerView.itemAnimator = null
        adapter.value.setOnViewAttachedToWindowCallback {
            logImpression(adapter, it as BaseViewHolder)
        }
        val list = data.data
        // This changes the shared model objects, so any child holder that reads isAd sees false
        // for these items.
        for (it in list) {
            it.isAd = false
        }
        adapter.value.submitList(list)
    }

    private fun createAdapter(): ModelRecyclerAdapter {
        return ModelRecyclerAdapter()
    }

    // Replaces the impression log parameters before reporting the impression
    private fun logImpression(adapter: Lazy<ModelRecyclerAdapter>, sender: BaseViewHolder) {
        // getOrNull handles a holder with no adapter position (-1) or a position past the end of
        // the list. The null then fails the Model check, and nothing is logged.
        adapter.value.currentList.getOrNull(sender.bindingAdapterPosition).let {
            if (it is Model) {
                // Each key goes through removeQueryParameterFromBuilder before the fixed values
                // impression, hospitals and list are appended. The new scheme is stored on the
                // model before invokeImpressionHandler runs, so the handler sees it.
                val builder = Uri.parse(it.impressionScheme).buildUpon()
                it.impressionScheme = builder.removeQueryParameterFromBuilder("log_type").removeQueryParameterFromBuilder("tab").removeQueryParameterFromBuilder("location")
                        .appendQueryParameter("log_type", "impression")
                        .appendQueryParameter("tab", "hospitals")
                        .appendQueryParameter("location", "list")
                        .toString()
                it.invokeImpressionHandler()
            }
        }
    }
}
