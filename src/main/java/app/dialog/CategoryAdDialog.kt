/*
 * Shows a bottom-sheet popup for one target hospital cell plus a section for other hospital cells.
 * create packs the values into arguments, and onCreate reads them back into fields, dismissing if
 * any required one is missing. onViewCreated then runs setupViews, which fills the header, the
 * target card and the other-hospital section in that order. The other-hospital section takes one
 * of three layouts by list size: hidden, a single footer card, or a recycler list. Before each
 * shown cell's impression handler runs, its impressionScheme query gets fresh log_type, tab and
 * location values, with tab taken from the from argument.
 */
package app.dialog

import com.ixverel.beautyplastic.R

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.DividedLayoutManager
import app.ui.binding.ProfileBinding
import app.resources3.ColorRes
import app.resources3.StyleRes

class CategoryAdDialog constructor() : BottomSheetDialogFragment() {

    /**
     * Lazy, so the layout is inflated the first time anything touches binding, whether that is
     * onCreateView or an earlier setData call.
     */
    private val binding by lazy { createBinding() }

    /**
     * These four lateinit fields are set in onCreate or setData, and every bind method reads them
     * without checks.
     */
    private lateinit var targetHospital: CategoryAdHospitalCell
    private lateinit var otherHospitals: List<CategoryAdHospitalCell>
    private lateinit var title: String
    private lateinit var subtitle: String
    /**
     * category and from default to empty when their arguments are absent; from becomes the tab
     * query value in every impression scheme.
     */
    private var category: String = ""
    private var from: String = ""

    private fun createBinding(): ProfileBinding = ProfileBinding.inflate(layoutInflater)

    private fun bindHeader() {
        binding.captionText.text = title
        binding.bodyText.text = subtitle

        // 텍스트 컬러 설정
        val tabType = targetHospital.appServiceType ?: AppServiceType.tabSubject.value
        // A null appServiceType on the target falls back to AppServiceType.tabSubject.value; only
        // TREATMENTS gets treatments_primary, and every other value gets surgery_primary.
        val textColor = if (tabType == AppServiceType.Type.TREATMENTS) {
            ContextCompat.getColor(Global.getAppContext(), R.color.treatments_primary)
        } else {
            ContextCompat.getColor(Global.getAppContext(), R.color.surgery_primary)
        }
        binding.bodyText.setTextColor(textColor)

        // badgeImage acts as the close button and dismisses the sheet.
        binding.badgeImage.setOnClickListener(::onCloseClick)
    }

    /**
     * The branches cover every size: 0 hides subtitle, footer and statsRow; 1 shows the footer
     * card; 2 or more shows the statsRow list.
     */
    private fun updateOtherHospitalsVisibility() {
        when {
            otherHospitals.isEmpty() -> {
                binding.subtitleText.visibility = View.GONE
                binding.footer.root.visibility = View.GONE
                binding.statsRow.root.visibility = View.GONE
            }
            otherHospitals.size == 1 -> {
                binding.subtitleText.visibility = View.VISIBLE
                binding.footer.root.visibility = View.VISIBLE
                binding.statsRow.root.visibility = View.GONE

                bindSingleHospital()
            }
            otherHospitals.size > 1 -> {
                binding.subtitleText.visibility = View.VISIBLE
                binding.footer.root.visibility = View.GONE
                binding.statsRow.root.visibility = View.VISIBLE
                setupOtherHospitalsList()
            }
        }
    }

