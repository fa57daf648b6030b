/*
 * Shows one hospital's detail page: a parallax header image, a list of content cells, a navigation
 * bar with share and scrap icons, and an optional consult bar. createViewModel builds the view
 * model from the "hospital" intent extra, and onCreate closes the screen when no id is present.
 * initData loads the list, and each true emission of dataChanged rebuilds the toolbar, header
 * image, consult buttons and real-time talk button. The app bar's offset listener drives every
 * navigation color through getNavigationColor and isAppbarCollapsed, and customBinding attaches
 * click handlers to list models before they are bound.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.activity.etc.REQUEST_DROP_DOWN_POSITION
import com.ixverel.beautyplastic.databinding.ActivityHospitalDetailOldBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.heartBeatAnimation
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.RelatedViewSlideUpDownAnimator
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailViewModelOld
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.math.abs
import kotlin.math.min

class HospitalDetailActivityOld :
    DataListBindingActivity<ActivityHospitalDetailOldBinding, HospitalDetailViewModelOld>() {

    /**
     * Keeps the scrap icon (menu id 2) in step with the hospital's liked flag until the activity
     * is destroyed; a null flag is mapped to false, so the icon shows unchecked.
     */
    private fun bindScrapVariable() {
        viewModel?.hospital?.isLikedVariable?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { it == true }
            ?.subscribe { isLiked ->
                binding?.navigationBar?.getIconMenuItemById(2)?.let { button ->
                    changeScrapButtonColor()
                    button.checked = isLiked
                }
            }
    }

    /**
     * Liked icons use a fixed color: brand color once the app bar counts as collapsed, white over
     * the image. Unliked icons follow the same scroll-blended color as the other icons, using
     * appBar.top as the offset.
     */
    private fun changeScrapButtonColor() {
        binding?.navigationBar?.getIconMenuItemById(2)?.also {
            if (viewModel?.hospital?.isLiked() == true) {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, if (isAppbarCollapsed()) R.color.brand_color else R.color.white))
            } else {
                val offset = binding?.appBar?.top ?: 0
                it.imageTintList = ColorStateList.valueOf(getNavigationColor(offset).first)
            }
        }
    }

    /**
     * Does nothing when the hospital has no location, so an empty clip and a misleading toast are
     * never produced.
     */
    private fun copyAddressToClipboard() {
        val location = viewModel?.hospital?.location
        if (location.isNullOrEmpty()) return

        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        ClipData.newPlainText(getString(R.string.app_name), location).let { clipData ->
            clipboardManager.setPrimaryClip(clipData)
            showToast(getString(R.string.copy_address_clipboard))
        }
    }

    /**
     * Builds the scrap icon with id 2. Tapping it while not liked records the tooltip as shown, so
     * a later showTooltipAndScrapAnimation will play the heartbeat but not the tooltip.
     */
    private fun createScrapButton() = NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(R.drawable.selector_bookmark_vector, R.color.selector_tint_brand_color, 2)) {
        if (viewModel?.hospital?.isLiked() == false) {
            PreferencesHelper.setShownToolTipInHospitalDetail()
        }
        viewModel?.like(this)
    }

    /**
     * Builds the share icon with id 1, which the offset listener tints directly.
     */
    private fun createShareButton() = NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(R.drawable.icon_share, R.color.white, 1), this::showShareDialog)

    /**
     * Blends from white toward the collapsed toolbar color by scroll offset.
     * Returns the opaque icon color and the same color with a fading-in alpha for the title.
     */
    private fun getNavigationColor(offset: Int): Pair<Int, Int> {
        val totalRange = (binding?.appBar?.height ?: 0) - (binding?.navigationBar?.height ?: 0) - ViewUtil.statusBarHeight
        // Offsets from AppBarLayout are zero or negative, so min only caps positive values and abs
        // makes the blend symmetric. Example: range 600, offset -300 gives alpha 127 and red 255 -
        // 91 = 164; at -600 the channels reach 72, 71, 96 with full alpha.
        val correctOffset = min(offset, totalRange).toFloat()
        val totalRangef = totalRange.toFloat()
        val backgroundAlpha = abs((255 * correctOffset / totalRangef).toInt())
        val navColor = 255 - abs((255 - 72) * correctOffset / totalRangef).toInt()
        val textColor = 255 - abs((255 - 71) * correctOffset / totalRangef).toInt()
        val fillColor = 255 - abs((255 - 96) * correctOffset / totalRangef).toInt()
        val textAlpha = 255

        // navColor, textColor and fillColor are used as the red, green and blue channels of both
        // returned colors; only the alpha differs.
        val navBackgroundColor = Color.argb(textAlpha, navColor, textColor, fillColor)
        val transparentColor = Color.argb(backgroundAlpha, navColor, textColor, fillColor)

        return Pair(navBackgroundColor, transparentColor)
    }

    private fun goToMap() {
        val locationMapUrl = viewModel?.hospital?.locationMapUrl
        if (locationMapUrl.isNullOrEmpty()) return
        // Any URI the hospital supplies is handed to ACTION_VIEW, so whichever app claims it
        // opens.
        val gmmIntentUri = Uri.parse(locationMapUrl)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

        startActivity(mapIntent)
    }

    private fun goYoutubeChannel() {
        val hospitalId = viewModel?.hospital?.id ?: return

        // Opens the hospital's YouTube list through a scheme built from its id; without an id
        // nothing happens.
        RedirectHelper.goSchemeList(this, "babi://hospitals/$hospitalId/youtubes", viewModel?.hospital?.name, Global.appContext.getString(R.string.page_hospital_youtube_list))
    }

    private fun isAppbarCollapsed(): Boolean {
        val offset = abs(binding?.appBar?.top ?: 0)
        val totalRange = (binding?.appBar?.height ?: 0) - (binding?.navigationBar?.height ?: 0) - ViewUtil.statusBarHeight
        // Counts as collapsed past two thirds of the scroll range in integer math, for example
        // range 600 needs a top offset of at least 400.
        return offset >= totalRange * 2 / 3
    }

    private fun setHospitalRepresentativeImage() {
        // Keeps the header at a 760:490 aspect ratio of the window width, for example 1080 px wide
        // gives 696 px tall and a 348 px gradient.
        val parallaxImageHeight = ViewUtil.windowWidth * 490 / 760
        binding?.appBar?.layoutParams?.height = parallaxImageHeight
        binding?.glideimageviewHopitalImage?.layoutParams?.height = parallaxImageHeight
        binding?.glideimageviewHopitalImage?.requestLayout()
        binding?.viewGradient?.layoutParams?.height = parallaxImageHeight / 2
        binding?.viewGradient?.requestLayout()

        // Only the first image is shown; with no images the view keeps whatever it already had.
        viewModel?.hospital?.images?.data?.firstOrNull()?.image?.let {
            binding?.glideimageviewHopitalImage?.load(it)
        }
    }

    private fun setVisibilityConsultButton() {
        val hospital = viewModel?.hospital

        // The whole consult bar depends on hasAnyAsk, independently of the two flags checked
        // below.
        binding?.applyConsultLayout?.isVisible = hospital?.hasAnyAsk == true

        // Hospital and doctor consultation both enabled: button 1 asks the hospital after
        // verification, button 2 fetches doctors and opens a drop-down sheet whose choice is
        // handled by onActivityResult when it returns under REQUEST_DROP_DOWN_POSITION.
        if (hospital?.isHospitalAsk == true && hospital.isAsk == true) {
            binding?.applyConsult1?.setOnClickListener {
                SessionHelper.userVerified(this) {
                    RedirectHelper.goEventAskPopup(this, viewModel?.hospital)
                }
            }
            binding?.applyConsult1?.isVisible = true
            binding?.applyConsult2?.setOnClickListener {
                viewModel?.getSearchDoctors(this::showLoading, { doctors ->
                    RedirectHelper.goDropDownSheet(this, doctors)
                }, this::dismissLoading)
            }
            binding?.applyConsult2?.isVisible = true
        } else if (hospital?.isHospitalAsk == true) {
            binding?.applyConsult2?.text = getString(R.string.apply_consult_to_hospital)

            binding?.applyConsult2?.setOnClickListener {
                SessionHelper.userVerified(this) {
                    RedirectHelper.goEventAskPopup(this, viewModel?.hospital)
                }
            }
            binding?.applyConsult2?.isVisible = true
        } else if (hospital?.isAsk == true) {
            binding?.applyConsult2?.text = getString(R.string.apply_consult_to_doctor)

            binding?.applyConsult2?.setOnClickListener {
                viewModel?.getSearchDoctors(this::showLoading, { doctors ->
                    RedirectHelper.goDropDownSheet(this, doctors)
                }, this::dismissLoading)
            }
            binding?.applyConsult2?.isVisible = true
        }

        binding?.recyclerView?.let {
            val isVisibleConsultLayout = binding?.applyConsultLayout?.isVisible == true
            // Leaves 98 dp of bottom padding while the consult bar is shown and 32 dp otherwise,
            // so the last cells have room below them when it overlaps the list.
            it.setPadding(it.paddingStart, it.paddingTop, it.paddingEnd, ViewUtil.dpToPixel(if (isVisibleConsultLayout) 98 else 32))
        }
    }

    private fun setupHospitalRealTimeTalkButton() {
        val realtalkScheme = viewModel?.hospital?.realtalkScheme
        // The button only appears when a talk scheme exists; its click listener in bindViews reads
        // the same field.
        binding?.hospitalRealTimeTalkButton?.isVisible = !realtalkScheme.isNullOrEmpty()
    }

    private fun setupToolbar() {
        // Runs on every data refresh, since setupToolbar is called from each dataChanged emission.
        bindScrapVariable()

        binding?.navigationBar?.title = viewModel?.hospital?.name ?: ""
        // Order fixes the array positions: share first, scrap second.
        binding?.navigationBar?.menus = arrayOf(createShareButton(), createScrapButton())
        binding?.navigationBar?.getIconMenuItemById(2)?.also {
            // Sets tint and checked state immediately, so the icon is correct before the liked
            // observable emits.
            changeScrapButtonColor()
            it.checked = viewModel?.hospital?.isLiked() == true
        }
    }

    fun showShareDialog() {
        viewModel?.let { viewModel ->
            val items = arrayOf<CharSequence>(
                getString(R.string.share_to_kakao),
                getString(R.string.share_to_link),
                getString(R.string.dialog_cancel)
            )
            // The which index follows the items array: 0 Kakao, 1 link, 2 cancel.
            AlertDialogHelper.showDialog(this, getString(R.string.please_select_share_way)).setItems(items) { dialog, which ->
                when (which) {
                    0 -> LinkHelper().shareHospitalKakao(this, viewModel.hospital)
                    1 -> LinkHelper().share(this, viewModel.hospital)
                    2 -> dialog.dismiss()
                }
            }.show()
        }
    }

    private fun showTooltipAndScrapAnimation(hospital: Hospital?) {
        hospital ?: return
        // Already-liked hospitals get neither the tooltip nor the animation.
        if (hospital.isLiked()) return

        binding?.tooltipView?.text = Global.appContext.getString(R.string.detail_scrap_tooltip).fromHtml()

        // Waits 1.5 s, then skips everything if the activity is finishing, so no animation runs on
        // a closing screen.
        binding?.tooltipView?.postDelayed({
            if (isFinishing) return@postDelayed
            binding?.navigationBar?.getIconMenuItem(1)?.apply {
                heartBeatAnimation(1.2f)
            }
            // The tooltip appears once per preference flag and hides itself after 4 s; tapping it
            // hides it sooner through the listener in bindViews.
            if (!PreferencesHelper.isShownToolTipInHospitalDetail()) {
                binding?.tooltipView?.visibleWithAnimation()
                binding?.tooltipView?.postDelayed({
                    binding?.tooltipView?.goneWithAnimation()
                }, 4000)
            }
        }, 1500)
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        // Only true emissions rebuild the screen; every rebuild step reads the current
        // viewModel.hospital.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                setupToolbar()
                showTooltipAndScrapAnimation(viewModel?.hospital)
                setHospitalRepresentativeImage()
                setVisibilityConsultButton()
                setupHospitalRealTimeTalkButton()
            }

        binding?.navigationBar?.clickBackButton {
            finish()
        }

        // Runs on every scroll step: back, home and share icons get the opaque blend, the title
        // the alpha-faded blend, and the scrap icon its own rule.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            val (navBackgroundColor, transparentColor) = getNavigationColor(offset)

            binding?.navigationBar?.navigationBackButtonColor = navBackgroundColor
            binding?.navigationBar?.navigationHomeButtonColor = navBackgroundColor

            binding?.navigationBar?.navigationTitleColor = transparentColor

            binding?.navigationBar?.getIconMenuItemById(1)?.imageTintList = ColorStateList.valueOf(navBackgroundColor)

            changeScrapButtonColor()

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep their
            // default status bar icons. The flag is set once collapsed, giving dark icons, and
            // cleared over the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.apply {
                    systemUiVisibility = if (isAppbarCollapsed()) {
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            }
        })
        // Slide animation of the consult bar is suppressed entirely when the hospital offers no
        // consultation, so a hidden bar is never animated back in.
        binding?.recyclerView?.addOnScrollListener(object : RelatedViewSlideUpDownAnimator(binding?.applyConsultLayout) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (viewModel?.hospital?.hasAnyAsk != true) {
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        binding?.tooltipView?.setOnClickListener {
            binding?.tooltipView?.goneWithAnimation()
        }

        binding?.hospitalRealTimeTalkButton?.setOnClickListener {
            viewModel?.hospital?.realtalkScheme?.let { scheme ->
                SchemeHandler.push(this, scheme)
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        // Handlers are replaced on the models themselves, so this must run before the cells use
        // them.
        list.forEach { model ->
            when (model) {
                is SectionHeader -> {
                    if (model.scheme == "babi://youtubes") {
                        model.detailHandler = {
                            goYoutubeChannel()
                        }
                    } else if (model.id == viewModel?.blindCountSectionHeaderID) {
                        model.detailHandler = {
                            RedirectHelper.goHospitalBlindInfo(this, viewModel?.hospital)
                        }
                    } else {
                        // Keeps the existing handler so sections that are not review lists behave
                        // as before.
                        val originalOnDetailClicked = model.detailHandler
                        model.detailHandler = { section ->
                            val paths = Uri.parse(section.scheme).pathSegments
                            if (paths.size > 1 && "reviews" == paths[1]) {
                                SchemeHandler.push(
                                    this, model.scheme, binding?.navigationBar?.title
                                )
                            } else {
                                originalOnDetailClicked?.invoke(section)
                            }
                        }
                    }
                }

                is YoutubeVideoModel -> {
                    model.detailHandler = {
                        goYoutubeChannel()
                    }
                }

                is Hospital -> {
                    // Only the info cell gets address copy and map handlers; other Hospital cells
                    // are left unchanged.
                    if (model.type == "hospital.info.cell") {
                        model.handlers["copy_address"] = {
                            copyAddressToClipboard()
                        }
                        model.handlers["show_map"] = {
                            goToMap()
                        }
                    }
                }
            }
        }
    }

    override fun getScreenName(): String {
        return Global.appContext.getString(R.string.page_hospital_detail)
    }

    override fun initData() {
        // finish is passed as the third callback, so that path closes the screen rather than
        // leaving it empty.
        viewModel?.getDataList(this::showLoading, null, this::finish, this::dismissLoading)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_DROP_DOWN_POSITION) {
            if (resultCode == RESULT_OK) {
                // A missing result intent ends handling; a missing extra yields position -1, which
                // goes to getSearchDoctor unchanged.
                val position = data?.getIntExtra("extra_position", -1) ?: return
                val searchDoctor = viewModel?.let { viewModel ->
                    viewModel.getSearchDoctor(position)?.apply {
                        this.privacyUrl = viewModel.hospital?.privacyUrl
                        this.privacy3rdUrl = viewModel.hospital?.privacy3rdUrl
                        this.privacyCommission = viewModel.hospital?.privacyCommission
                    }
                }

                searchDoctor?.let {
                    EventTracker.shared.sendApplyDoctorEventButtonClick(it)
                }
                // The ask popup opens after verification even when searchDoctor is null.
                SessionHelper.userVerified(this) {
                    RedirectHelper.goEventAskPopup(this, searchDoctor)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also covers a null view model, which createViewModel returns when the "hospital" extra
        // is absent.
        if (viewModel?.hospital?.id.isNullOrEmpty()) {
            finish()
            return
        }

        EventTracker.shared.sendHospitalView(viewModel?.hospital?.id)
    }

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityHospitalDetailOldBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): HospitalDetailViewModelOld? {
        // API 33 and later use the typed getParcelableExtra overload, and earlier versions the
        // untyped one.
        val hospital = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("hospital", Hospital::class.java)
        } else {
            intent.getParcelableExtra<Hospital>("hospital")
        } ?: return null
        return HospitalDetailViewModelOld(hospital)
    }
}

/**
 * Match the literal ids 1 and 2 used for the share and scrap icons in this activity.
 */
const val SHARE_ID = 1
const val SCRAP_ID = 2
