/*
 * Shows one image at full width in a container and crops tall images at a fixed height until the
 * model marks the full image as shown. Binding registers an observer on the host activity's
 * lifecycle. On start the observer loads the image into the container and installs a relayout
 * handler, on stop it empties the container, and on destroy it unregisters itself. updateLayout
 * measures the container, picks a height, and caches the laid-out height for later calls.
 * clearSubscriptions cancels Glide requests on the container's image children.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import com.ixverel.beautyplastic.databinding.ViewholderImageFullBinding
import app.ui.dpIntToPx

class ImageFullViewHolder(itemView: View) : BindingViewHolder<ViewholderImageFullBinding>(itemView) {
    private val container by lazy { binding.imageLayout }
    /**
     * Laid-out height from an uncropped layout, reused by later updateLayout calls; bindImage
     * resets it so a recycled holder never keeps another image's height.
     */
    private var cachedHeight: Int? = null
    /**
     * Observer from the latest bind, kept so the next bind can remove it first; otherwise an older
     * bind would still load its image into the same container.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null

    override fun createBinding(itemView: View): ViewholderImageFullBinding {
        return ViewholderImageFullBinding.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Only ImageView children are passed to Glide's clear; other child views are skipped.
        val imageViews = (0 until container.childCount)
            .asSequence()
            .map(container::getChildAt)
            .filter(ImageViewPredicate)
        val requestManager = Glide.with(Global.requireAppContext())
        imageViews.forEach { v -> requestManager.clear(v) }
    }

    override fun bindItem(model: Model) {
        bindImage(model as Image)
    }

    fun bindImage(data: Image) {
        cachedHeight = null
        // With any other context, bind returns here and no observer, image load or shadow update
        // happens.
        val activity = itemView.context as? AppCompatActivity
            ?: return
        lifecycleObserver?.let { previous ->
            activity.lifecycle.removeObserver(previous)
        }
        // Declared as a nullable var before assignment so the lambda can refer to itself and
        // unregister on ON_DESTROY.
        var observer: LifecycleEventObserver? = null
        observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    try {
                        // The completion callback reruns updateLayout once the image views exist,
                        // so the measure sees the real image height.
                        GlideImageView.load(
                            data.image,
                            container,
                        ) {
                            updateLayout(data)
                        }
                    } catch (e: OutOfMemoryError) {
                        // The image is skipped when it cannot be decoded in memory.
                    }
                    // The model can trigger a relayout through this handler, which reads
                    // isFullImageShown again.
                    data.setShowFullHandler {
                        updateLayout(data)
                    }
                }

                Lifecycle.Event.ON_STOP -> {
                    container.removeAllViews()
                }

                Lifecycle.Event.ON_DESTROY -> {
                    observer?.let { observe ->
                        activity.lifecycle.removeObserver(observe)
                    }
                }

                else -> {}
            }
        }
        lifecycleObserver = observer
        // A lifecycle already past STARTED delivers ON_START to a newly added observer, so the
        // load runs at once for an active activity.
        activity.lifecycle.addObserver(observer)
        binding.bottomShadow.apply {
            visibility = if (!data.isFullImageShown) View.VISIBLE else View.GONE
        }
    }

    private fun updateLayout(image: Image) {
        // Measuring with an unspecified spec gives the container's natural height, free of parent
        // limits, for the comparison below.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val originalHeight = container.measuredHeight
        val maxHeight = dpIntToPx(1200)
        // Tall images are cut at maxHeight until the full image is shown.
        val targetHeight = when {
            image.isFullImageShown -> cachedHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
            originalHeight < maxHeight -> cachedHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
            else -> maxHeight
        }
        container.layoutParams.apply {
            height = targetHeight
        }
        container.requestLayout()
        // The height is cached only after an uncropped layout, and post reads it after the
        // requested layout pass, so the cap is never stored as the natural height.
        if (cachedHeight == null) {
            if (image.isFullImageShown || originalHeight < maxHeight) {
                container.post {
                    cachedHeight = container.height
                }
            }
        }
        binding.bottomShadow.apply {
            visibility = if (image.isFullImageShown) View.GONE else View.VISIBLE
        }
    }
}
