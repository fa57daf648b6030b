/*
 * Shows one category advertisement card: a title, a background image or a looping-free video, and
 * a favorite chip, with hospital ads below it in one of three layouts chosen by how many hospital
 * models the card holds. bindByModel first rewrites each hospital's impression URL, then picks the
 * image or video path, then sets up the wide view for one hospital, the carousel for more than
 * one, or neither for none. The wide and carousel layouts come from ViewStubs, so the inflated
 * views are kept in fields and refilled on later binds instead of being inflated again.
 */
package com.ixverel.beautyplastic.view.viewholder.category

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewCategoryAdHospitalCarouselBinding
import com.ixverel.beautyplastic.databinding.ViewCategoryAdHospitalWideBinding
import com.ixverel.beautyplastic.databinding.ViewholderCategoryAdBackgroundBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.view.custom.ButtonChip
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class CategoryAdBackgroundViewHolder(itemView: View): ModelBindingViewHolder<ViewholderCategoryAdBackgroundBinding, CategoryAdBackground>(itemView) {

    /**
     * Set inside the inflate listeners; non-null means the stub has already been replaced by this
     * view.
     */
    private var wideInflated: View? = null
    private var carouselInflated: View? = null

    override fun createBinding(itemView: View): ViewholderCategoryAdBackgroundBinding {
        val binding = ViewholderCategoryAdBackgroundBinding.bind(itemView)
        // Only the bottom corners are rounded: the outline starts one radius above the view
        binding.container.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // Converted on every outline request, so a 16dp radius gives the same look on any
                // screen density.
                val radius = 16.dpToPx()
                outline?.setRoundRect(0, -radius, view?.width ?: 0, view?.height ?: 0, radius.toFloat())
            }
        }
        binding.container.clipToOutline = true
        return binding
    }

    override fun bindByModel(data: CategoryAdBackground) {
        // Tag each hospital's impression URL for the category advertising list
        for (model in data.data.data) {
            // Removing each key before appending it leaves exactly one value per key, so binding
            // the same model twice gives the same URL rather than piling up repeats.
            var impressionScheme = Uri.parse(model.impressionScheme).buildUpon()
            impressionScheme = impressionScheme.removeQueryParameter("log_type")
                .removeQueryParameter("tab")
                .removeQueryParameter("location")
                .appendQueryParameter("log_type", "impression")
                .appendQueryParameter("tab", "category_advertising")
                .appendQueryParameter("location", "list")
            // The model is changed in place, so the rewritten URL is what later impression calls
            // on that model use.
            model.impressionScheme = impressionScheme.toString()
        }

        binding.title.text = data.title
        binding.image.load(data.image)
        // The image is loaded even for video so it acts as a poster until playback starts; the
        // suffix check ignores case.
        if (data.image.endsWith("mp4", true)) {
            setViewsVisible(binding.video)
             binding.video.setVideoURI(Uri.parse(data.image))
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // the image stays as the fallback.
            binding.video.setOnErrorListener { mediaPlayer, i, i2 -> true }
            binding.video.setOnPreparedListener {
                // Scale the video so it fills the view like a center crop
                val videoRatio = it.videoWidth.toFloat() / it.videoHeight.toFloat()
                val screenRatio = binding.video.width.toFloat() / binding.video.height.toFloat()
                // For example, a 1920x1080 video (1.78) in a 1000x800 view (1.25) gives 1.42, so
                // the width is stretched by 1.42 and the sides are cut off; a ratio under 1
                // stretches the height instead.
                val scaleness = videoRatio / screenRatio
                if (scaleness >= 1f) {
                    binding.video.scaleX = scaleness
                } else {
                    binding.video.scaleY = 1f / scaleness
                }
                // The poster is hidden only once the video is ready, so a video that fails keeps
                // showing the image.
                setViewsGone(binding.image)
                binding.video.start()
            }
        } else {
            setViewsGone(binding.video)
            setViewsVisible(binding.image)
        }

        // With no hospitals the media alone fills the card, so its height is set by a 5:4 ratio on
        // a copy of the constraints, applied back to the container.
        if (data.data.data.isEmpty()) {
            setViewsGone(binding.stubWide)
            setViewsGone(binding.stubCarousel)
            binding.container.let {
                val set = ConstraintSet()
                set.clone(it)
                set.setDimensionRatio(binding.image.id, "5:4")
                set.setDimensionRatio(binding.video.id, "5:4")
                set.applyTo(it)
            }

        } else if (data.data.data.size == 1) {
            setViewsGone(binding.stubCarousel)
            setupWideView(data)
        } else if (data.data.data.size > 1) {
            setViewsGone(binding.stubWide)
            setupCarouselView(data)
        }

        // Runs for every layout branch, so the chip state always follows the newest bound model.
        setupFavoriteButtonChip(data)
    }

    private fun setupWideView(data: CategoryAdBackground) {
        // A ViewStub inflates only once and then leaves the hierarchy, so this listener must be
        // set before the stub is shown. It fills the wide view at the first inflation and is run
        // again directly on the kept inflated view for later binds.
        val onInflate = ViewStub.OnInflateListener setOnInflateListener@{ stub, inflated ->
            wideInflated = inflated
            val binding = ViewCategoryAdHospitalWideBinding.bind(inflated)
            // When the first model is not a hospital cell, the view is still recorded but left
            // unfilled.
            val cell = data.data.data.firstOrNull() as? CategoryAdHospitalCell ?: return@setOnInflateListener
            binding.title.text = cell.title
            binding.desc.text = cell.description
            binding.region.text = cell.region
            binding.hospital.text = cell.hospitalName
            binding.logoImage.load(cell.logoImage)
            Glide.with(itemView).load(cell.backgroundImage)
                .addListener(object: com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to its normal failure handling for the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: com.bumptech.glide.load.DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fill the background with the image's top-left pixel color
                        resource?.toBitmap()?.let {
                            val color = it.getPixel(0, 0)
                            binding.background.setBackgroundColor(color)
                        }
                        // Returning false lets Glide still put the drawable into the image view
                        // after the color is taken.
                        return false
                    }

                })
                .into(binding.image)
            binding.badgeAd.visibility = if (cell.isAd) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                // The popup handler runs before the click-event handler, and either is skipped
                // when null.
                cell.popupHandler?.let { handler -> handler(cell) }
                cell.onClickEventHandler?.let { handler -> handler(cell, itemView.context) }
            }
            // The impression fires each time the wide view is filled, on first inflation and on
            // each rebind.
            cell.runImpression()
        }
        binding.stubWide.setOnInflateListener(onInflate)
        // On later binds the stub has left the hierarchy, so the listener would never fire again;
        // calling it directly refills the kept view with the new data.
        wideInflated?.let { onInflate.onInflate(binding.stubWide, it) }
        setViewsVisible(binding.stubWide)
    }

    private fun setupCarouselView(data: CategoryAdBackground) {
        // Like the wide view, the list is filled again on the kept inflated view for later binds.
        val onInflate = ViewStub.OnInflateListener { stub, view ->
            carouselInflated = view
            val binding = ViewCategoryAdHospitalCarouselBinding.bind(view)
            // A new adapter is made on every fill, so no list state carries over from an earlier
            // model.
            val adapter = ModelRecyclerAdapter()
            binding.hospitals.adapter = adapter
            binding.hospitals.layoutManager = DividedLayoutManager(itemView.context, 2)
            binding.hospitals.itemAnimator = null

            // Each cell fires its impression whenever it is attached to the window, so scrolling a
            // cell back into view fires it again; getOrNull returns null when the position is out
            // of range, such as -1.
            adapter.onViewAttachedToWindowCallback = { viewHolder ->
                val item = adapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)
                item?.runImpression()
            }

            adapter.submitList(data.data.data)
        }
        binding.stubCarousel.setOnInflateListener(onInflate)
        carouselInflated?.let { onInflate.onInflate(binding.stubCarousel, it) }
        setViewsVisible(binding.stubCarousel)
    }

    private fun setupFavoriteButtonChip(data: CategoryAdBackground) {
        selectFavoriteButtonChip(data.isFavorite)
        binding.favoriteButtonChip.setOnClickListener {
            data.runFavorite()
            // The new state is flipped from the chip's own current state rather than read back
            // from the model after runFavorite.
            selectFavoriteButtonChip(!binding.favoriteButtonChip.isSelected)
        }
    }

    private fun selectFavoriteButtonChip(isSelected: Boolean) {
        binding.favoriteButtonChip.isSelected = isSelected
        binding.favoriteButtonChip.apply {
            if (isSelected) {
                // Selected chips use the treatment color only while the current service type is
                // treatments, and the primary color otherwise.
                color = if (AppServiceType.currentServiceType.value == AppServiceType.Type.TREATMENTS) ButtonChip.Color.TREATMENT else ButtonChip.Color.PRIMARY
                startIconResId = R.drawable.ic_empty_star_small
            } else {
                color = ButtonChip.Color.WHITE_GREY900
                startIconResId = R.drawable.ic_add_sm
            }
        }
    }

}
