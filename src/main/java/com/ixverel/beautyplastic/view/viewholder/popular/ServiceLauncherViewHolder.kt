/*
 * Binds a ServiceLauncher model to a launcher cell. It loads the model's image into the icon,
 * shows its title, toggles the new badge and opens the model's detail on click. The badge also
 * follows later flag changes through a handler stored on the model.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import android.view.View
import com.ixverel.beautyplastic.databinding.ViewholderServiceLauncherBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ServiceLauncherViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderServiceLauncherBinding, ServiceLauncher>(itemView) {
    /**
     * The most recently bound model. The badge handler compares against it by identity, so a
     * handler left on an older model cannot change this recycled holder's badge.
     */
    private var boundModel: ServiceLauncher? = null

    override fun bindByModel(data: ServiceLauncher) {
        boundModel = data
        binding.launcherIcon.let {
            it.load(data.image)
            // The stroke width is given as 1.5 dp and converted to pixels.
            it.setStrokeWidth(1.5f.dpToPx())
        }
        binding.launcherTitle.text = data.title
        val newBadge = binding.launcherNewBadge
        when(data.newBadge) {
            true -> setViewsVisible(newBadge)
            else -> setViewsGone(newBadge)
        }

        // Re-applies badge visibility whenever the model's flag changes after binding, using the
        // badge view captured at bind time, while this holder still shows that model.
        data.onNewBadgeChangeHandler = {
            if (boundModel === data) {
                when(it) {
                    true -> setViewsVisible(newBadge)
                    else -> setViewsGone(newBadge)
                }
            }
        }

        // Each bind replaces the click listener, so a tap runs detail on the model bound last.
        itemView.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderServiceLauncherBinding = ViewholderServiceLauncherBinding.bind(itemView)
}
