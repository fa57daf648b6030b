/*
 * Binds a CallOutGateway card whose colors follow the app's current service type. bindByModel
 * subscribes to AppServiceType.currentServiceType, and on each emission it recolors the card
 * background, the upper title and the go chip. It uses treatment colors for TREATMENTS and primary
 * colors for any other type. Titles, thumbnail and the click handler that calls runDetail are set
 * once per bind.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderCallOutGatewayBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.view.custom.ButtonChip
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class CallOutGatewayViewHolder(itemView:View) : ModelBindingViewHolder<ViewholderCallOutGatewayBinding, CallOutGateway>(itemView) {

    override fun createBinding(itemView: View): ViewholderCallOutGatewayBinding {
        return ViewholderCallOutGatewayBinding.bind(itemView)
    }

    override fun bindByModel(data: CallOutGateway) {
        // Each emission repaints the card, so a change of service type while the card is on screen
        // recolors it without a rebind.
        AppServiceType.currentServiceType.asObservable().subscribe { serviceType ->
            binding.background.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, when(serviceType) {
                    AppServiceType.Type.TREATMENTS -> R.color.treatment_200
                    else -> R.color.primary_200
                })
            )
            binding.upperTitle.setTextColor(
                ContextCompat.getColor(itemView.context, when(serviceType) {
                    AppServiceType.Type.TREATMENTS -> R.color.treatment_700
                    else -> R.color.primary_700
                })
            )
            binding.go.color =
                when(serviceType) {
                    AppServiceType.Type.TREATMENTS -> ButtonChip.Color.TREATMENT
                    else -> ButtonChip.Color.PRIMARY
                }
        }.addDisposable(subscriptions).addDisposable(detachDisposable)
        binding.root.setOnClickListener {
            data.runDetail()
        }
        // upperTitle takes subTitle, while lowerTitle takes title.
        binding.upperTitle.text = data.subTitle
        binding.lowerTitle.text = data.title
        binding.thumbnail.load(data.thumbnailImage)
    }

}
