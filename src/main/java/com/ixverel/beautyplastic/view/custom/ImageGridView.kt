/*
 * Shows a model's images inside a FrameLayout, either as a grid layout picked by item count or,
 * for blurred content, as one full-size count overlay. bindModel is the entry point: it turns the
 * model into an ImageGrid plus a blur flag, clears old children and URLs, fills imageUrls, then
 * calls addCountOverlay or bindGrid. The click listener reads model and imageUrls to open a scheme
 * or the image viewer at the tapped position. onMeasure also reads imageUrls, so the measured
 * height follows the last bound model.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewImageBlur
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker

import com.ixverel.beautyplastic.R

class ImageGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept for the click listener, which checks its type, blind flags and Review cast.
     */
    private var model: Model? = null
    /**
     * Full image URLs in grid order, one per item (empty string for a null item), including items
     * past the sixth, so the viewer's position matches the tapped slot.
     */
    private val imageUrls = arrayListOf<String>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec's size and mode become the height spec; for two images a width of 1080
        // gives 1080 * 166 / 335 = 535 after integer division.
        val spec = computeWidth(widthMeasureSpec, imageUrls.size)
        super.onMeasure(widthMeasureSpec, spec)
    }

    private fun bindClickListener(thumbnailImage: GlideImageView?, imageGrid: ImageGrid?, position: Int) {
        if (imageGrid?.imageGridItemList.isNullOrEmpty()) return

        // Positions come from bindGrid's 0 until min(6, size) loop, so get stays in range; a null
        // item gets no listener.
        val item = imageGrid?.imageGridItemList?.get(position) ?: return

        thumbnailImage?.setOnClickListener(ImageGridItemClickListener(item, this, position, imageGrid))
    }

    private fun addCountOverlay(imageGrid: ImageGrid?) {
        if (imageGrid?.imageGridItemList.isNullOrEmpty()) return

        // The drawable depends on the total item count, so seven or more items use blur_grid_more.
        val countOverlay = AppCompatImageView(context).apply {
            setImageResource(getCountResId(imageGrid?.imageGridItemList?.size ?: 1))
            scaleType = ImageView.ScaleType.FIT_XY
            setOnClickListener(::onOverlayClick)
        }
        addView(countOverlay, LayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)))
    }

    /**
     * Tapping the overlay only calls checkThumbnailPolicy; it never opens the viewer.
     */
    private fun onOverlayClick(view: View?) {
        NetworkHelper.checkThumbnailPolicy()
    }

    @DrawableRes
    private fun getCountResId(count: Int) : Int = when (count) {
        1 -> R.drawable.blur_grid_1
        2 -> R.drawable.blur_grid_2
        3 -> R.drawable.blur_grid_3
        4 -> R.drawable.blur_grid_4
        5 -> R.drawable.blur_grid_5
        6 -> R.drawable.blur_grid_6
        else -> R.drawable.blur_grid_more
    }

    // Two images get a wide layout; any other count is measured square.
    private fun computeWidth(measureSpec: Int, imageCount: Int): Int = when (imageCount) {
        2 -> MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(measureSpec) * 166 / 335,
            MeasureSpec.getMode(measureSpec)
        )
        else -> measureSpec
    }

    /**
     * Counts above five share the six-slot layout, since bindGrid never shows more than six.
     */
    @LayoutRes
    private fun getLayoutResId(count: Int): Int = when (count) {
        1 -> R.layout.view_image_grid_1
        2 -> R.layout.view_image_grid_2
        3 -> R.layout.view_image_grid_3
        4 -> R.layout.view_image_grid_4
        5 -> R.layout.view_image_grid_5
        else -> R.layout.view_image_grid_6
    }

    private fun inflateLayout(size: Int): View {
        // The parent is passed so layout params resolve, but attachToRoot is false because
        // bindGrid adds the view after binding its slots.
        return LayoutInflater.from(context).inflate(getLayoutResId(size), this, false)
    }

    private fun bindItemView(view: View?, position: Int, item: ImageGridItem?): GlideImageView? {
        view ?: return null
        item ?: return null

        // Position 0 maps to image_1 and surgery_type_1, and so on; any position from 5 up uses
        // slot 6.
        val (imageView, typeView) = when (position) {
            0 -> view.findViewById<View>(R.id.image_1) to view.findViewById<View>(R.id.surgery_type_1)
            1 -> view.findViewById<View>(R.id.image_2) to view.findViewById<View>(R.id.surgery_type_2)
            2 -> view.findViewById<View>(R.id.image_3) to view.findViewById<View>(R.id.surgery_type_3)
            3 -> view.findViewById<View>(R.id.image_4) to view.findViewById<View>(R.id.surgery_type_4)
            4 -> view.findViewById<View>(R.id.image_5) to view.findViewById<View>(R.id.surgery_type_5)
            else -> view.findViewById<View>(R.id.image_6) to view.findViewById<View>(R.id.surgery_type_6)
        }
        (imageView as GlideImageView).loadAdaptive(item.smallImage, 1)
        imageView.setBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.image_background))
        (typeView as TextView).visibility = if (item.surgery == null) GONE else VISIBLE
        typeView.text = when (item.surgery) {
            Image.SurgeryType.BEFORE -> Global.requireAppContext().getString(R.string.avc_before)
            Image.SurgeryType.AFTER -> Global.requireAppContext().getString(R.string.avc_after)
            else -> ""
        }
        // Keeps the before/after label drawn above the image in the slot.
        typeView.bringToFront()
        return imageView
    }

    private fun clearViews() {
        // Both are cleared so a rebind neither stacks a second layout nor appends duplicate URLs.
        removeAllViews()
        imageUrls.clear()
    }

    fun bindModel(model: Model?) {
        if (model == null) {
            return
        }

        this.model = model

        // A Post is blurred only if it also implements ReviewImageBlur and reports true; null
        // counts as not blurred. A SideEffect is never blurred. An ImageGrid is blurred if any
        // item is. Other models return null, which leaves the current views untouched.
        val gridWithIsImageBlur = when (model) {
            is Post -> model.images to (model as? ReviewImageBlur)?.getIsImageBlur()
            is SideEffect -> ImageGrid(model.images) to false
            is ImageGrid -> model to (model.imageGridItemList?.any { it?.isImageBlur == true } == true)
            else -> null
        }

        gridWithIsImageBlur?.let { (imageGrid, isBlur) ->
            clearViews()

            (model as? ReviewImageBlur)?.apply {
                // When the model invokes this handler, bindModel rebuilds the grid using the
                // model's current blur flag.
                setIsImageBlurHandler {
                    bindModel(model)
                }
            }

            // Children are already cleared, so an empty grid just hides the view.
            if (imageGrid?.imageGridItemList.isNullOrEmpty()) {
                visibility = GONE
                return
            }

            visibility = VISIBLE

            imageGrid?.imageGridItemList?.let { grid ->
                imageUrls.addAll(grid.map { it?.image ?: "" })
            }

            if (isBlur == true) {
                addCountOverlay(imageGrid)
            } else {
                bindGrid(imageGrid)
            }
        }
    }

    fun bindGrid(imageGrid: ImageGrid?) {
        if (imageGrid?.imageGridItemList.isNullOrEmpty()) {
            return
        }

        // With eight items, number is 6: the six-slot layout shows items 0 to 5, and more_count
        // becomes visible.
        val number = minOf(6, imageGrid?.imageGridItemList?.size ?: 0)
        val view = inflateLayout(number)
        (0 until number).forEach { position ->
            val thumbnailImage = bindItemView(view, position, imageGrid?.imageGridItemList?.get(position))
            bindClickListener(thumbnailImage, imageGrid, position)
        }
        addView(view)

        // more_count is optional in the layout; it shows only when there are more items than
        // slots.
        view.findViewById<TextView>(R.id.more_count)?.apply {
            visibility = if ((imageGrid?.imageGridItemList?.size ?: 0) > 6) VISIBLE else GONE
        }
    }

    fun resetImages() {
        // Only direct children that are GlideImageView are cleared.
        with((0 until childCount).map { i -> getChildAt(i) }) {
            filterIsInstance<GlideImageView>().forEach {
                it.clear()
            }
        }
    }

    /**
     * Review and side-effect review cells are identified by the model's type string.
     */
    private val isReviewCellType: Boolean
        get() = "review.cell" == model?.type
                || "side_effect_review.cell" == model?.type

    private val checkPostFlagged: Boolean
        get() = (model as? Post)?.isBlind == true

    private val checkSideEffectFlagged: Boolean
        get() = (model as? SideEffect)?.isBlind == true

    private class ImageGridItemClickListener(
        val item: ImageGridItem,
        val view: ImageGridView,
        val position: Int,
        val grid: ImageGrid
    ) : DebouncedClickListener() {

        override fun onDebouncedClick(clickedView: View) {
            // An item scheme takes priority and always ends the click, but it is handled only when
            // the context is an Activity; the doctor-detail screen also logs the tap.
            if (item.scheme.isNullOrEmpty().not()) {
                if (view.context is Activity) {
                    if (view.context is SearchDoctorDetailActivity) EventTracker.trackSearchDoctorDetailImageClick()
                    SchemeHandler.handleScheme(view.context as? Activity, item.scheme)
                }
                return
            }
            // Review cells whose Post or SideEffect is not blind first report a view, then open
            // the viewer with the model as a Review (null if it is not one).
            if (view.model != null && view.isReviewCellType
                    && view.checkPostFlagged.not()
                    && view.checkSideEffectFlagged.not()) {
                view.model?.let(NetworkHelper::sendView)
                RedirectHelper.goImageViewer(
                    view.context,
                    view.imageUrls,
                    position,
                    grid,
                    view.model as? Review
                )
                return
            }
            // Other cells open the viewer with just the URLs, position and grid.
            RedirectHelper.goImageViewer(view.context, view.imageUrls, position, grid)
        }
    }
}
