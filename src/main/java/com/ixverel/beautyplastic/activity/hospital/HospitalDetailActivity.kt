/*
 * Shows a hospital's detail screen. It reads the Hospital parcel from the launching intent and
 * builds the view model from it, closing the screen when no hospital id is present. Once the view
 * model reports data, it sets up the toolbar's share and scrap menus, the consult buttons and a
 * bottom banner. The banner either loops an animation between the ask count and the latest ask, or
 * shows a static visitor count. The pager starts with a home fragment in initViews; the remaining
 * tabs are appended after the hospital value changes, and a doctor picked from the drop-down sheet
 * comes back through onActivityResult.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.activity.etc.REQUEST_DROP_DOWN_POSITION
import com.ixverel.beautyplastic.databinding.ActivityHospitalDetailBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.fragment.doctor_hospital.HospitalDetailHomeFragment
import com.ixverel.beautyplastic.fragment.etc.SchemeListComposeFragment
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.fragment.search.OnPageChangeListener
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.LinkHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.AppClockUtil
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.subjects.BehaviorSubject

class HospitalDetailActivity : DataListBindingActivity<ActivityHospitalDetailBinding, HospitalDetailViewModel>(),
    OnPageChangeListener {

    /**
     * Read once on first access. From API 33 the typed getParcelableExtra overload is used, and
     * older releases fall back to the untyped call; the value is null when the intent carries no
     * "hospital" extra.
     */
    private val hospital: Hospital? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("hospital", Hospital::class.java)
            } else {
                it.getParcelableExtra("hospital")
            }
        }
    }

    /**
     * Optional tab id from the intent, matched against tab ids in selectInitialTab to pick the
     * starting tab.
     */
    private val categoryId: String? by lazy {
        intent?.getStringExtra("categoryId")
    }

    private val pagerAdapter: SimpleTabPageAdapter by lazy {
        SimpleTabPageAdapter(supportFragmentManager)
    }

    /**
     * Starts as false and is returned by s(); the data-changed handler pushes true into it once
     * the hospital data has arrived.
     */
    private val customUblPageEventCondition = BehaviorSubject.create<Boolean>(false)

    override fun getScreenName(): String {
        return Global.appContext.getString(R.string.page_hospital_detail)
    }

    @SuppressLint("CheckResult")
    private fun bindScrapVariable() {
        // Subscribes to the liked flag until destroy. The mapped value is ignored and the checked
        // state is re-read from the hospital, so the scrap icon always mirrors isLiked.
        viewModel?.hospital?.value
            ?.isLikedVariable
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { v -> v == true }
            ?.subscribe { _: Boolean ->
                val checkableImageButton = binding?.navigationBar?.getIconMenuItem(1)
                checkableImageButton?.isChecked = viewModel?.hospital?.value?.isLiked ?: false
            }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)

        // filter keeps only true, and distinctUntilChanged then lets through just the first true.
        // Toolbar, consult buttons and banner are therefore set up once per screen, even if
        // dataChanged emits true again.
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.distinctUntilChanged()
            ?.subscribe {
                setupToolbar()
                setVisibilityConsultButton()
                s().onNext(true)
                with(EventTracker.shared) {
                    val tabPosition = pagerAdapter.getPageTitle(binding?.viewPager?.currentItem ?: 0).toString()
                    val hospitalName = viewModel?.hospital?.value?.name

                    // Tab tracking and the bottom banner both need a non-blank name, so the banner
                    // is not started while the name is missing.
                    if (!hospitalName.isNullOrBlank()) {
                        sendHospitalDetailPageTab(tabPosition, hospitalName)
                        setBottomAskCount(viewModel?.hospital?.value)
                    }
                }
            }

        binding?.navigationBar?.clickBackButton {
            finish()
        }

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                with(EventTracker.shared) {
                    val tabPosition = pagerAdapter.getPageTitle(position).toString()
                    val hospitalName = viewModel?.hospital?.value?.name
                    hospitalName?.let {
                        if (it.isNotBlank()) {
                            sendHospitalDetailPageTab(tabPosition, it)
                        }
                    }
                }
            }

            // Only page selection matters for tracking; scroll events are ignored.
            override fun onPageScrollStateChanged(state: Int) = Unit
        })

    }

    override fun getUblNavigation(): UblNavigation {
        return UblNavigation.HOSPITAL_DETAIL
            .withNavigationSub(mapOf("hospital_id" to viewModel?.hospital?.value?.id))
    }

    override fun initData() {
        // The lambdas fill the start, error and finish slots in that order: the loading indicator
        // is shown on start and dismissed at the end, and an error closes the screen.
        viewModel?.getDataList({
            showLoading()
        }, null, {
            finish()
        }, {
            dismissLoading()
        })

        // Ignores the first emitted hospital value and reacts to exactly one later value. Tabs are
        // therefore fetched and added only once, after fresh data has arrived.
        viewModel?.hospital?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.skip(1)
            ?.take(1)
            ?.subscribe { t ->
                viewModel?.getHospitalTabs {
                    setupTabs(t.name)

                    selectInitialTab()

                }
            }
    }

    /**
     * When categoryId is null or matches no tab, firstOrNull yields null, indexOf returns -1 and
     * no tab is selected.
     */
    fun selectInitialTab() {
        viewModel?.tabs?.let { tabs ->
            val index = tabs.indexOf(viewModel?.tabs?.firstOrNull { it.id == categoryId })
            if (index != -1) {
                binding?.bubbleTabLayout?.selectTab(binding?.bubbleTabLayout?.getTabAt(index))
            }
        }
    }

    fun setupTabs(hospName: String?) {

        // The "home" tab is skipped because initViews already added the home fragment as the first
        // page. Every other tab becomes a list fragment whose scheme gets the hospital name as the
        // hosp_name query value.
        viewModel?.tabs
            ?.filter { it.id != "home" }
            ?.forEach {
                pagerAdapter.addFragmentWithTitle(
                    SchemeListComposeFragment.newInstance(
                        schemeUrl = "${it.scheme}?hosp_name=$hospName",
                        errorMessage = "등록된 정보가 없어요",
                        root = SchemeRoot.HOSPITAL_DETAIL.root
                    ),
                    it.name ?: ""
                )
            }


        pagerAdapter.notifyDataSetChanged()

        // Keeps every page alive off screen, so switching tabs does not reload lists.
        binding?.viewPager?.offscreenPageLimit = pagerAdapter.count
        // With only the home page, both the tab strip and its divider line are hidden.
        binding?.bubbleTabLayout?.isVisible = pagerAdapter.count > 1
        binding?.bubbleTabLine?.isVisible = binding?.bubbleTabLayout?.isVisible ?: false

    }

    /**
     * Current banner animator. It is replaced on each restart and cancelled in onDestroy.
     */
    private var bottomAskInfoAnimator: ValueAnimator? = null

    private val bottomAskCountIcons = arrayListOf(
        R.drawable.test57_thumbnail_rolling_img_01,
        R.drawable.test57_thumbnail_rolling_img_02,
        R.drawable.test57_thumbnail_rolling_img_03,
        R.drawable.test57_thumbnail_rolling_img_04,
        R.drawable.test57_thumbnail_rolling_img_05,
        R.drawable.test57_thumbnail_rolling_img_06,
    )

    /**
     * Chosen once per activity instance, so the icon stays the same across every animation cycle.
     */
    private val bottomAskCountIcon: Int = bottomAskCountIcons.random()

    /**
     * Distance the banner content slides upward, which is the height of one row.
     */
    private val bottomAskInfoAnimationValue = 40.dpToPx()

    private val bottomAskCountThumbs = arrayListOf(
        R.drawable.test57_d_thumbnail_01,
        R.drawable.test57_d_thumbnail_02,
        R.drawable.test57_d_thumbnail_03,
        R.drawable.test57_d_thumbnail_04,
        R.drawable.test57_d_thumbnail_05,
        R.drawable.test57_d_thumbnail_06,
        R.drawable.test57_d_thumbnail_07
    )

    private val bottomAskCountThumb: Int = bottomAskCountThumbs.random()


    /**
     * Builds the "someone applied" sentence from the last ask time. For a time 300 s ago,
     * hiddenTime is 300 ≤ 600 and gives "방금 전". For 1800 s ago, it gives "30분 전". Anything over
     * 3600 s, or an unparseable time that falls back to 0 ms, gives "최근".
     */
    private fun getLastAskInfo(hospital: Hospital?): String {
        val lastAskTime = DateUtil.convertStringToDate(
            "yyyy-MM-dd HH:mm:ss",
            hospital?.lastAskTime
        )?.time ?: 0L

        val hiddenTime = (AppClockUtil.getCurrentTime().time - lastAskTime) / 1000
        val lastAskInfoText = when {
            (hiddenTime <= 10 * 60) -> "방금 전"
            (hiddenTime <= 60 * 60) -> "${hiddenTime / 60}분 전"
            else -> "최근"
        }

        return "${hospital?.lastAskUserName ?: ""}님이 $lastAskInfoText 상담신청 했어요."
    }

    /**
     * Tracks which content the visible row shows: true for the ask-count text, false for the
     * last-ask sentence.
     */
    private var isBottomAnimationDefault = true

    /**
     * Loops the banner by restarting itself from onAnimationEnd, so the two contents keep
     * alternating until the animator is cancelled.
     */
    private fun playBottomAskCountAnimation(hospital: Hospital?) {
        // Listeners are removed before cancel because an Android Animator's cancel also fires
        // onAnimationEnd, which would otherwise start another cycle.
        this.bottomAskInfoAnimator?.removeAllListeners()
        this.bottomAskInfoAnimator?.cancel()

        // After a 1.5 s pause, the content box slides up by one row over 0.5 s, so the "next" row
        // moves into view.
        bottomAskInfoAnimator =
            ObjectAnimator.ofFloat(binding?.bottomAskCountContentsBox, "translationY", 0f, -bottomAskInfoAnimationValue).apply {
                startDelay = 1500
                duration = 500
                interpolator = LinearInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        // Flips the state, writes the new content into the main row and snaps the
                        // box back to 0. The swap is invisible because the main row now shows what
                        // the next row just showed.
                        isBottomAnimationDefault = !isBottomAnimationDefault

                        setBottomAskCountText(
                            hospital, isBottomAnimationDefault,
                            binding?.bottomAskCountText, binding?.bottomAskCountIcon
                        )
                        binding?.bottomAskCountContentsBox?.translationY = 0f
                        binding?.bottomAskCountContentsBox?.invalidate()

                        // The next row is preloaded with the opposite content, ready for the
                        // following slide.
                        setBottomAskCountText(
                            hospital, !isBottomAnimationDefault,
                            binding?.bottomAskCountTextNext, binding?.bottomAskCountIconNext
                        )

                        playBottomAskCountAnimation(hospital)
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
        bottomAskInfoAnimator?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun setBottomAskCount(hospital: Hospital?) {

        // 상담신청을 받지 않는 병원이면 하단 상담신청 정보를 갱신하지 않는다.
        if (viewModel?.hospital?.value?.hasAnyAsk != true) {
            return
        }

        when {
            (hospital?.askCount ?: 0) > 0 -> {
                binding?.bottomAskCountBox?.visibility = View.VISIBLE

                setBottomAskCountText(
                    hospital, true,
                    binding?.bottomAskCountText, binding?.bottomAskCountIcon
                )

                // The hidden next row starts with the last-ask sentence and no icon, matching
                // isDefault = false in setBottomAskCountText.
                binding?.bottomAskCountIconNext?.setImageResource(0)
                binding?.bottomAskCountTextNext?.text = getLastAskInfo(hospital)
                playBottomAskCountAnimation(hospital)
            }

            (hospital?.visitUserCount ?: 0) > 0 -> {
                binding?.bottomAskCountBox?.visibility = View.VISIBLE

                // The static visitor message uses a thumbnail that is randomly picked once per
                // instance.
                binding?.bottomAskCountIcon?.setImageResource(bottomAskCountThumb)

                val visitUserCountText = "${StringUtil.toNumFormat(hospital?.visitUserCount ?: 0)}명"
                binding?.bottomAskCountText
                    ?.apply {
                        val span = SpannableString(
                            "$visitUserCountText" + "이 이 병원을 관심 있게 봤어요."
                        )
                        // Colour and bold cover only the formatted count plus "명". For 1,234 the
                        // prefix "1,234명" spans indices 0 to 6.
                        span.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.primary_800)),
                            0, visitUserCountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        span.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0, visitUserCountText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = span
                    }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setBottomAskCountText(
        hospital: Hospital?, isDefault: Boolean,
        bottomAskCountTextView: TextView?, bottomAskCountIconImageView: ImageView?
    ) {
        // true shows the icon and the formatted ask count; false clears the icon and shows the
        // last-ask sentence.
        if (isDefault) {
            bottomAskCountIconImageView?.setImageResource(bottomAskCountIcon)

            val visitUserCountText = StringUtil.toNumFormat(hospital?.askCount ?: 0)

            bottomAskCountTextView?.text = SpannableString(
                String.format(
                    Global.appContext.getString(R.string.format_search_doctor_ask_count_bottom),
                    visitUserCountText
                )
            ).apply {
                // The highlight starts at a fixed index 5 in the formatted resource text and runs
                // for the count's length plus 1. For "1,234" it spans 5 to 11.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.primary_800)),
                    5, (visitUserCountText?.length ?: 0) + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    5, (visitUserCountText?.length ?: 0) + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            bottomAskCountIconImageView?.setImageResource(0)
            bottomAskCountTextView?.text = getLastAskInfo(hospital)
        }
    }

    private fun createScrapButton() =
        NavigationBarView.NavigationMenu(
            NavigationBarView.IconMenu(R.drawable.selector_nav_scrap)
        ) {
            // Passes this activity to the view model's like call; the checked state then follows
            // through bindScrapVariable.
            viewModel?.like(this@HospitalDetailActivity)
        }

    private fun createShareButton() =
        NavigationBarView.NavigationMenu(
            NavigationBarView.IconMenu(R.drawable.ic_nav_share)
        ) {
            showShareDialog()
        }

    /**
     * Menus are recreated on each call, so the scrap state is reapplied right after setMenus.
     */
    private fun setupToolbar() {
        bindScrapVariable()
        binding?.navigationBar?.setTitle(viewModel?.hospital?.value?.name ?: "")
        binding?.navigationBar
            ?.setMenus(createShareButton(), createScrapButton())
        val checkableImageButton = binding?.navigationBar?.getIconMenuItem(1)
        checkableImageButton?.isChecked = viewModel?.hospital?.value?.isLiked ?: false
    }

    /**
     * The whole consult area is hidden unless hasAnyAsk is true. The branches below run
     * regardless, with the first one that matches deciding the buttons.
     */
    private fun setVisibilityConsultButton() {
        binding?.applyConsultLayout?.visibility =
            if (viewModel?.hospital?.value?.hasAnyAsk != true) View.GONE
            else View.VISIBLE

        when {
            // 병원과 의사에게 직접 상담을 신청할 수 있는 병원일 때
            (viewModel?.hospital?.value?.isHospitalAsk == true) && (viewModel?.hospital?.value?.isAsk == true) -> {
                binding?.applyConsult1?.setOnClickListener {
                    SessionHelper.eventPassVerificationFlowTest(this) {
                        RedirectHelper.goEventAskPopup(this, viewModel?.hospital?.value)
                    }
                }
                binding?.applyConsult1?.visibility = View.VISIBLE

                binding?.applyConsult2?.setOnClickListener {
                    // Loads the doctor list and opens the drop-down sheet; the chosen position
                    // comes back in onActivityResult under REQUEST_DROP_DOWN_POSITION.
                    viewModel?.getSearchDoctors({
                        this.showLoading()
                    }, {
                        RedirectHelper.goDropDownSheet(this, it)
                    }, {
                        this.dismissLoading()
                    })
                }
                binding?.applyConsult2?.visibility = View.VISIBLE
            }

            // 병원에만 상담을 신청할 수 있는 병원일 때
            (viewModel?.hospital?.value?.isHospitalAsk == true) -> {
                // Only applyConsult2 is shown here, relabelled for applying to the hospital, and
                // it goes straight to the ask popup after verification.
                binding?.applyConsult2?.text = getString(R.string.apply_consult_to_hospital)

                binding?.applyConsult2?.setOnClickListener {
                    SessionHelper.eventPassVerificationFlowTest(this) {
                        RedirectHelper.goEventAskPopup(this, viewModel?.hospital?.value)
                    }
                }
                binding?.applyConsult2?.visibility = View.VISIBLE
            }

            // 의사에게만 상담을 신청할 수 있는 병원일 때
            (viewModel?.hospital?.value?.isAsk == true) -> {
                // Only applyConsult2 is shown here, relabelled for doctors, and it leads through
                // the doctor drop-down.
                binding?.applyConsult2?.text = getString(R.string.apply_consult_to_doctor)

                binding?.applyConsult2?.setOnClickListener {
                    viewModel?.getSearchDoctors({
                        this.showLoading()
                    }, {
                        RedirectHelper.goDropDownSheet(this, it)
                    }, {
                        this.dismissLoading()
                    })
                }
                binding?.applyConsult2?.visibility = View.VISIBLE
            }
        }
    }

    fun showShareDialog() {
        // The dialog is built only after share data arrives. which indexes selectTypes, so items
        // 0, 1 and 2 are Kakao share, link copy and cancel.
        viewModel?.getShareData {
            val selectTypes = arrayOf(
                getString(R.string.share_to_kakao),
                getString(R.string.share_to_link),
                getString(R.string.dialog_cancel)
            )

            AlertDialogHelper.showDialog(this, getString(R.string.please_select_share_way))
                .setItems(selectTypes) { dialog, which ->
                    when (which) {
                        // 카카오톡
                        0 -> LinkHelper().shareHospitalKakao(this, it)

                        // 링크복사
                        1 -> LinkHelper().share(this, it)

                        // 닫기
                        2 -> dialog.dismiss()
                    }
                }.show()
        }
    }

    override fun initViews() {
        super.initViews()
        // The home page title comes from the first tab's name, with "홈" when that is null.
        val categoryName = viewModel?.tabs?.let { it.first() }?.name ?: "홈"

        // Falls back to an empty Hospital when the intent has none. In that case onCreate closes
        // the screen anyway, because the view model is null.
        pagerAdapter.addFragmentWithTitle(HospitalDetailHomeFragment.newInstance(hospital ?: Hospital()), categoryName)

        binding?.viewPager?.apply {
            adapter = pagerAdapter
            // Later raised to the full page count once setupTabs adds the remaining tabs.
            offscreenPageLimit = 1
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DROP_DOWN_POSITION -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data ?: return
                        // Position defaults to -1 when the extra is missing; getSearchDoctor's
                        // result is used only through safe calls.
                        val position = data.getIntExtra("extra_position", -1)
                        // Copies the hospital's privacy URLs and commission onto the chosen doctor
                        // before the click is tracked and the ask popup opens, so the popup gets
                        // them with the doctor.
                        val searchDoctor = viewModel?.getSearchDoctor(position)?.apply {
                            this.privacyUrl = viewModel?.hospital?.value?.privacyUrl
                            this.privacy3rdUrl = viewModel?.hospital?.value?.privacy3rdUrl
                            this.privacyCommission = viewModel?.hospital?.value?.privacyCommission
                        }


                        // ubl
                        searchDoctor?.let {
                            EventTracker.shared.sendApplyDoctorEventButtonClick(it)
                        }

                        SessionHelper.eventPassVerificationFlowTest(this) {
                            RedirectHelper.goEventAskPopup(this, searchDoctor)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region OnPageChangeListener

    override fun requestPageChange(sectionHeader: SectionHeader) {
        // Uses the header id, or else the last path segment of its scheme: "a/b/derm" gives
        // "derm".
        val categoryId = sectionHeader.id
            ?: sectionHeader.scheme?.split("/")?.last()

        val position = viewModel?.tabs
            ?.map { it.id }
            ?.indexOfFirst { it == categoryId }

        // Jumps to the tab whose id matches. indexOfFirst returns -1 when none does, and a null
        // tab list falls back to page 0.
        binding?.viewPager?.currentItem = position ?: 0
    }

    // endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // createViewModel returns null when the intent has no hospital, so the id is null here too
        // and the screen closes before any tracking is sent.
        if (viewModel?.hospital?.value?.id.isNullOrEmpty()) {
            finish()
            return
        }

        EventTracker.shared.sendHospitalView(viewModel?.hospital?.value?.id)
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the current tab view on every resume, but only when the hospital name is not
        // blank.
        with(EventTracker.shared) {
            binding?.viewPager?.let {
                val tabPosition = pagerAdapter.getPageTitle(it.currentItem).toString()
                val hospitalName = viewModel?.hospital?.value?.name
                hospitalName?.let { hospitalName ->
                    if (hospitalName.isBlank()) null else hospitalName
                }?.let { hospitalName ->
                    sendHospitalDetailPageTab(tabPosition, hospitalName)
                }
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityHospitalDetailBinding =
        ActivityHospitalDetailBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): HospitalDetailViewModel? {
        // Without the hospital parcel no view model is created; onCreate then sees a null id and
        // finishes.
        val hospital = this.hospital ?: return null
        return HospitalDetailViewModel(hospital)
    }

    override fun s(): BehaviorSubject<Boolean> = customUblPageEventCondition

    override fun onDestroy() {
        // Listeners are cleared before cancel so the cancel's end callback cannot restart the
        // banner loop after destruction.
        this.bottomAskInfoAnimator?.removeAllListeners()
        this.bottomAskInfoAnimator?.cancel()
        super.onDestroy()
    }

}
