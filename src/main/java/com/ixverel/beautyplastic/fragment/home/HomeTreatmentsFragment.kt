/*
 * Shows the treatments tab of the home screen as a data list and adds click and impression
 * tracking to its models. It also drives a floating welcome discount-voucher button with a live
 * countdown, and moves the scroll-to-top button to sit beside that voucher button. bindViews wires
 * several observable streams to view-model fetches and refreshes, and each stream is bound until
 * DESTROY_VIEW. customBinding wraps the detail handler a model already has, so tracking runs first
 * and the earlier behaviour follows. onPause and onResume stop and restart the countdown runnable
 * kept in updateRemainTime.
 */
package com.ixverel.beautyplastic.fragment.home

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentHomeTreatmentsBinding
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionUseCase
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.remainTimeUntilExpired
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.helper.MissionBadgeHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel
import com.ixverel.beautyplastic.viewmodel.home.HomeTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class HomeTreatmentsFragment : DataListBindingFragment<FragmentHomeTreatmentsBinding, HomeTreatmentsViewModel>(), SchemeReceivable {

    /**
     * Holds the countdown runnable returned by remainTimeUntilExpired. It is assigned only when a
     * non-null voucher arrives. onPause and onResume use it to unschedule and reschedule ticks on
     * the remain-time view.
     */
    private var updateRemainTime: Runnable? = null

    /**
     * A null voucher skips the let block, so text, click listener and countdown are left as they
     * were, and the parent HomeFragment is only told false. The floating title wins when it is
     * non-empty; otherwise the amount is formatted into the default string.
     */
    private fun setDiscountVoucherFloatingButton(discountVoucher: DiscountVoucher?) {
        discountVoucher?.let {
            binding?.welcomeDiscountVoucherText?.text =
                    if (!discountVoucher.floatingTitle.isNullOrEmpty()) discountVoucher.floatingTitle
                    else String.format(
                            getString(R.string.welcome_discount_voucher_floating_text),
                            StringUtil.toDiscountVoucherPriceString(discountVoucher.discountAmount)
                    )

            // Every tap sends the tracking event right after the fetch starts, whatever the fetch
            // returns. A non-null voucher opens its newJoinScheme, and null shows an error toast.
            binding?.welcomeDiscountVoucher?.setOnClickListener {
                viewModel?.fetchWelcomeDiscountCoupon { voucher ->
                    if (voucher != null) {
                        SchemeHandler.push(activity, voucher.newJoinScheme)
                    } else {
                        context?.showToast(getString(R.string.welcome_discount_voucher_floating_error))
                    }
                }

                EventTracker.shared.sendClickHomeDiscountVoucher(AppServiceType.Type.TREATMENTS)
            }

            // The lambda reads discountVoucher.remainTime again on each tick rather than capturing
            // one value. The prefix and empty suffix strings go straight to
            // remainTimeUntilExpired.
            updateRemainTime = binding?.welcomeDiscountVoucherRemainTime?.remainTimeUntilExpired({ discountVoucher.remainTime }, "종료까지 ", "")
        }

        (parentFragment as? HomeFragment)?.updateDiscountVoucherFloatingButton(discountVoucher != null)
    }

    /**
     * When the voucher is shown, scrollTop is anchored to the top-end of the voucher button and
     * lifted 16dp. When it is hidden, the anchor is cleared (NO_ID, gravity 0) and the button
     * falls back to bottom-end with no offset.
     */
    private fun setScrollTopAnchor(isVisible: Boolean) {
        if (isVisible) {
            (binding?.scrollTop?.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                anchorId = R.id.welcome_discount_voucher
                anchorGravity = Gravity.TOP or Gravity.END
                gravity = Gravity.TOP
            }
            binding?.scrollTop?.translationY = -16.dpToPx().toFloat()
        } else {
            (binding?.scrollTop?.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
                anchorId = View.NO_ID
                anchorGravity = 0
                gravity = Gravity.BOTTOM or Gravity.END
            }
            binding?.scrollTop?.translationY = 0f
        }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeSpecificDeletion()

        // Only TREATMENTS emissions are used, so changes to another service type's favourite
        // categories don't refetch this tab.
        AppServiceType.favoriteCategoriesChanged.asObservable()
                .filter { it == AppServiceType.Type.TREATMENTS }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe { viewModel?.fetchFavoriteCategories() }

        // Only true values trigger a refresh; false emissions are dropped.
        HomeFragment.updateHomeMain.asObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter { it }
                .subscribe { viewModel?.refresh() }

        // The same emission updates both the floating button and the scroll-top anchor, so the two
        // always agree. A null voucher puts scrollTop back at the bottom.
        viewModel?.discountVoucher?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.subscribe { voucher ->
                    setDiscountVoucherFloatingButton(voucher)
                    setScrollTopAnchor(voucher != null)
                }

        // switchMap replaces the badge subscription each time the launcher stream emits. From then
        // on, every badge-visibility value is passed to fetchSectionTableLauncher.
        viewModel?.initSectionTableLauncher?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.switchMap {
                    MissionBadgeHelper.newMissionBadgeVisible.asObservable()
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                }
                ?.subscribe { viewModel?.fetchSectionTableLauncher(it) }

        // A change to the user's favourite region reloads the whole list.
        UpdateUserFavoriteRegionUseCase.userFavoriteRegionChanged
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe {
                    viewModel?.refresh()
                }

        binding?.scrollTop?.setOnClickListener {
            scrollTop()
        }
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainHomeTab(AppServiceType.Type.TREATMENTS)
    }

    /**
     * Each branch saves the model's current detailHandler and installs a new one that tracks and
     * then delegates to the saved handler. A model passed through again wraps whatever handler it
     * has at that moment.
     */
    override fun customBinding(list: List<Model>) {
        list.forEach { model ->
            when (model) {
                is Slide -> {
                    model.banner?.brariZoList?.let { bannerList ->
                        bannerList.forEachIndexed { i, banner ->
                            val detailHandler = banner.detailHandler

                            // The handler@ label lets the one-segment ad branch return early after
                            // it has already called the saved handler.
                            banner.detailHandler = handler@{ clicked ->
                                val deepLink = SchemeHandler.normalizeScheme(banner.scheme).toUri()
                                val pathSegments = deepLink.pathSegments

                                // Events depend on slide type. "slidesmall.cell" sends the
                                // small-banner funnel event. "slide.cell" sends the main-banner
                                // click with a 1-based position (index 0 gives position 1) plus
                                // the funnel event. Any other type sends nothing.
                                fun sendOriginalHomeBannerEvent() {
                                    when (model.type) {
                                        "slidesmall.cell" -> {
                                            EventTracker.shared.sendFunnelHomeSmallBanner()
                                        }
                                        "slide.cell" -> {
                                            EventTracker.shared.sendHomeMainBannerClick(clicked.id, i + 1, AppServiceType.Type.TREATMENTS)
                                            EventTracker.shared.sendFunnelHomeBanner()
                                        }
                                        else -> {}
                                    }
                                }

                                // Every path calls the saved handler exactly once. An ad whose
                                // deep link has exactly one path segment and a recognised
                                // TestingAdvertiseType sends only the ad click, with that segment.
                                // Example: a link with path /promo and a recognised type reports
                                // "promo". All other cases send the original banner events.
                                if (banner.isAd == true) {
                                    if (pathSegments.size == 1) {
                                        val testingAdvertiseType = EventTracker.TestingAdvertiseType.of(deepLink)

                                        if (testingAdvertiseType != null) {
                                            EventTracker.shared.sendClickHomeMainBannerAd(testingAdvertiseType, pathSegments.last())
                                        } else {
                                            sendOriginalHomeBannerEvent()
                                            detailHandler?.invoke(clicked)
                                            return@handler
                                        }
                                    } else {
                                        sendOriginalHomeBannerEvent()
                                    }
                                } else {
                                    sendOriginalHomeBannerEvent()
                                }

                                detailHandler?.invoke(clicked)
                            }
                        }
                    }
                }
                is DisplayAdSlide -> {
                    // The wrapped handler passes the content item itself to the saved handler, not
                    // the argument it receives.
                    model.items.forEachIndexed { i, content ->
                        val detailHandler = content.detailHandler

                        content.detailHandler = { _ ->
                            EventTracker.shared.sendClickHomeMiddleAd(content, i + 1, AppServiceType.Type.TREATMENTS)
                            detailHandler?.invoke(content)
                        }
                        // The impression is sent only while this fragment is visible and resumed,
                        // so items bound while the tab is hidden or paused are not counted.
                        content.handlers["home_middle_ad_impression"] = { _ ->
                            if (isVisible && isResumed) EventTracker.shared.sendHomeMiddleAdImpression(content, AppServiceType.Type.TREATMENTS)
                        }
                    }
                }
                is CallOutGateway -> {
                    // The saved handler gets the CallOutGateway model, not the argument m.
                    val detailHandler = model.detailHandler

                    model.detailHandler = { m ->
                        EventTracker.shared.sendCallOutGatewayClick(model)
                        detailHandler?.invoke(model)
                    }
                }
                is Event, is PrepaymentEvent -> {
                    // serviceType is read at click time and is null if the view model is gone.
                    val detailHandler = model.detailHandler

                    model.detailHandler = { m ->
                        EventTracker.shared.sendClickHomeEvent(model, viewModel?.serviceType)
                        detailHandler?.invoke(m)
                    }
                }
                is RankingSectionContents -> {
                    val detailHandler = model.detailHandler

                    model.detailHandler = { m ->
                        EventTracker.shared.sendClickHomeRanking(model, viewModel?.serviceType)
                        detailHandler?.invoke(m)
                    }

                    // Item handlers are replaced outright, not wrapped: the item's scheme is
                    // opened first, then the click is tracked. requireActivity throws if the
                    // fragment is detached at click time.
                    model.items.forEach { item ->
                        item.detailHandler = { _ ->
                            SchemeHandler.push(requireActivity(), item.scheme)

                            EventTracker.shared.sendClickHomeRanking(item, viewModel?.serviceType)
                        }
                    }
                }
                is SectionHeader -> {
                    when {
                        model.type == "section.table.ranking.treatments" -> {
                            val detailHandler = model.detailHandler

                            model.detailHandler = { m ->
                                EventTracker.shared.sendClickHomeRanking(model, viewModel?.serviceType)
                                detailHandler?.invoke(m)
                            }
                        }
                        // Tapping the region header opens a bottom sheet with a single
                        // favourite-region filter. The submitted selection is passed to
                        // UpdateUserFavoriteRegionUseCase.
                        model.type == SectionHeader.ModelType.REGION.type -> {
                            model.detailHandler = { _ ->
                                ContentFiltersBottomSheetDialog()
                                    .setInnerFragments(arrayListOf(
                                        InnerFilterFavoriteRegionComposeFragment.create(InnerFilterRegionComposeViewModel.RegionMode.FAVORITE)
                                    ))
                                    .setOnSubmitListener {
                                        UpdateUserFavoriteRegionUseCase().invoke(it)
                                    }
                                    .setFavoriteSelection(true)
                                    .show(childFragmentManager, "CFD_FavoriteRegion")
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.TREATMENTS

    /**
     * Starts the welcome-coupon fetch without a callback, unlike the tap path, which acts on the
     * returned voucher.
     */
    override fun initData() {
        super.initData()
        viewModel?.fetchWelcomeDiscountCoupon()
    }

    override fun onPause() {
        super.onPause()
        // Unscheduling the runnable stops countdown ticks while the fragment is not in the
        // foreground.
        updateRemainTime?.let { binding?.welcomeDiscountVoucherRemainTime?.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one copy of the runnable queued, so repeated
        // resumes don't speed up the ticks.
        updateRemainTime?.let {
            binding?.welcomeDiscountVoucherRemainTime?.removeCallbacks(it)
            binding?.welcomeDiscountVoucherRemainTime?.post(it)
        }
    }

    /**
     * Only paths starting with main/home are considered. For example, a scheme whose path is
     * /main/home/treatments reaches the when and ends with no action.
     */
    override fun receiveScheme(scheme: String) {
        val deepLink = Uri.parse(scheme)

        if (deepLink.pathSegments.getOrNull(0) != "main") return

        if (deepLink.pathSegments.getOrNull(1) != "home") return

        // Nothing further is handled for the treatments path.
        when (deepLink.pathSegments.getOrNull(2)) {
            "treatments" -> Unit
        }
    }

    /**
     * Animates the bounds change before toggling visibility, so the voucher button's appearance or
     * disappearance is animated.
     */
    fun updateDiscountVoucherFloatingButton(visibility: Boolean) {
        binding?.welcomeDiscountVoucher?.changeBoundsAnimation()
        binding?.welcomeDiscountVoucher?.isVisible = visibility
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeTreatmentsBinding {
        // Inflates without the container, so the view is not attached to a parent here.
        return FragmentHomeTreatmentsBinding.inflate(inflater)
    }

    override fun createViewModel() = HomeTreatmentsViewModel()

    companion object {
        @JvmStatic
        fun newInstance(): HomeTreatmentsFragment = HomeTreatmentsFragment()
    }
}
