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
     * The bottom margin of the write and scroll-top buttons follows the bottom banner: 73dp while
     * the banner shows, 24dp otherwise. Only the bottom margin changes, and if the params aren't
     * CoordinatorLayout params nothing is changed.
     */
    private fun setupFloatingButtonMargin() {
        val size =
            if (y().boxBottomBanner.isVisible) {
                requireContext().dpToPx(73)
            } else {
                requireContext().dpToPx(24)
            }
        (y().writeSideEffectReview.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                size
            )
        }
        (y().scrollTop.layoutParams as? CoordinatorLayout.LayoutParams)?.apply {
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
        y().guideContainer.isGone = PreferencesHelper.isNeverShowSideEffectCover()
    }

    private fun setupGuideCompensationAgreement() {
        y().guideCompensationAgreement.text =
            fromHtml(getString(R.string.v6_guide_compensation_agreement))
        y().boxBottomBanner.isGone = PreferencesHelper.isShownPrepaymentEventSideEffectGuide()
    }

    override fun createViewModel(): SideEffectReviewListViewModel = SideEffectReviewListViewModel()
    override val ublNavigation: UblNavigation = UblNavigation.SURGERY_SIDE_EFFECT_REVIEW

    override fun t(view: View) {
        super.t(view)

        setupSideEffectCover()
        setupGuideCompensationAgreement()
        // This runs after setupGuideCompensationAgreement because the margin reads the banner
        // visibility set there.
        setupFloatingButtonMargin()
        // 바디파트별 수술 필터
        y().filterContainer.setFilters(
            listOf(FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SIDE_EFFECT_REVIEW))
        )
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        // Subscriptions end at DESTROY_VIEW because they touch views.
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Only true emissions reach here. A null list counts as empty, so scroll-top and
                // the empty view always show opposite states.
                y().scrollTop.isVisible = !viewModel?.dataList.isNullOrEmpty()
                y().emptyView.isGone = !viewModel?.dataList.isNullOrEmpty()
            }

        // 업로드 상태가 바뀌면 글쓰기 버튼 visible 상태 반영
        UploadManager.uploadProgressChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map { it.status is UploadManager.Status.Running }
            .subscribe {
                // While an upload is running the write button is hidden, and it shows again on any
                // other status.
                x()?.writeSideEffectReview?.isVisible = it.not()
            }

        // 수술 필터가 바뀌면
        y().filterContainer.filterChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe {
                // 필터 변경 적용
                viewModel?.setSelectedFilters(it)
            }

        // 부작용 커버에 있는 확인 버튼
        y().buttonGoSideEffect.setOnClickListener {
            // '다시 표시 안 함' 체크했다면
            if (y().checkboxNeverShowSideEffect.isChecked) {
                // The cover is suppressed for later screens only when the box is checked;
                // otherwise it appears again next time.
                PreferencesHelper.setNeverShowSideEffectCover()
            }
            // 애니메이션으로 숨기기
            y().guideContainer
                .animate()
                .alpha(0f)
                .withStartAction { y().guideContainer.isEnabled = false }
                .withEndAction {
                    y().guideContainer.isGone = true
                    y().guideContainer.isEnabled = true
                }
                .start()
        }

        y().boxBottomBanner.setOnClickListener {
            // The web page opens only the first time, but the banner hides on every click.
            if (!PreferencesHelper.isShownPrepaymentEventSideEffectGuide()) {
                RedirectHelper.goSchemeWebView(
                    requireContext(),
                    DataRequestService.homepageURL + "side_effect_review/right2know "
                )
                // 다음에서 숨기기
                PreferencesHelper.setShownPrepaymentEventSideEffectGuide()
            }
            // 애니메이션으로 숨기기
            y().boxBottomBanner.changeBoundsAnimation()
            y().boxBottomBanner.isGone = true

            // The banner is now gone, so this recomputes the floating buttons' bottom margin and
            // drops it from 73dp to 24dp. It must run after the visibility change.
            setupFloatingButtonMargin()
        }

        y().bottomBannerClose.setOnClickListener {
            // 애니메이션으로 숨기기
            y().boxBottomBanner.changeBoundsAnimation()
            y().boxBottomBanner.isGone = true

            // 다음에서 숨기기
            PreferencesHelper.setShownPrepaymentEventSideEffectGuide()

            // The banner was just hidden, so the buttons fall back to the 24dp margin.
            setupFloatingButtonMargin()
        }

        // 글쓰기 버튼
        y().writeSideEffectReview.setOnClickListener {
            EventTracker.shared.sendCreateSideEffectReviewButtonClick()
            RedirectHelper.goWriteSideEffectReview(requireContext())
        }

        // 위로 스크롤 버튼
        y().scrollTop.setOnSingleClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                scrollTop()
                // 잠시 뒤 appbar 펼치기
                v.post {
                    y().appBar.setExpanded(true, true)
                }
            }
        })
    }
}
