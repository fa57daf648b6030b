/*
 * Hosts the surgery home tab: it supplies a view binding and view model to DataListBindingFragment
 * and, in bindViews, subscribes to view-model streams and app-wide signals, each tied to
 * DESTROY_VIEW. A welcome discount voucher stream drives a floating button with a countdown and
 * moves the scroll-to-top button above it. customBinding rewrites the click handlers of list
 * models so that tracking events are sent around their navigation. onResume and onPause start and
 * stop the countdown runnable that setDiscountVoucherFloatingButton stores.
 */
package com.ixverel.beautyplastic.fragment.home

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentHomeSurgeryBinding
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionUseCase
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.remainTimeUntilExpired
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionFragment
import com.ixverel.beautyplastic.helper.MissionBadgeHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.home.HomeSurgeryViewModel
import com.trello.rxlifecycle.android.FragmentEvent

/**
 * Plugs into the base list fragment through createBinding, createViewModel, bindViews, initData
 * and customBinding, and also implements SchemeReceivable.
 */
@StabilityInferred(parameters = 0)
class HomeSurgeryFragment : DataListBindingFragment<FragmentHomeSurgeryBinding, HomeSurgeryViewModel>(),
    SchemeReceivable {
    /**
     * Uses the single-argument inflate, so the container is neither used for layout params nor
     * attached to.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeSurgeryBinding {
        return FragmentHomeSurgeryBinding.inflate(inflater)
    }

    /**
     * Each call builds a new, unshared view model.
     */
    override fun createViewModel(): HomeSurgeryViewModel {
        return HomeSurgeryViewModel()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment gets no arguments bundle.
         */
        @JvmStatic
        fun newInstance(): HomeSurgeryFragment {
            return HomeSurgeryFragment()
        }
    }

    //Discount voucher
    private var updateRemainTime: Runnable? = null

    /**
     * Handed to the base class through sendAmplitudeEventVisible; each call sends the main home
     * tab event for SURGERY.
     */
    private val amplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainHomeTab(AppServiceType.Type.SURGERY)
    }

    /**
     * A null voucher only tells the parent HomeFragment to hide its button; the text, click
     * listener and updateRemainTime from an earlier voucher stay as they were.
     */
    private fun setDiscountVoucherFloatingButton(
        discountVoucher: DiscountVoucher?
    ) {
        if (discountVoucher != null) {

            // The voucher's own floatingTitle is used unless it is null or empty; in that case the
            // default text is formatted with the discount amount as a price string.
            binding?.welcomeDiscountVoucherText?.text = discountVoucher.floatingTitle.takeIf {
                !it.isNullOrEmpty()
            } ?: String.format(
                getString(R.string.welcome_discount_voucher_floating_text),
                StringUtil.toDiscountVoucherPriceString(discountVoucher.discountAmount)
            )

            binding?.welcomeDiscountVoucher?.setOnClickListener {
                // The callback gets a nullable result: a coupon pushes its newJoinScheme, while
                // null shows the error toast.
                viewModel?.fetchWelcomeDiscountCoupon {
                    if (it != null) {
                        SchemeHandler.push(activity, it.newJoinScheme)
                    } else {
                        context?.showToast(getString(R.string.welcome_discount_voucher_floating_error))
                    }

                }

                // Sent on every click, whatever the fetch returns.
                EventTracker.shared.sendClickHomeDiscountVoucher(AppServiceType.Type.SURGERY)
            }

            // The remaining time is passed as a lambda, so it is read again each time rather than
            // captured once. The returned runnable is kept so that onResume can post it and
            // onPause can remove it.
            updateRemainTime =
                binding?.welcomeDiscountVoucherRemainTime?.remainTimeUntilExpired({ discountVoucher.remainTime }, "종료까지 ", "")

        }

        (parentFragment as? HomeFragment)?.updateDiscountVoucherFloatingButton(discountVoucher != null)
    }

    /**
     * When the voucher is shown, the scroll-top button is anchored to the voucher button's top end
     * and lifted 16dp. Otherwise it loses the anchor and returns to the bottom end with no offset.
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
                anchorGravity = Gravity.NO_GRAVITY
                gravity = Gravity.BOTTOM or Gravity.END
            }

            binding?.scrollTop?.translationY = 0f
        }


    }

    /**
     * Every subscription here ends at DESTROY_VIEW, so each new view subscribes again and no
     * stream outlives the binding it touches.
     */
    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeSpecificDeletion()


        // Only changes for the SURGERY type refetch favorite categories; other service types are
        // ignored.
        AppServiceType.favoriteCategoriesChanged.asObservable()
            .filter { it == AppServiceType.Type.SURGERY }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                viewModel?.fetchFavoriteCategories()
            }


        // Only true emissions refresh; false emissions are dropped.
        HomeFragment.updateHomeMain.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it == true }
            .subscribe {
                viewModel?.refresh()
            }

        // Each emission updates both the button and the scroll-top anchor, so null clears the
        // anchor as well.
        viewModel?.discountVoucher?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                setDiscountVoucherFloatingButton(it)
                setScrollTopAnchor(it != null)
            }

        viewModel?.initSectionTableLauncher?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.switchMap {
                // Each badge visibility emission fetches the launcher again with that value. Each
                // launcher signal replaces the earlier such subscription.
                MissionBadgeHelper.newMissionBadgeVisible.asObservable()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            }
            ?.subscribe {
                viewModel?.fetchSectionTableLauncher(it)
            }


        // Any change to the favorite region reloads the list.
        UpdateUserFavoriteRegionUseCase.userFavoriteRegionChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                viewModel?.refresh()
            }

        // scrollTop is inherited from the base fragment.
        binding?.scrollTop?.setOnClickListener {
            scrollTop()
        }

    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)

        if (uri.pathSegments.getOrNull(0) != "main" ||
            uri.pathSegments.getOrNull(1) != "home" ||
            uri.pathSegments.getOrNull(2) != "surgery"
        )
            return
    }

    // Wraps the existing detail handlers so that click tracking runs before them.
    override fun customBinding(list: List<Model>) {
        // Branches are checked in order, so a PrepaymentEvent inside a SectionTableHorizontal is
        // wrapped by the table branch, while a top-level one falls to the Event branch.
        list.forEach { item ->

            if (item is Slide) {
                item.banner?.also { banner ->

                    banner.brariZoList?.forEachIndexed { index, brariZo ->
                        val detailHandler = brariZo.detailHandler
                        val deepLink: (Model) -> Unit = deepLink@{ model ->
                            val uri = SchemeHandler.normalizeScheme(brariZo.scheme).toUri()
                            // Picks the event by slide type: "slidesmall.cell" sends the
                            // small-banner funnel, and "slide.cell" sends the main-banner click
                            // with a 1-based position (index 0 gives 1) plus the banner funnel.
                            // Other types send nothing.
                            val sendOriginalHomeBannerEvent: () -> Unit = {
                                if (item.type == "slidesmall.cell") {
                                    EventTracker.shared.sendFunnelHomeSmallBanner()
                                } else if (item.type == "slide.cell") {
                                    EventTracker.shared.sendHomeMainBannerClick(model.id, index + 1, AppServiceType.Type.SURGERY)
                                    EventTracker.shared.sendFunnelHomeBanner()
                                }
                            }

                            // A null isAd counts as not an ad. An ad whose URI has exactly one
                            // path segment and a TestingAdvertiseType gets the ad click event with
                            // that segment and then reaches the handler below. Without a type, the
                            // run block sends the regular event, calls the handler itself and
                            // returns, so the handler still runs once.
                            if (brariZo.isAd == true) {
                                if (uri.pathSegments.size == 1) {
                                    EventTracker.TestingAdvertiseType.of(uri)?.let {
                                        EventTracker.shared.sendClickHomeMainBannerAd(it, uri.pathSegments.last())
                                    } ?: run {
                                        sendOriginalHomeBannerEvent()
                                        detailHandler?.invoke(model)
                                        return@deepLink
                                    }
                                } else {
                                    sendOriginalHomeBannerEvent()
                                }
                            } else {
                                sendOriginalHomeBannerEvent()
                            }
                            detailHandler?.invoke(model)
                        }

                        // The old handler was read into a local before this assignment; reading
                        // brariZo.detailHandler inside the lambda instead would make the new
                        // handler call itself.
                        brariZo.detailHandler = deepLink


                    }


                }
            } else if (item is SectionTableHorizontal) {

                // Only PrepaymentEvent entries in the table are wrapped; other entries keep their
                // handlers.
                item.items.forEach { model ->
                    if (model is PrepaymentEvent) {
                        val deepLink = model.detailHandler

                        model.detailHandler = {
                            EventTracker.shared.sendClickHomeEvent(model, viewModel?.serviceType)
                            deepLink?.invoke(model)
                        }
                    }
                }

            } else if (item is DisplayAdSlide) {
                // The position in the click event is 1-based.
                item.items.forEachIndexed { index, ad ->
                    val deepLink = ad.detailHandler

                    ad.detailHandler = {
                        EventTracker.shared.sendClickHomeMiddleAd(ad, index + 1, AppServiceType.Type.SURGERY)
                        deepLink?.invoke(ad)
                    }

                    // Impressions are sent only while the fragment is visible and resumed, so
                    // calls made when it is hidden or paused are dropped.
                    ad.handlers.set("home_middle_ad_impression") {
                        if (isVisible && isResumed) {
                            EventTracker.shared.sendHomeMiddleAdImpression(ad, AppServiceType.Type.SURGERY)
                        }
                    }
                }
            } else if (item is CallOutGateway) {

                val deepLink = item.detailHandler

                item.detailHandler = {
                    EventTracker.shared.sendCallOutGatewayClick(item)
                    deepLink?.invoke(item)
                }
            } else if (item is Event || item is PrepaymentEvent) {
                // Unlike the other wrappers, this one forwards the argument it receives rather
                // than the captured item.
                val deepLink = item.detailHandler

                item.detailHandler = {
                    EventTracker.shared.sendClickHomeEvent(item, viewModel?.serviceType)
                    deepLink?.invoke(it)
                }
            } else if (item is RankingSectionContents) {

                // Ranking handlers are replaced rather than wrapped: the scheme is pushed first
                // and then tracked, and requireActivity throws if the fragment is not attached.
                item.items.forEach { ranking ->

                    ranking.detailHandler = {
                        SchemeHandler.push(requireActivity(), ranking.scheme)
                        EventTracker.shared.sendClickHomeRanking(ranking, viewModel?.serviceType)
                    }

                }
            } else if (item is SectionHeader) {

                // Treatment-ranking headers get tracking before their old handler. REGION headers
                // instead open a bottom sheet with one favorite-region filter page, and its submit
                // passes the choice to UpdateUserFavoriteRegionUseCase. Other header types are
                // left alone.
                if (item.type == "section.table.ranking.treatments") {

                    val deepLink = item.detailHandler
                    item.detailHandler = {
                        EventTracker.shared.sendClickHomeRanking(item, viewModel?.serviceType)
                        deepLink?.invoke(it)
                    }
                } else if (item.type == SectionHeader.ModelType.REGION.type) {
                    item.detailHandler = {
                        ContentFiltersBottomSheetDialog()
                            .setInnerFragments(
                                arrayListOf<InnerContentFilters>(
                                    InnerFilterFavoriteRegionFragment.newInstance(
                                        InnerFilterFavoriteRegionFragment.RegionMode.FAVORITE
                                    )
                                )
                            )
                            .setOnSubmitListener { UpdateUserFavoriteRegionUseCase().invoke(it) }
                            .setFavoriteSelection(true)
                            .show(childFragmentManager, "CFD_FavoriteRegion")
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Fetches without a callback, unlike the click path, which acts on the result.
        viewModel?.fetchWelcomeDiscountCoupon()
    }

    override val ublNavigation: UblNavigation? get() = UblNavigation.SURGERY
    /**
     * Removing before posting leaves at most one pending copy of the countdown runnable, even
     * across repeated resumes.
     */
    override fun onResume() {
        super.onResume()

        updateRemainTime?.also {
            binding?.welcomeDiscountVoucherRemainTime?.apply {
                removeCallbacks(it)
                post(it)
            }
        }
    }

    /**
     * Dropping the pending runnable stops the countdown while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()

        updateRemainTime?.also {
            binding?.welcomeDiscountVoucherRemainTime?.removeCallbacks(it)
        }
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? get() = amplitudeEventVisible

    /**
     * Animates the bounds change before switching visibility; GONE also removes the button from
     * layout, so anchored views move with it.
     */
    fun updateDiscountVoucherFloatingButton(visibility: Boolean) {
        binding?.welcomeDiscountVoucher?.changeBoundsAnimation()
        binding?.welcomeDiscountVoucher?.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}
