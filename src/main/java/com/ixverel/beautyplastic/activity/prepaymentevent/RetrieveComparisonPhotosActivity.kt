/*
 * Lets the user pick, show and delete up to five before-treatment and five after-treatment photos,
 * then returns both lists to the caller as the activity result. The two lists live in observable
 * properties: every assignment rewrites the matching count text, puts the add-photo tile at the
 * front of its row while the list is below MAX_PHOTOS, and, for the after list, toggles the submit
 * button. Picker results go from the launchers to the pick handlers, which clear a row, reassign
 * its list and rebuild its image views. Delete taps reassign the list and remove a single view. A
 * coupon-point banner is filled separately from a network fetch started in initListeners.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.utils.formatKoreanCount
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import app.ui.binding.HomeScrollBinding

import imagepicker.PickImagesContract
import imagepicker.PickImagesResult
import imagepicker.showResultToast

import kotlin.properties.Delegates

import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2

import app.ui.attachAutoTransition as attachChangeBoundsTransition
import ui.dpIntToPx

class RetrieveComparisonPhotosActivity : BaseBindingActivity<HomeScrollBinding, ActionViewModel>() {
    /**
     * Created by createAddPhotoButton on first use. The same instance is reinserted into its row
     * each time, which is why insertAddButton checks child 0 before adding.
     */
    private val addPhotoBeforeTreatmentButton: RoundRectImageView
            by lazy { createAddPhotoButton() }

    private val addPhotoAfterTreatmentButton: RoundRectImageView
            by lazy { createAddPhotoButton() }

    /**
     * Read once from the launching intent. Either id may be null and is passed as-is to the point
     * fetch.
     */
    private val couponId: String?
            by lazy { intent?.getStringExtra("extra_coupon_id") }

    private val couponBookId: String?
            by lazy { intent?.getStringExtra("extra_coupon_book_id") }

    /**
     * The observer runs on every assignment, including one that removes an item, and does nothing
     * while binding is null. The before count is written to subtitleView.
     */
    private var beforeImages: List<ImageGridItem>
            by Delegates.observable(emptyList()) { _, _, new ->
                binding?.let { view ->
                    view.subtitleView.text =
                        String.format(
                            Global.requireAppContext().getString(ResourceIds2.photo_count_format),
                            new.size,
                            MAX_PHOTOS
                        )

                    // If there are less than MAX_PHOTOS photos, add the add photo button to the linear layout
                    if (new.size < MAX_PHOTOS)
                        insertAddButton(view.photoBeforeTreatmentList, addPhotoBeforeTreatmentButton)
                }
            }
    /**
     * Works like beforeImages but writes to titleView and also drives the submit button, so
     * submitting needs at least one after photo. Before photos alone leave the button disabled.
     */
    private var afterImages: List<ImageGridItem>
            by Delegates.observable(emptyList()) { _, _, new ->
                binding?.let { view ->
                    view.titleView.text = String.format(
                        Global.requireAppContext().getString(ResourceIds2.photo_count_format),
                        new.size,
                        MAX_PHOTOS
                    )

                    // If there are less than MAX_PHOTOS photos, add the add photo button to the linear layout
                    if (new.size < MAX_PHOTOS)
                        insertAddButton(view.photoAfterTreatmentList, addPhotoAfterTreatmentButton)

                    // Enable the button if there is at least one photo added
                    view.button.isEnabled = new.isNotEmpty()
                }
            }
    /**
     * Lazy, so it is evaluated once, on its first read in renderPhotoLists after onCreate loads
     * the intent extras. Later picks or deletions do not change it, so it reflects whether the
     * screen was opened with existing photos.
     */
    private val hasPhotos: Boolean
            by lazy { afterImages.isNotEmpty() || beforeImages.isNotEmpty() }

    /**
     * Registered as property initializers because registerForActivityResult must be called before
     * the activity reaches STARTED. Each launcher routes to its own list's handler.
     */
    private val beforeImagesLauncher = registerForActivityResult(PickImagesContract()) { result: PickImagesResult ->
        onBeforeImagesPicked(result)
    }

    private val afterImagesLauncher = registerForActivityResult(PickImagesContract()) { result: PickImagesResult ->
        onAfterImagesPicked(result)
    }

    /**
     * Picks the add or edit title from hasPhotos, then appends one view per stored image to each
     * row. If binding was set during the assignments in onCreate, the observers have already
     * placed the add tile at index 0, so the images follow it.
     */
    private fun renderPhotoLists() {
        binding?.apply {
            navigationBar.title =
                if (!hasPhotos) Global.requireAppContext().getString(ResourceIds2.comparison_photos_add_title)
                else Global.requireAppContext().getString(ResourceIds2.comparison_photos_edit_title)

            // Load images taken before the treatment
            addImageViews(photoBeforeTreatmentList, beforeImages.toList()) { removeBeforeImage(it) }

            // Load images taken after the treatment
            addImageViews(photoAfterTreatmentList, afterImages.toList()) { removeAfterImage(it) }
        }
    }

    /**
     * Reassigning the list, rather than mutating it, is what fires the observer. minus drops only
     * the first equal item.
     */
    private fun removeBeforeImage(removeUri: ImageGridItem) {
        beforeImages = beforeImages.minus(removeUri)
    }

    private fun removeAfterImage(removeUri: ImageGridItem) {
        afterImages = afterImages.minus(removeUri)
    }

    private fun showExitMessage() {
        // Leave activity if no photos
        if (!hasPhotos && afterImages.isEmpty() && beforeImages.isEmpty()) {
            finish()
            return
        }

        // Label of the negative button depends on whether after-treatment photos exist
        val enableNegativeButton =
            if (afterImages.isEmpty()) Global.requireAppContext().getString(ResourceIds2.exit_dialog_stay)
            else Global.requireAppContext().getString(ResourceIds2.exit_dialog_save)

        // The positive button leaves without setting a result, so the edits are discarded. The
        // negative button returns a result only when after photos exist; otherwise this activity
        // runs nothing more.
        CheckDialogBuilder(supportFragmentManager)
            .setCheckbox(Global.requireAppContext().getString(ResourceIds2.exit_dialog_title))
            .setMessage(Global.requireAppContext().getString(ResourceIds2.exit_dialog_message))
            .setNegativeButton(enableNegativeButton) { returnResultIfAfterPresent() }
            .setPositiveButton(Global.requireAppContext().getString(ResourceIds2.exit_dialog_leave), this::finish)
            .show()
    }

    private fun returnResultIfAfterPresent() {
        if (afterImages.isNotEmpty()) returnResultAndFinish()
    }

    /**
     * Same effect as removeBeforeImage. It is used as the delete callback for views rebuilt after
     * a pick.
     */
    private fun dropBeforeImage(removeUri: ImageGridItem) {
        beforeImages = beforeImages.minus(removeUri)
    }

    private fun dropAfterImage(removeUri: ImageGridItem) {
        afterImages = afterImages.minus(removeUri)
    }

    private fun onBeforeImagesPicked(result: PickImagesResult) {
        result.showResultToast(this)

        // Immediately return if the list is empty
        if (result.isEmpty()) return

        // Concat the images from the result with the existing photos
        binding?.let { view ->
            val newList = result.images
                .map { ImageGridItem(it, 0) }
            // Clearing before the assignment matters. It removes the tile and the old image views,
            // so the observer can put the tile back at index 0 and addImageViews does not append
            // duplicates. Example: two kept items plus three picked images give five, so no tile
            // is re-added.
            clearImageListLayout(view.photoBeforeTreatmentList)
            // Items in the current list whose image string is null or empty are dropped here.
            // Picked images are wrapped with 0 as the second argument and appended.
            beforeImages = beforeImages.filter { !it.image.isNullOrEmpty() } + newList
            addImageViews(view.photoBeforeTreatmentList, beforeImages.toList()) { dropBeforeImage(it) }
        }
    }

    private fun onAfterImagesPicked(result: PickImagesResult) {
        result.showResultToast(this)

        // Immediately return if the list is empty
        if (result.isEmpty()) return

        // Concat the images from the result with the existing photos
        binding?.let { view ->
            val newList = result.images
                .map { ImageGridItem(it, 1) }
            clearImageListLayout(view.photoAfterTreatmentList)
            // Same merge as for the before list, with 1 as the second ImageGridItem argument.
            afterImages = afterImages.filter { !it.image.isNullOrEmpty() } + newList
            addImageViews(view.photoAfterTreatmentList, afterImages.toList()) { dropAfterImage(it) }
        }
    }

    /**
     * Builds one entry for the head item, then recurses on the rest, so the views end up in list
     * order. Because minus removes only the first equal item, equal duplicates each get their own
     * view.
     */
    private fun addImageViews(
        imageListLayout: ViewGroup,
        images: List<ImageGridItem>,
        removeCallback: (ImageGridItem) -> Unit,
    ) {
        // Only recursive call while the image list is not empty
        images.firstOrNull()?.let { item ->
            val imageView = layoutInflater.inflate(LayoutIds2.item_comparison_photo, imageListLayout, false)
            val image = imageView.findViewById<RoundRectImageView>(ResourceIds.image)
            val deleteButton = imageView.findViewById<View>(ResourceIds.delete_button)

            val imageUrl = item.image
            val imageUri = item.imageUri

            // A non-empty image string takes precedence over imageUri. An item with neither gets a
            // view with no image loaded.
            if (!imageUrl.isNullOrEmpty()) {
                image.load(imageUrl)
            } else if (imageUri != null) {
                image.load(imageUri)
            }

            // The click captures this item and this view, so a delete updates the list and then
            // removes only this entry.
            deleteButton.setOnClickListener {
                removeImageView(
                    removeCallback, item, imageListLayout, imageView
                )
            }

            imageListLayout.addView(imageView)

            addImageViews(imageListLayout, images.minus(item), removeCallback)
        }
    }

    private fun removeImageView(
        removeCallback: (ImageGridItem) -> Unit,
        uri: ImageGridItem,
        imageListLayout: ViewGroup,
        imageView: View
    ) {
        // The callback runs first, so the list observer may insert the add tile at index 0 before
        // this view is removed. Example: with five photos, deleting one leaves four, the tile
        // appears, and then the view goes.
        removeCallback(uri)
        imageListLayout.removeView(imageView)
    }

    private fun insertAddButton(viewGroup: LinearLayoutCompat, button: View) {
        // Returns early when the tile is already first. Otherwise it adds the tile at index 0,
        // sized 155 by 120 dp and aligned to the bottom of the row.
        if (viewGroup.getChildAt(0) == button) return
        val layoutParams = LinearLayoutCompat.LayoutParams(dpIntToPx(155), dpIntToPx(120)).apply {
            gravity = Gravity.BOTTOM
        }
        viewGroup.addView(button, 0, layoutParams)
    }

    private fun clearImageListLayout(imageListLayout: ViewGroup) {
        imageListLayout.removeAllViews()
    }

    private fun launchBeforeImagePicker(view: View) {
        // Remaining slots count only the items whose image is non-null; for example, 5 minus 2
        // gives 3. The current list is passed along with the limit.
        val maxSelectable = MAX_PHOTOS - beforeImages.count { it.image != null }
        RedirectHelper.launchImageSelection(beforeImagesLauncher, beforeImages, maxSelectable)
    }

    private fun launchAfterImagePicker(view: View) {
        val maxSelectable = MAX_PHOTOS - afterImages.count { it.image != null }
        RedirectHelper.launchImageSelection(afterImagesLauncher, afterImages, maxSelectable)
    }

    /**
     * Both lists are copied into ArrayLists, as putParcelableArrayListExtra requires, under the
     * same keys that onCreate reads. A caller can therefore pass the result back in to reopen the
     * screen for editing.
     */
    private fun returnResultAndFinish() {
        setResult(
            RESULT_OK,
            Intent().putParcelableArrayListExtra(
                "extra_before_images",
                ArrayList(beforeImages)
            ).putParcelableArrayListExtra(
                "extra_after_images",
                ArrayList(afterImages)
            )
        )
        finish()
    }

    private fun createAddPhotoButton(): RoundRectImageView {
        // The tile has a 6 dp corner radius, a 1 dp stroke and a centered add icon on a colored
        // background.
        return RoundRectImageView(this).apply {
            setCardBackgroundColor(
                ContextCompat.getColor(applicationContext, ColorRes.add_photo_background)
            )
            setRadius(dpIntToPx(6).toFloat())
            load(DrawableRes.ic_add_photo)
            scaleType(ImageView.ScaleType.CENTER_INSIDE)
            setStrokeWidth(dpIntToPx(1))
            setStrokeColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        applicationContext, ColorRes.add_photo_stroke
                    )
                )
            )
        }
    }

    private fun loadCouponBookPoint() {
        // The start and end handlers bracket the request with setupActivityHelper and
        // releaseActivityHelper. A successful response is handed to bindCouponBookPoint.
        NetworkHelper.fetchCouponBookPoint(
            couponBookId = couponBookId,
            couponId = couponId,
            startHandler = { setupActivityHelper() },
            successHandler = ::bindCouponBookPoint,
            endHandler = { releaseActivityHelper() }
        )
    }

    private fun bindCouponBookPoint(response: CouponBookPoint) {
        // The transition is attached before any visibility change below. When getRewardPointImage
        // is true, the banner is hidden and nothing else is set.
        binding?.bannerView?.attachChangeBoundsTransition()

        if (response.getRewardPointImage == true) {
            binding?.bannerView?.visibility = View.GONE
            return
        }

        // Show the sum of both point values on the banner
        val rewardPoint = (response.rewardPointText ?: 0) +
                (response.rewardPointImage ?: 0)

        binding?.bannerView?.apply {
            val backgroundTintList = ResourcesCompat.getColorStateList(
                this@RetrieveComparisonPhotosActivity.resources, ColorRes.banner_background, null
            )

            val rippleTintList = ResourcesCompat.getColorStateList(
                this@RetrieveComparisonPhotosActivity.resources, ColorRes.banner_ripple, null
            )

            val textColor = ResourcesCompat.getColorStateList(
                this@RetrieveComparisonPhotosActivity.resources, ColorRes.banner_text, null
            )

            val contentDescription = String.format(
                Global.requireAppContext().getString(ResourceIds2.reward_point_banner_format),
                rewardPoint.formatKoreanCount()
            )

            // The ripple color list is passed as strokeColor, and the formatted point string
            // becomes the banner text.
            applyStyle(
                backgroundColor = backgroundTintList,
                strokeColor = rippleTintList,
                textColor = textColor,
                text = contentDescription,
            )

        }

        binding?.bannerView?.setIcon(DrawableRes.ic_reward_point)
        binding?.bannerView?.visibility = View.VISIBLE
    }

    override fun bindViews() {
        super.bindViews()

        // The navigation bar's back action and onBackPressed share showExitMessage. The submit
        // button returns both lists without showing the dialog. Setting the tile listeners here
        // also forces both tiles to be created.
        binding?.navigationBar?.setBackAction { showExitMessage() }
        addPhotoBeforeTreatmentButton.setOnClickListener { launchBeforeImagePicker(it) }
        addPhotoAfterTreatmentButton.setOnClickListener { launchAfterImagePicker(it) }
        binding?.button?.setOnClickListener { returnResultAndFinish() }
    }

    override fun initListeners() {
        loadCouponBookPoint()
    }

    override fun onBackPressed() {
        showExitMessage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lists are assigned after super.onCreate, so their observers update the counts and
        // add tiles only if binding is available by then. renderPhotoLists then reads hasPhotos
        // for the first time.
        beforeImages =
            intent?.getParcelableArrayListExtra<ImageGridItem>("extra_before_images") ?: emptyList()

        afterImages =
            intent?.getParcelableArrayListExtra<ImageGridItem>("extra_after_images") ?: emptyList()

        renderPhotoLists()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): HomeScrollBinding {
        return HomeScrollBinding.inflate(layoutInflater)
    }

    companion object {
        // Maximum number of photos in each list
        private const val MAX_PHOTOS = 5
    }
}
