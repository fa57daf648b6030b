/*
 * Runs the side-effect review list screen on top of DataListBindingFragment. setupView uses stored
 * preferences to hide the guide cover and the bottom banner, sets the floating buttons' margin to
 * match, and installs the body-part filter. bindViews subscribes to view model, upload and filter
 * streams, each bound until DESTROY_VIEW, then wires the click handlers. The banner's visibility
 * drives the floating buttons' margin, so every path that hides the banner calls
 * setupFloatingButtonMargin again afterwards.
 */
package com.ixverel.beautyplastic.fragment.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentSideEffectReviewListBinding
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class SideEffectReviewListFragment : DataListBindingFragment<FragmentSideEffectReviewListBinding, SideEffectReviewListViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance() = SideEffectReviewListFragment()
    }

    /**
     * Sets the bottom margin of both floating buttons from the banner's current visibility. It is
     * 73dp while the banner shows, so the buttons clear it, and 24dp otherwise. The check reads
     * isVisible at call time, so it must run after the banner's visibility is set. If a button's
     * layout params are not CoordinatorLayout params, the safe cast leaves that button's margins
     * unchanged.
     */
    private fun setupFloatingButtonMargin() {
        val size =
            if (requireBinding.boxBottomBanner.isVisible) {
                requireContext().dpToPx(73)
            } else {
                requireContext().dpToPx(24)
            }
        (requireBinding.writeSideEffectReview.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            // Only the bottom margin changes; the other three are passed back as they are.
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                size
            )
        }
        (requireBinding.scrollTop.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                size
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSideEffectReviewListBinding.inflate(inflater, container, false)

    /**
     * 부작용 가이드 커버 셋업
     */
    private fun setupSideEffectCover() {
        // The cover stays hidden only after the user confirms with the never-show checkbox
        // checked.
        requireBinding.guideContainer.isGone = PreferencesHelper.isNeverShowSideEffectCover()
    }

    private fun setupGuideCompensationAgreement() {
        requireBinding.guideCompensationAgreement.text =
            getString(R.string.v6_guide_compensation_agreement).fromHtml()
        // Once the shown flag is stored, the banner stays hidden; both the banner tap and the
        // close button store it.
        requireBinding.boxBottomBanner.isGone = PreferencesHelper.isPrepaymentEventSideEffectGuidePopupShown()
    }

    override fun createViewModel(): SideEffectReviewListViewModel = SideEffectReviewListViewModel()
    override val ublNavigation: UblNavigation = UblNavigation.SURGERY_SIDE_EFFECT_REVIEW

    override fun setupView(view: View) {
        super.setupView(view)

        setupSideEffectCover()
        setupGuideCompensationAgreement()
        // This runs after setupGuideCompensationAgreement because the margin depends on the banner
        // visibility set there.
        setupFloatingButtonMargin()
        // 바디파트별 수술 필터
        requireBinding.filterContainer.filters = (
            listOf(FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SIDE_EFFECT_REVIEW))
        )
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Both views follow whether the list has items. With data, scroll-top shows and
                // the empty view hides; a null or empty list gives the reverse.
                requireBinding.scrollTop.isVisible = !viewModel?.dataList.isNullOrEmpty()
                requireBinding.emptyView.isGone = !viewModel?.dataList.isNullOrEmpty()
            }

        // 업로드 상태가 바뀌면 글쓰기 버튼 visible 상태 반영
        UploadManager.observeUploads()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map { it.status is UploadManager.UploadStatus.Running }
            .subscribe {
                // The write button is hidden while the emitted upload status is Running and shown
                // for any other status; the nullable binding avoids touching a destroyed view.
                binding?.writeSideEffectReview?.isVisible = it.not()
            }

        // 수술 필터가 바뀌면
        requireBinding.filterContainer.filterChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // 필터 변경 적용
                viewModel?.selectedFilters = it
            }

        // 부작용 커버에 있는 확인 버튼
        requireBinding.buttonGoSideEffect.setOnClickListener {
            // '다시 표시 안 함' 체크했다면
            if (requireBinding.checkboxNeverShowSideEffect.isChecked) {
                // The preference is stored only when the box is checked. An unchecked confirm
                // hides the cover for this view only, so it returns next time setupView runs.
                PreferencesHelper.setNeverShowSideEffectCover()
            }
            // 애니메이션으로 숨기기
            requireBinding.guideContainer
                .animate()
                .alpha(0f)
                .withStartAction { requireBinding.guideContainer.isEnabled = false }
                .withEndAction {
                    requireBinding.guideContainer.isGone = true
                    requireBinding.guideContainer.isEnabled = true
                }
                .start()
        }

        requireBinding.boxBottomBanner.setOnClickListener {
            // The web page opens and the flag is stored only on the first tap; after that, tapping
            // just hides the banner.
            if (!PreferencesHelper.isPrepaymentEventSideEffectGuidePopupShown()) {
                RedirectHelper.goSchemeWebView(
                    requireContext(),
                    DataRequestService.getHomepageURL() + "side_effect_review/right2know"
                )
                // 다음에서 숨기기
                PreferencesHelper.setPrepaymentEventSideEffectGuidePopupShown()
            }
            // 애니메이션으로 숨기기
            requireBinding.boxBottomBanner.changeBoundsAnimation()
            // After the banner is gone, the margin is recomputed, so the floating buttons move
            // down from 73dp to 24dp.
            requireBinding.boxBottomBanner.isGone = true

            setupFloatingButtonMargin()
        }

        requireBinding.bottomBannerClose.setOnClickListener {
            // 애니메이션으로 숨기기
            requireBinding.boxBottomBanner.changeBoundsAnimation()
            // Unlike tapping the banner, closing stores the shown flag without opening the page.
            requireBinding.boxBottomBanner.isGone = true

            // 다음에서 숨기기
            PreferencesHelper.setPrepaymentEventSideEffectGuidePopupShown()

            setupFloatingButtonMargin()
        }

        // 글쓰기 버튼
        requireBinding.writeSideEffectReview.setOnClickListener {
            // The tracking event is sent before navigating to the write screen.
            EventTracker.shared.sendCreateSideEffectReviewButtonClick()
            RedirectHelper.goWriteSideEffectReview(requireContext())
        }

        // 위로 스크롤 버튼
        requireBinding.scrollTop.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
                // 잠시 뒤 appbar 펼치기
                v.post {
                    // Posting defers expanding the app bar until after the current click has been
                    // handled, following scrollTop.
                    requireBinding.appBar.setExpanded(true, true)
                }
            }
        })
    }
}
