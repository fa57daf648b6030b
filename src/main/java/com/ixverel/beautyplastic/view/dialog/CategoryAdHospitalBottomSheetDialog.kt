/*
 * Shows a fully expanded, non-draggable bottom sheet that advertises one hospital and its featured
 * event, with any other hospitals of the same category below. getInstance packs the data into
 * fragment arguments, and onCreate reads them back into the lateinit fields. onViewCreated then
 * runs initView, which fills the header, the top ad and the others section in turn. Clicks on the
 * top ad or its event open the cell's detail and send a category-area ad click event. Each
 * displayed ad fires its impression scheme after its log_type, tab and location query parameters
 * are rewritten, and refresh swaps in new data and rebinds the same views.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.databinding.DialogCategoryAdHospitalBottomSheetBinding
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager

@StabilityInferred(parameters = 0)
class CategoryAdHospitalBottomSheetDialog constructor(
) : BottomSheetDialogFragment() {
    /**
     * Inflated on first access, so onCreateView and any later refresh work on one shared binding
     * whose views initView repopulates in place.
     */
    private val binding: DialogCategoryAdHospitalBottomSheetBinding by lazy {
        DialogCategoryAdHospitalBottomSheetBinding.inflate(layoutInflater)
    }

    /**
     * These are filled in onCreate from the arguments or replaced by refresh, and initView reads
     * all of them, so it can only run after they are set.
     */
    private lateinit var targetHospital: CategoryAdHospitalCell
    private lateinit var otherHospitals: List<CategoryAdHospitalCell>
    private lateinit var title: String
    private lateinit var subtitle: String
    /**
     * category and from come only from the arguments, fall back to an empty string and are never
     * changed by refresh; category goes into click events and from becomes the tab query
     * parameter.
     */
    private lateinit var category: String
    private lateinit var from: String

    private fun initHeader() {
        binding.title.setText(title)
        binding.subtitle.setText(subtitle)

        // The cell's own service type wins, and the app-wide current type is used only when the
        // cell has none; only TREATMENTS gets the treatment color, and every other value, null
        // included, gets the primary color.
        val serviceType: AppServiceType.Type? = targetHospital.appServiceType ?: AppServiceType.currentType.value
        val subtitleColor = ContextCompat.getColor(Global.appContext, if (serviceType == AppServiceType.Type.TREATMENTS) {
            R.color.treatment_700
        } else {
            R.color.primary_700
        })
        binding.subtitle.setTextColor(subtitleColor)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initOtherHospitals() {
        // The count picks one of three layouts: 0 hides the section, 1 shows the wide card, and 2
        // or more shows the carousel. The unused views are hidden explicitly because refresh can
        // move between cases on the same binding.
        if (otherHospitals.isEmpty()) {
            // 다른 병원 없는 경우
            binding.otherHospitalsTitle.isVisible = false
            binding.wide.root.isVisible = false
            binding.carousel.root.isVisible = false
        } else if (otherHospitals.size == 1) {
            // 다른 병원이 한 곳인 경우
            binding.otherHospitalsTitle.isVisible = true
            binding.wide.root.isVisible = true
            binding.carousel.root.isVisible = false
            setupWideView()
        } else if (otherHospitals.size > 1) {
            // 다른 병원이 여러 곳인 경우
            binding.otherHospitalsTitle.isVisible = true
            binding.wide.root.isVisible = false
            binding.carousel.root.isVisible = true
            setupCarouselView()
        }
    }

    private fun initTargetAd() {
        binding.adImage.load(targetHospital.backgroundImage)
        binding.adTitle.setText(targetHospital.title)
        binding.adSubtitle.setText(targetHospital.description)
        binding.logoImage.load(targetHospital.logoImage)

        val event = targetHospital.content
        // All five views of the top block share one handler that opens the hospital detail and
        // logs location 상단. The event card below opens the event and logs 하단 instead, and in both
        // a missing event id is sent as -1.
        listOf(
            binding.adImage,
            binding.adTitle,
            binding.adSubtitle,
            binding.adArrow,
            binding.logoImage
        ).forEach {
            it.setOnClickListener {
                targetHospital.runDetail()

                EventTracker.shared.sendClickCategoryAreaAd(
                    location = "상단",
                    category = category,
                    hospitalName = targetHospital.hospitalName,
                    contentId = event.eventId ?: -1,
                    tabName = title,
                )
            }
        }

        binding.adEvent.root.setOnClickListener {
            event.runDetail()

            EventTracker.shared.sendClickCategoryAreaAd(
                location = "하단",
                category = category,
                hospitalName = targetHospital.hospitalName,
                contentId = event.eventId ?: -1,
                tabName = title,
            )
        }

        binding.adEvent.originPrice?.isGone = true
        binding.adEvent.eventLike.isGone = true
        binding.adEvent.eventName.setText(event.name)
        binding.adEvent.eventDescription.setText(event.description)
        binding.adEvent.hospitalInfo.setHospitalInfo(event.region, event.hospitalName)
        val discountPriceString = event.discountPrice?.let { StringUtil.toPriceString(it) }
        binding.adEvent.discountPrice.setText(discountPriceString)
        binding.adEvent.eventImage.load(event.image)
        // When the rate is 0 or less the label is hidden, though its text is still set, for
        // example to 0%.
        binding.adEvent.discountRatio.isVisible = event.getDiscountRate() > 0
        binding.adEvent.discountRatio.text = "${event.getDiscountRate()}%"

        // These badge colors are fixed, unlike the header subtitle, which follows the service
        // type.
        binding.adEvent.badge.badgeText.setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
        binding.adEvent.badge.badgeCardBackground.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.primary_800))
        binding.adEvent.badge.badgeTail.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_600))

        // appendQueryParameter adds values rather than replacing them, so each key is first passed
        // through removeQueryParameter. With from set to home, the scheme ends with
        // log_type=activity&tab=home&location=popup, while the other hospitals use
        // log_type=impression.
        targetHospital.impressionScheme = Uri.parse(targetHospital.impressionScheme).buildUpon()
            .removeQueryParameter("log_type")
            .removeQueryParameter("tab")
            .removeQueryParameter("location")
            .appendQueryParameter("log_type", "activity")
            .appendQueryParameter("tab", from)
            .appendQueryParameter("location", "popup")
            .toString()

        // Runs on each initView, so every refresh fires the top ad's impression again.
        targetHospital.runImpression()

    }

    private fun initView() {
        // Called from both onViewCreated and refresh, so each step must cope with running again on
        // views that are already populated.
        initHeader()
        initTargetAd()
        initOtherHospitals()
    }

    private fun setupCarouselView() {
        // A new adapter is built on each call, so a refresh replaces the carousel's list and
        // attach callback instead of updating them.
        val adapter = ModelRecyclerAdapter()
        binding.carousel.hospitals.adapter = adapter
        binding.carousel.hospitals.layoutManager = DividedLayoutManager(requireContext(), 2)
        binding.carousel.hospitals.itemAnimator = null

        // Runs each time a holder is attached, so a card scrolled out and back in fires another
        // impression. absoluteAdapterPosition indexes otherHospitals directly because the
        // submitted list keeps its order, and getOrNull returns null for NO_POSITION (-1).
        adapter.onViewAttachedToWindowCallback = { holder ->
            val adCell = otherHospitals.getOrNull(holder.absoluteAdapterPosition)
            if (adCell != null) {
                adCell.impressionScheme = Uri.parse(adCell.impressionScheme).buildUpon()
                    .removeQueryParameter("log_type")
                    .removeQueryParameter("tab")
                    .removeQueryParameter("location")
                    .appendQueryParameter("log_type", "impression")
                    .appendQueryParameter("tab", from)
                    .appendQueryParameter("location", "popup")
                    .toString()
                adCell.runImpression()
            }
        }

        // toList makes a new list that holds the same cell objects, so setting isAd to false here
        // also changes the cells in otherHospitals.
        val list = otherHospitals.toList()
        list.forEach {
            it.isAd = false
        }
        adapter.submitList(list)
    }

    private fun setupWideView() {
        // Only reached with exactly one cell, which firstOrNull returns; an empty list returns
        // before any view is touched.
        val ad = otherHospitals.firstOrNull() ?: return
        binding.wide.title.setText(ad.title)
        binding.wide.desc.setText(ad.description)
        binding.wide.region.setText(ad.region)
        binding.wide.hospital.setText(ad.hospitalName)
        binding.wide.logoImage.load(ad.logoImage)

        Glide.with(requireContext())
            .load(ad.backgroundImage)
            .addListener(object: RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    return false
                }

                // The loaded drawable is turned into a bitmap, and its top-left pixel becomes the
                // card's background color. Returning false from both callbacks lets Glide handle
                // the result as usual and set the image into the target.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    resource?.let {
                        val bitmap = it.toBitmap()
                        val color = bitmap.getPixel(0, 0)
                        binding.wide.background.setBackgroundColor(color)
                    }
                    return false
                }
            })
            .into(binding.wide.image)

        binding.wide.badgeAd.isVisible = ad.isAd
        // Either handler may be null, and popupHandler runs before onClickEventHandler; the sheet
        // is not dismissed here.
        binding.wide.root.setOnClickListener {
            ad.popupHandler?.invoke(ad)

            ad.onClickEventHandler?.invoke(ad, requireContext())
        }

        ad.impressionScheme = Uri.parse(ad.impressionScheme).buildUpon()
            .removeQueryParameter("log_type")
            .removeQueryParameter("tab")
            .removeQueryParameter("location")
            .appendQueryParameter("log_type", "impression")
            .appendQueryParameter("tab", from)
            .appendQueryParameter("location", "popup")
            .toString()

        ad.runImpression()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any missing required argument dismisses the sheet and returns, leaving the remaining
        // lateinit fields unset. category and from are optional.
        targetHospital = arguments?.getParcelable<CategoryAdHospitalCell>("category_ad_hospital") ?: run {
            dismiss()
            return
        }
        otherHospitals = arguments?.getParcelableArrayList<CategoryAdHospitalCell>("other_hospitals") ?: run {
            dismiss()
            return
        }
        title = arguments?.getString("title") ?: run {
            dismiss()
            return
        }
        subtitle = arguments?.getString("subtitle") ?: run {
            dismiss()
            return
        }
        category = arguments?.getString("category") ?: ""
        from = arguments?.getString("from") ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, because the style and theme are read
        // when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.RoundedBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            // Expanded at once with dragging turned off, so swiping cannot collapse or hide the
            // sheet; the header's close button calls dismiss.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.isDraggable = false
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Shows new data on the sheet that is already open by replacing the four fields and rerunning
     * initView.
     */
    fun refresh(
        targetHospital: CategoryAdHospitalCell,
        otherHospitals: List<CategoryAdHospitalCell>,
        title: String,
        subtitle: String,
    ) {
        this.targetHospital = targetHospital
        this.otherHospitals = otherHospitals
        this.title = title
        this.subtitle = subtitle

        initView()
    }

    companion object {
        fun getInstance(
            targetHospital: CategoryAdHospitalCell,
            otherHospitals: List<CategoryAdHospitalCell>,
            title: String,
            subtitle: String,
            category: String,
            from: String
        ): CategoryAdHospitalBottomSheetDialog {
            val dialog = CategoryAdHospitalBottomSheetDialog()
            // These keys must match the ones onCreate reads, and the hospital cells are read back
            // there as parcelables.
            dialog.arguments = bundleOf(
                "category_ad_hospital" to targetHospital,
                "other_hospitals" to otherHospitals,
                "title" to title,
                "subtitle" to subtitle,
                "category" to category,
                "from" to from
            )
            return dialog
        }
    }
}