    private fun bindTargetHospital() {
        binding.photoView.load(targetHospital.backgroundImage)

        // 제목, 설명
        binding.titleText.text = targetHospital.title
        binding.nameText.text = targetHospital.description
        binding.avatarView.load(targetHospital.logoImage)

        // The target's content event drives the imageCard; a tap on the card opens that event's
        // detail, while the other target views open the hospital's detail.
        val content = targetHospital.content
        binding.photoView.setOnClickListener { onTargetClick(it) }
        binding.titleText.setOnClickListener { onTargetClick(it) }
        binding.nameText.setOnClickListener { onTargetClick(it) }
        binding.headerImage.setOnClickListener { onTargetClick(it) }
        binding.avatarView.setOnClickListener { onTargetClick(it) }

        binding.imageCard.root.setOnClickListener { onEventClick(content, it) }

        // The second badge and the favorite button are hidden on this card.
        binding.imageCard.badgeTwo.visibility = View.GONE
        binding.imageCard.favoriteButton.visibility = View.GONE

        binding.imageCard.countText.text = content.name
        binding.imageCard.priceText.text = content.description
        binding.imageCard.hospitalInfo.setHospitalInfo(content.region, content.hospitalName)

        // A null discountPrice leaves the text null; otherwise the value is truncated to Int
        // before formatting, so 12000.9 is formatted as 12000.
        binding.imageCard.titleText.text = content.discountPrice?.toInt()?.let { FormatUtils.formatWonAmount(it) }
        binding.imageCard.photoOne.load(content.image)
        binding.imageCard.subtitleText.run {
            // Hidden unless the rate is above 0, but the text is written either way, e.g. "0%"
            // stays hidden and "30%" shows.
            visibility = if (content.getDiscountRate() > 0) View.VISIBLE else View.GONE
            text = "${content.getDiscountRate()}%"
        }

        binding.imageCard.apply {
            val context = Global.getAppContext()
            labelText.setTextColor(ContextCompat.getColor(context, R.color.event_label_text))
            thumbImage.setBackgroundColor(ContextCompat.getColor(context, R.color.event_label_background))
            iconImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.event_label_icon))
        }

        // impression 로그 전송
        targetHospital.impressionScheme = Uri.parse(targetHospital.impressionScheme)
            .buildUpon()
            .removeQueryParameter("log_type")
            .removeQueryParameter("tab")
            .removeQueryParameter("location")
            .appendQueryParameter("log_type", "activity")
            .appendQueryParameter("tab", from)
            .appendQueryParameter("location", "popup")
            .toString()
        // The target cell is logged with log_type "activity", whereas the other cells below use
        // "impression". Earlier tab, location and log_type values are removed first, so repeated
        // binds never duplicate the parameters.
        targetHospital.invokeImpressionHandler()
    }

    /**
     * Header and target run first; the other-hospital section comes last because
     * bindSingleHospital and the list each send their own impressions.
     */
    private fun setupViews() {
        bindHeader()
        bindTargetHospital()
        updateOtherHospitalsVisibility()
    }

    private fun setupOtherHospitalsList() {
        val adapter = ModelRecyclerAdapter()
        binding.statsRow.recyclerView.adapter = adapter
        binding.statsRow.recyclerView.layoutManager = DividedLayoutManager(requireContext(), 2)
        // Null turns off RecyclerView item animations for this list.
        binding.statsRow.recyclerView.itemAnimator = null

        adapter.apply {
            // Runs every time a row is attached, so a row scrolled back into view is logged again.
            // getOrNull drops holders whose position is RecyclerView.NO_POSITION (-1).
            onViewAttachedToWindowCallback = { holder ->
                otherHospitals
                    .getOrNull(holder.absoluteAdapterPosition)
                    ?.let { hospital ->
                        hospital.impressionScheme = Uri.parse(hospital.impressionScheme)
                            .buildUpon()
                            .removeQueryParameter("log_type")
                            .removeQueryParameter("tab")
                            .removeQueryParameter("location")
                            .appendQueryParameter("log_type", "impression")
                            .appendQueryParameter("tab", from)
                            .appendQueryParameter("location", "popup")
                            .toString()

                        hospital.invokeImpressionHandler()
                    }
            }
            // toMutableList copies the list but not the cells, so isAd = false changes the shared
            // CategoryAdHospitalCell objects themselves. The second toMutableList retypes the list
            // as Model for the adapter.
            submitList(
                otherHospitals.toMutableList().apply {
                    forEach { it.isAd = false }
                }.toMutableList<Model>()
            )
        }
    }

    /**
     * Only used when otherHospitals has exactly one cell; that cell's own isAd flag decides the
     * badge here.
     */
    private fun bindSingleHospital() {
        val hospital = otherHospitals.firstOrNull() ?: return

        binding.footer.footnoteView.text = hospital.title
        binding.footer.titleView.text = hospital.description
        binding.footer.footerView.text = hospital.region
        binding.footer.subtitleView.text = hospital.hospitalName
        binding.footer.avatarView.load(hospital.logoImage)

        Glide.with(requireContext())
            .load(hospital.backgroundImage)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide still put the drawable into footer.imageView after
                // the divider color is set.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 이미지 좌상단 픽셀 색으로 배경을 채움
                    resource?.toBitmap()?.let { bitmap ->
                        binding.footer.dividerView.setBackgroundColor(
                            bitmap.getPixel(0, 0)
                        )
                    }
                    return false
                }

                // When loading fails, dividerView keeps its current background and Glide handles
                // the failure as usual.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(binding.footer.imageView)

        binding.footer.badgeView.visibility =
            if (hospital.isAd) View.VISIBLE else View.GONE

        // popupHandler runs before onClickEventHandler, and each runs only when it is non-null.
        binding.footer.root.setOnClickListener {
            hospital.popupHandler?.invoke(hospital)
            hospital.onClickEventHandler?.invoke(hospital, requireContext())
        }

        // impression 로그 전송
        hospital.impressionScheme = Uri.parse(hospital.impressionScheme)
            .buildUpon()
            .removeQueryParameter("log_type")
            .removeQueryParameter("tab")
            .removeQueryParameter("location")
            .appendQueryParameter("log_type", "impression")
            .appendQueryParameter("tab", from)
            .appendQueryParameter("location", "popup")
            .toString()
        // Each call to bindSingleHospital logs this cell once, with log_type "impression".
        hospital.invokeImpressionHandler()
    }

    /**
     * Replaces the four required fields and rebinds everything at once. category and from keep
     * their values from the arguments.
     */
    fun setData(
        targetHospital: CategoryAdHospitalCell,
        otherHospitals: List<CategoryAdHospitalCell>,
        title: String,
        subtitle: String
    ) {
        this.targetHospital = targetHospital
        this.otherHospitals = otherHospitals
        this.title = title
        this.subtitle = subtitle
        setupViews()
    }

    /**
     * Each required argument is checked in order, and a missing one dismisses the sheet and
     * returns. The fields after it are left uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        targetHospital = arguments?.getParcelable(KEY_TARGET_HOSPITAL) ?: run {
            dismiss()
            return
        }

        otherHospitals = arguments?.getParcelableArrayList(KEY_OTHER_HOSPITALS) ?: run {
            dismiss()
            return
        }

        title = arguments?.getString(KEY_TITLE) ?: run {
            dismiss()
            return
        }

        subtitle = arguments?.getString(KEY_SUBTITLE) ?: run {
            dismiss()
            return
        }

        // Optional values: a missing key becomes an empty string instead of dismissing.
        category = arguments?.getString(KEY_CATEGORY).orEmpty()
        from = arguments?.getString(KEY_FROM).orEmpty()
    }

    /**
     * setStyle is called before super.onCreateDialog so the dialog is built with the bottom-sheet
     * style. The behavior is then opened fully expanded, with dragging turned off.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(
            STYLE_NO_TITLE,
            StyleRes.bottomSheetDialog
        )
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.behavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }
    }

    /**
     * Returns the lazily inflated binding root, not a view inflated from the given inflater.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * subtitle is the last required field set in onCreate, so if it is initialized, the three
     * before it are too.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds from the values read out of arguments in onCreate, when all of them were present.
        if (!::subtitle.isInitialized) return
        setupViews()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onTargetClick(v: View) {
        targetHospital.invokeDetailHandler()
    }

    /**
     * The view is unused; the event passed in when the listener was set decides which detail
     * handler runs.
     */
    private fun onEventClick(
        event: Event,
        v: View
    ) {
        event.invokeDetailHandler()
    }

    /**
     * create is the entry point that fills arguments with the keys onCreate reads back. Because
     * the values sit in arguments, a recreated fragment can read them again.
     */
    companion object Factory {
        private const val KEY_TARGET_HOSPITAL = "category_ad_hospital"
        private const val KEY_OTHER_HOSPITALS = "other_hospitals"
        private const val KEY_TITLE = "title"
        private const val KEY_SUBTITLE = "subtitle"
        private const val KEY_CATEGORY = "category"
        private const val KEY_FROM = "from"

        fun create(
            targetHospital: CategoryAdHospitalCell,
            otherHospitals: List<CategoryAdHospitalCell>,
            title: String,
            subtitle: String,
            category: String,
            from: String
        ): CategoryAdDialog = CategoryAdDialog().apply {
            arguments = bundleOf(
                KEY_TARGET_HOSPITAL to targetHospital,
                KEY_OTHER_HOSPITALS to otherHospitals,
                KEY_TITLE to title,
                KEY_SUBTITLE to subtitle,
                KEY_CATEGORY to category,
                KEY_FROM to from
            )
        }
    }
}
