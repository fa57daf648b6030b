/*
 * Binds a CallOutGateway model into a service card. The title, subtitle and thumbnail go into the
 * card's views, and a tap on the card runs the gateway's detail handler. The card's colours follow
 * every value emitted by AppServiceType.tabSubject. bindItem casts the generic Model and hands it
 * to bindCallOut.
 */
package app.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.view.custom.ButtonChip
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ServiceCardBinding
import subscriptions.addTo
import app.resources3.ColorRes

class CallOutViewHolder2(itemView: View) : BindingViewHolder<ServiceCardBinding>(itemView) {

    /**
     * Treatment colours are used only when tab is TREATMENTS. Any other tab, including null, gets
     * the primary background, text and chip colours.
     */
    private fun applyServiceColors(tab: AppServiceType.Type?) {
        val context = itemView.context
        val isTreatmentsTab = tab == AppServiceType.Type.TREATMENTS
        binding.cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isTreatmentsTab) ColorRes.treatmentBackground else ColorRes.primaryBackground
            )
        )
        binding.valueText.setTextColor(
            ContextCompat.getColor(
                context,
                if (isTreatmentsTab) ColorRes.treatmentText else ColorRes.primaryText
            )
        )
        binding.chipButton.setColor(if (isTreatmentsTab) ButtonChip.Color.TREATMENT else ButtonChip.Color.PRIMARY)
    }

    private fun onCallOutClicked(gateway: CallOutGateway, view: View) {
        gateway.invokeDetailHandler()
    }

    fun bindCallOut(data: CallOutGateway) {
        // The colours are re-applied on each emitted tab value, so the card repaints while bound
        // whenever the tab changes. The subscription is added to both subscriptions and
        // disposables.
        AppServiceType.tabSubject.asObservable().subscribe { tab ->
            applyServiceColors(tab)
        }.addTo(subscriptions).addTo(disposables)

        binding.root.setOnClickListener { onCallOutClicked(data, it) }
        binding.valueText.text = data.subTitle
        binding.labelText.text = data.title
        binding.iconImage.loadUrl(data.thumbnailImage)
    }

    override fun createBinding(itemView: View): ServiceCardBinding {
        return ServiceCardBinding.bind(itemView)
    }

    override fun bindItem(item: Model) {
        // This is an unchecked cast, so a model that is not a CallOutGateway throws
        // ClassCastException here.
        bindCallOut(item as CallOutGateway)
    }
}
