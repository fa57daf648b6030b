/*
 * Lets the user fill in a review for a prepayment event coupon: star score, skin, gender and age
 * tags, treating doctor, free text, before and after photos, and votes. Each edit is sent through
 * a submit method of PrepaymentEventWriteReviewViewModel, and its success callback redraws only
 * the affected views. A successful dataLoadedEvent rebuilds every section through refreshAll,
 * reading from getReview(). The before and after image StateFlows drive the comparison photo area,
 * and coupon point data combined with a finished load controls the reward banner. The system back
 * press and the navigation bar's back button both go through showExitPopup, which may show a
 * reward popup before the activity closes.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.graphics.Rect
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import app.ui.dpIntToPx
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.prepaymentevent.CouponScoreListener
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BottomPopup
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReviewVoteContent
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.view.viewholder.EmptyViewHolder
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventWriteReviewViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding
import app.ui.pulse
import extensions.registerActivityResult
import extensions.showToast
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * 선결제 이벤트 리뷰 작성 Fragment
 */
class PrepaymentEventWriteReviewFragment : BindingViewModelFragment<FragmentPrepaymentEventWriteReviewBinding, PrepaymentEventWriteReviewViewModel>() {

    private val backPressedCallback = BackPressedCallback()

    /**
     * The callback is enabled from construction. A back press routes through
     * checkRewardPopupBeforeBack to the same exit popup used by the navigation bar.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            checkRewardPopupBeforeBack()
        }
    }

    /**
     * Adds a 1dp gap below every doctor row except the last one, using the adapter's item count
     * rather than the number of attached children. With 4 rows, positions 0 to 2 get 1dp and
     * position 3 gets 0.
     */
    private class BottomSpacingDecoration(private val adapter: SearchDoctorAdapter) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemCount = adapter.itemCount
            val itemPosition = parent.getChildLayoutPosition(view)

            outRect.bottom = if(itemPosition != itemCount - 1) dpIntToPx(1) else 0
        }
    }

    internal fun checkRewardPopupBeforeBack() {
        showExitPopup()
    }

    // ====================================================================
    // Constant
    // ====================================================================

    companion object {
        /**
         * 새 인스턴스 생성을 위한 팩토리 메서드.
         *
         * @param prepaymentReview 대상 리뷰 모델
         * @return Fragment 인스턴스
         */
        @JvmStatic
        fun newInstance(prepaymentReview: PrepaymentReview): PrepaymentEventWriteReviewFragment {
            // The review is stored under prepayment_review, which is the key the lazy review
            // property reads back.
            return PrepaymentEventWriteReviewFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable("prepayment_review", prepaymentReview)
                    }
            }
        }
    }

    // ====================================================================
    // Variable
    // ====================================================================

    private var listener: CouponScoreListener? = null
    /**
     * The bar is looked up in the host activity rather than in this fragment's layout, so the
     * first access needs an attached activity.
     */
    private val navigationBar by lazy {
        requireActivity().findViewById<NavigationBarView>(R.id.navigation_bar)
    }
    /**
     * The review is parsed once, on first access, and is null when the argument is missing.
     */
    private val review by lazy {
        arguments?.getParcelable<PrepaymentReview>("prepayment_review")
    }
    /**
     * The view model is created on first use through createViewModel, so it is built with the
     * review argument. Every view model call in this fragment goes through this property.
     */
    private val reviewViewModel by lazy {
        createViewModel()
    }
    /**
     * The launcher is created as a field initializer, so it exists before any lifecycle callback
     * runs. Each openRetrieveComparisonPhotos call in this fragment passes it, so the photo
     * screen's result comes back to onImageResult.
     */
    private val resultLauncher =
        registerActivityResult { result ->
            onImageResult(result)
        }
    /**
     * The callback is enabled as soon as it is created. Any back press it receives shows the exit
     * popup instead of leaving the screen directly.
     */
    private val backCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitPopup()
            }
        }
    }

    /**
     * 이미지 관리 화면에서 돌아온 결과를 처리.
     *
     * @param result ActivityResult
     */
    private fun onImageResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves the stored images untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra becomes an empty list, so an OK result that carries no images clears
            // that side.
            val beforeImages = result.data?.getParcelableArrayListExtra<ImageGridItem>("extra_before_images") ?: emptyList()
            val afterImages = result.data?.getParcelableArrayListExtra<ImageGridItem>("extra_after_images") ?: emptyList()
            reviewViewModel.setImages(beforeImages, afterImages)
            // The state is read after setImages, so the upload is prepared from the lists just
            // stored. The result is subscribed with no handlers, and the subscription ends at
            // DESTROY.
            reviewViewModel.prepareImageUpload(
                reviewViewModel.getBeforeImagesState().value,
                reviewViewModel.getAfterImagesState().value,
            )
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe()
        }
    }

    // ====================================================================
    // MARK: - Lifecycle Methods
    // ====================================================================

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPrepaymentEventWriteReviewBinding {
        return FragmentPrepaymentEventWriteReviewBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): PrepaymentEventWriteReviewViewModel {
        // The review may be null when the argument is missing, and the view model receives it as
        // is.
        return PrepaymentEventWriteReviewViewModel(review)
    }

    /**
     * The back callback is added with this fragment as its lifecycle owner. The dispatcher
     * therefore uses it only while the fragment is started and removes it when the fragment is
     * destroyed, so onDetach does not need to unregister it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is null when the host does not implement CouponScoreListener, and score
        // callbacks are then skipped.
        listener = context as? CouponScoreListener

        // 콜백 등록
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDetach() {
        // 참조 해제
        listener = null
        super.onDetach()
    }

    override fun initData() {
        // Starts loading the data. refreshAll runs later, when dataLoadedEvent emits true.
        reviewViewModel.getDataList()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        // The rating bar's labels come from the rate_texts array resource.
        binding?.prepaymentEventReviewScore?.setRateTexts(
            ArrayList(Global.instance().resources.getStringArray(R.array.rate_texts).toList()),
        )
    }

    override fun bindViews() {
        super.bindViews()

        val destroyEvent = FragmentEvent.DESTROY

        // distinctUntilChanged drops repeated statuses, so the loading indicator is toggled only
        // when the status changes. Any status other than SHOW hides the indicator.
        reviewViewModel.getStatusObservable()
            .compose(bindUntilEvent(destroyEvent))
            .distinctUntilChanged()
            .subscribe { status ->
                if (status == LoadingStatus.SHOW) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

        // share lets later subscribers reuse a single upstream subscription to the subject.
        val couponBookPointObservable = reviewViewModel.couponBookPointSubject.asObservable().share()

        // Only true values pass, so a false load event neither refreshes the screen nor feeds the
        // coupon combination below. share lets both subscribers use one subscription.
        val dataLoadedObservable =
            reviewViewModel.dataLoadedEvent.asObservable()
                .filter { isLoaded -> isLoaded }
                .share()
        dataLoadedObservable
            .compose(bindUntilEvent(destroyEvent))
            .subscribe {
                // Rebuilds every section from the freshly loaded review.
                refreshAll()
            }

        // combineLatest fires only once both coupon point data and a successful load have arrived.
        // After that it fires again whenever either of them emits.
        Observable.combineLatest(couponBookPointObservable, dataLoadedObservable) { _, _ -> Unit }
            .compose(bindUntilEvent(destroyEvent))
            .subscribe {
                // Passing null arguments makes updateImageSections read the current before and
                // after image state.
                updateImageSections(null, null)
                showCouponViews()
            }

        // Any change to either image StateFlow redraws the comparison area. The collection runs in
        // the fragment's lifecycleScope, so it lasts until the fragment is destroyed.
        combine(reviewViewModel.getBeforeImagesState(), reviewViewModel.getAfterImagesState()) { beforeImages, afterImages ->
            beforeImages to afterImages
        }.onEach { (beforeImages, afterImages) ->
            updateImageSections(beforeImages, afterImages)
        }.launchIn(lifecycleScope)

        // ====================================================================
        // 바텀업 팝업노출
        // ====================================================================
        reviewViewModel.popupObservable
            .compose(bindUntilEvent(destroyEvent))
            .subscribe {
                // Each popup the view model emits is shown as a benefit bottom sheet.
                showBottomSheet(it)
            }

        // The navigation bar's back button takes the same path as the system back press.
        navigationBar.setBackAction(::showExitPopup)

        // When a chip group's selection is cleared, checkedId matches no child, so the checked
        // handlers below only clear that tag type.
        binding?.let { binding ->
            binding.tagsSkinTroubleType.setOnCheckedChangeListener { group, checkedId ->
                onSkinProblemChecked(group, checkedId)
            }

            binding.tagsSkinType.setOnCheckedChangeListener { group, checkedId ->
                onSkinTypeChecked(group, checkedId)
            }

            binding.titleUserInformation.setOnClickListener {
                // The header's selected flag stands for the collapsed state, and toggleSection
                // flips it.
                toggleSection(it)
            }

            // 성별 태그
            binding.groupGender.setOnCheckedChangeListener { group, checkedId ->
                onGenderChecked(group, checkedId)
            }

            // 연령대 태그
            binding.groupAge.setOnCheckedChangeListener { group, checkedId ->
                onAgeChecked(group, checkedId)
            }

            // Gaining focus switches the input into editing mode: the delete and modify buttons
            // hide, and the submit and cancel buttons appear. updateTitleAndHint restores the
            // other button set afterwards.
            RxView.focusChanges(binding.inputOpinionOfTreatment)
                .compose(bindUntilEvent(destroyEvent))
                .filter { hasFocus -> hasFocus }
                .subscribe {
                    binding.deleteOpinionOfTreatment.isVisible = false
                    binding.buttonDoModifyOpinionOfTreatment.isVisible = false
                    binding.buttonSubmitOpinionOfTreatment.isVisible = true
                    binding.buttonCancelSubmitOpinionOfTreatment.isVisible = true
                }

            // textChanges emits the current text when subscribed and on every edit, including
            // setText calls from updateTitleAndHint. share feeds both the submit-button rule and
            // the counter from one listener. For example, 9 characters keep the submit button
            // disabled and 10 enable it.
            val reviewTextChanges =
                RxTextView.textChanges(binding.inputOpinionOfTreatment)
                    .compose(bindUntilEvent(destroyEvent))
                    .share()

            // 10자 이상 입력해야 등록 버튼 활성화
            reviewTextChanges
                .map { text -> text.length >= 10 }
                .subscribe(binding.buttonSubmitOpinionOfTreatment::setEnabled)

            reviewTextChanges
                .map { text ->
                    val length = text.length
                    // The counter uses the warning color only for 1 to 9 characters. Lengths of 0
                    // and of 10 or more use the default color, so an untouched empty field shows
                    // no warning.
                    val color =
                        if (length in 1 until 10) {
                            ContextCompat.getColor(Global.instance(), R.color.text_warning)
                        } else {
                            ContextCompat.getColor(Global.instance(), R.color.text_default)
                        }
                    Pair(length, color)
                }
                .subscribe { (length, color) ->
                    binding.inputOpinionOfTreatmentTextCount.text =
                        Global.instance().getString(R.string.text_length_format).format(length)
                    binding.inputOpinionOfTreatmentTextCount.setTextColor(color)
                }

            // 의사 이름 직접 입력란에서 포커스가 빠졌는데 비어 있으면 에러 표시
            Observable.combineLatest(
                RxView.focusChanges(binding.inputSearchDoctorOfTreatment),
                Observable.just(binding.inputSearchDoctorOfTreatment),
            ) { hasFocus, input -> Pair(hasFocus, input) }
                .compose(bindUntilEvent(destroyEvent))
                .filter { (hasFocus, input) -> !hasFocus && input.visibility == View.VISIBLE }
                .subscribe { (_, input) ->
                    val text = input.text
                    // This runs only when the doctor name field loses focus while visible;
                    // Observable.just merely pairs each focus event with the field. An empty field
                    // gets the error stroke and message. A filled field is left as is until a
                    // successful submit in onDoctorNameChanged clears the error.
                    if (text.isNullOrEmpty()) {
                        input.changeStrokeColor(Color.parseColor("#FF5630"))
                        binding.errorInputSearchDoctorOfTreatment.isVisible = true
                    }
                }

            // Only edits made while the field is visible count, and 200ms without typing must pass
            // before a submit, so each pause in typing sends one request. debounce emits on a
            // background scheduler, which is why the stream switches back to the main thread
            // before touching views. A setText from bindDoctorInfo also passes through here while
            // the field is visible.
            RxTextView.textChanges(binding.inputSearchDoctorOfTreatment)
                .compose(bindUntilEvent(destroyEvent))
                .filter { binding.inputSearchDoctorOfTreatment.isVisible }
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    onDoctorNameChanged(binding, text)
                }

            // Every rating change is submitted at once. The host is told only after the submit
            // succeeds, and only when the review has an id.
            binding.prepaymentEventReviewScore.rateChangeListener = { score, _ ->
                reviewViewModel.submitScore(score) {
                    review?.id?.let { listener?.onCouponScored(it, score) }
                }
            }

            // 수술 의사 선택
            binding.selectedSearchDoctorOfTreatment.setOnClickListener {
                // Opens a dropdown list of doctors, anchored on the selector itself.
                showSearchDoctorPopup(it)
            }

            binding.deleteOpinionOfTreatment.setOnClickListener {
                // Deleting the text goes through a confirmation dialog first.
                showCancelDialog(binding)
            }

            binding.buttonDoModifyOpinionOfTreatment.setOnClickListener {
                // Makes the read-only saved text editable and gives it focus.
                focusInput(binding)
            }

            binding.buttonCancelSubmitOpinionOfTreatment.setOnClickListener {
                // Cancel drops unsaved edits by reloading the saved text.
                onClearClicked(binding)
            }

            binding.buttonSubmitOpinionOfTreatment.setOnClickListener {
                onSubmitClicked(binding)
            }

            binding.fetchComparisonPhotoButton.setOnClickListener {
                onImagesClicked()
            }

            reviewViewModel.getReview()
            // 클릭하면 이미지 보기 화면으로 이동
            val imageClickListener =
                View.OnClickListener { view ->
                    onImagePreviewClicked(binding, view)
                }
            // One listener serves both photos, and onImagePreviewClicked tells them apart by view
            // identity.
            binding.beforePhoto.setOnClickListener(imageClickListener)
            binding.afterPhoto.setOnClickListener(imageClickListener)

            binding.deleteComparisonPhotos.setOnClickListener {
                showDeleteImagesDialog()
            }

            // ====================================================================
            // 투표하기 (섹션 스크롤 이동)
            // ====================================================================
            binding.showVotesView.setOnClickListener {
                // Vote data is refreshed on the review model, and both vote containers are emptied
                // before updateVoteSections appends again. The scroll target is the votes
                // container's top offset, which is measured relative to its parent.
                reviewViewModel.getReview()?.refreshVotes()
                clearVoteContainers()
                updateVoteSections()
                binding.rootScrollView.smoothScrollTo(0, binding.prepaymentEventReviewVotesContainer.top)
            }
        }
    }

    /**
     * The vote containers are emptied first because updateVoteSections only appends, so without
     * this step every vote row would be duplicated on each load. Each of the following steps reads
     * getReview() afresh.
     */
    private fun refreshAll() {
        clearVoteContainers()
        bindReviewHeader()
        bindTagGroups()
        bindProfileTags()
        bindDoctorInfo()
        updateTitleAndHint()
        updateVoteSections()
    }

    private fun onDoctorNameChanged(binding: FragmentPrepaymentEventWriteReviewBinding, text: CharSequence) {
        // Only the free-text entry of type search_doctor.review.nothing is edited. If the review
        // has no such entry, the typed name is dropped.
        val doctor =
            reviewViewModel.getReview()?.searchDoctors
                ?.find { it.type == "search_doctor.review.nothing" } ?: return
        // The name is written onto the review's own doctor object before the submit, so it stays
        // on that object whether or not the submit succeeds.
        doctor.writeName = text.toString()
        reviewViewModel.submitDoctor(doctor) {
            // A successful submit restores the normal stroke and hides the empty-name error set by
            // the focus check.
            binding.inputSearchDoctorOfTreatment.changeStrokeColor(ContextCompat.getColor(Global.instance(), R.color.coral))
            binding.errorInputSearchDoctorOfTreatment.isVisible = false
        }
    }

    private fun showExitPopup() {
        // A popup exists only when the view model has coupon point data that produces one.
        // Otherwise the activity closes at once.
        val popup = reviewViewModel.couponBookPoint?.createPopup()
        if (popup != null) {
            val dialog = BottomPopupDialog(requireContext())
            // Missing texts fall back to empty strings rather than preventing the dialog.
            val title = popup.title ?: ""
            val message = popup.subTitle ?: ""
            val confirmText = popup.ok?.text ?: ""
            val confirmButton =
                BottomPopupDialog.Builder.ButtonProperty(
                    confirmText,
                    View.OnClickListener { onExitPopupConfirmClicked() },
                )
            // The second button is added only when the popup defines one, and it closes the
            // activity.
            var cancelButton: BottomPopupDialog.Builder.ButtonProperty? = null
            if (popup.no != null) {
                cancelButton =
                    BottomPopupDialog.Builder.ButtonProperty(
                        popup.no?.text ?: "",
                        View.OnClickListener { requireActivity().finish() },
                    )
            }
            // The dialog can be dismissed, which leaves the user on this screen.
            dialog.setCancelable(true)
            dialog.applyBuilder(
                BottomPopupDialog.Builder(
                    title = title,
                    description = message,
                    negativeButton = cancelButton,
                    positiveButton = confirmButton,
                    gravity = BottomPopupDialog.TextAreaGravity.CENTER,
                ),
            ).show()
            return
        }
        activity?.finish()
    }

    private fun onExitPopupConfirmClicked() {
        // The confirm button leads to the photo screen only when isPointTextOnly holds. Otherwise
        // the click does nothing here and the activity stays open.
        val selectedPoint = reviewViewModel.couponBookPoint
        if (selectedPoint != null && selectedPoint.isPointTextOnly()) {
            RedirectHelper.openRetrieveComparisonPhotos(
                requireContext(),
                reviewViewModel.getBeforeImagesState().value,
                reviewViewModel.getAfterImagesState().value,
                resultLauncher,
                reviewViewModel.getReview()?.id,
            )
        }
    }

    private fun updateImageSections(
        inputBeforeImages: List<ImageGridItem>?,
        inputAfterImages: List<ImageGridItem>?,
    ) {
        // A null argument means the current state is used, so callers without fresh lists can
        // still redraw from the view model.
        val afterImages = inputAfterImages ?: reviewViewModel.getAfterImagesState().value
        val beforeImages = inputBeforeImages ?: reviewViewModel.getBeforeImagesState().value
        // AFTER 이미지 표시
        if (afterImages.isEmpty()) {
            // Without after images the whole comparison area hides, even when before images exist,
            // but the upload button text is still updated.
            binding?.comparisonPhotos?.isVisible = false
            updateAfterImages(afterImages)
            return
        }
        binding?.comparisonPhotos?.isVisible = true
        // 비포 / 애프터 존재
        val aspectRatio =
            if (beforeImages.isEmpty()) {
                "1:1"
            } else {
                "2:1"
            }
        // 1. 애스팩 레이티오 설정
        val params = binding?.comparisonPhotos?.layoutParams as? ConstraintLayout.LayoutParams
        // A set with both photos gets a 2:1 frame, and an after-only set gets 1:1. For example, 1
        // before and 3 after images give 2:1 and show only the first image of each. The layout
        // params object is changed in place.
        params?.dimensionRatio = aspectRatio

        // 2. 조건에 따른 비포 이미지 표시
        if (beforeImages.isNotEmpty()) {
            // The first before image is shown from its server thumbnail when present, and
            // otherwise from its local URI. With neither, the before photo and its label hide.
            binding?.beforePhoto?.isVisible = true
            binding?.beforeText?.isVisible = true
            val beforeImage = beforeImages.firstOrNull()
            val smallImage = beforeImage?.smallImage
            if (!smallImage.isNullOrEmpty()) {
                binding?.beforePhoto?.loadWithType(smallImage, 1)
            } else if (beforeImage?.imageUri != null) {
                binding?.beforePhoto?.loadUri(beforeImage.imageUri, 1, null)
            } else {
                binding?.beforePhoto?.isVisible = false
                binding?.beforeText?.isVisible = false
            }
        } else {
            binding?.beforePhoto?.isVisible = false
            binding?.beforeText?.isVisible = false
        }

        // 3. AFTER 이미지 표시
        val afterImage = afterImages.firstOrNull()
        // The after photo follows the same order, thumbnail first and URI second. With neither, it
        // keeps whatever it showed before.
        val afterSmallImage = afterImage?.smallImage
        if (!afterSmallImage.isNullOrEmpty()) {
            binding?.afterPhoto?.loadWithType(afterSmallImage, 1)
        } else if (afterImage?.imageUri != null) {
            binding?.afterPhoto?.loadUri(afterImage.imageUri, 1, null)
        }
        updateAfterImages(afterImages)
    }

    private fun updateAfterImages(afterImages: List<ImageGridItem>) {
        val couponBookPoint = reviewViewModel.couponBookPoint
        // 애프터 이미지 없음
        if (afterImages.isEmpty()) {
            binding?.deleteComparisonPhotos?.isVisible = false

            // The reward amount appears only when coupon data exists, getRewardPointText is
            // exactly false and rewardPointText is set. A null flag or a missing amount falls back
            // to the no-point text.
            val rewardPointText =
                if (couponBookPoint != null && couponBookPoint.getRewardPointText == false) {
                    couponBookPoint.rewardPointText?.let { point ->
                        Global.instance().getString(R.string.get_reward_point_text_11_5)
                            .format(FormatUtils.formatPrice(point))
                    } ?: Global.instance().getString(R.string.coupon_config_text_11_5_no_point)
                } else {
                    Global.instance().getString(R.string.coupon_config_text_11_5_no_point)
                }
            binding?.fetchComparisonPhotoButton?.text = rewardPointText
        } else {
            // With after images present, the delete button shows and the upload button switches to
            // its done text.
            binding?.deleteComparisonPhotos?.isVisible = true
            binding?.fetchComparisonPhotoButton?.text = Global.instance().getString(R.string.done_upload_image)
        }
    }

    private fun onImagePreviewClicked(binding: FragmentPrepaymentEventWriteReviewBinding, view: View) {
        // After images come first, then before images, and the tapped photo picks the first index
        // of its type. For example, 2 after and 1 before images give index 2 for the before photo
        // and 0 for the after photo. A type with no image yields -1.
        val images =
            reviewViewModel.getAfterImagesState().value + reviewViewModel.getBeforeImagesState().value
        val index =
            if (view == binding.beforePhoto) {
                images.indexOfFirst { it.surgery == Image.SurgeryType.BEFORE }
            } else {
                images.indexOfFirst { it.surgery == Image.SurgeryType.AFTER }
            }
        RedirectHelper.goImageViewer(
            requireContext(),
            ArrayList(images.mapNotNull { it.image }),
            index,
            ImageGrid(images),
        )
    }

    private fun onPopupButtonClicked(popup: BottomPopup, view: View) {
        // A popup without an ok scheme does nothing.
        val scheme = popup.ok?.scheme ?: return
        val schemeUri = scheme.parseUri()
        try {
            // A URI whose host is coupon and whose path reads book/123/images/upload opens the
            // photo screen with couponBookId 123, taken from the second segment. Any other
            // non-empty scheme goes to SchemeHandler. Exceptions thrown while matching or handling
            // the scheme are caught and ignored.
            if (schemeUri.host == "coupon" &&
                schemeUri.pathSegments.getOrNull(0) == "book" &&
                schemeUri.pathSegments.getOrNull(2) == "images" &&
                schemeUri.pathSegments.getOrNull(3) == "upload"
            ) {
                RedirectHelper.openRetrieveComparisonPhotos(
                    requireContext(),
                    reviewViewModel.getBeforeImagesState().value,
                    reviewViewModel.getAfterImagesState().value,
                    resultLauncher,
                    couponBookId = schemeUri.pathSegments.getOrNull(1),
                )
                return
            }
            if (scheme.isNotEmpty()) {
                SchemeHandler.handleScheme(requireActivity(), scheme)
            }
        } catch (e: Exception) {
        }
    }

    private fun showBottomSheet(bottomPopup: BottomPopup) {
        // The content is built in order: first the subtitle text, then the image at a 3:1 ratio,
        // each only when present. The single button runs onPopupButtonClicked with the same popup.
        BottomSheetBenefit(
            requireContext(),
        ).bindModel(
            BottomSheetBenefit.SheetModel(
                title = bottomPopup.title ?: "",
                contents =
                    buildList<BottomSheetBenefit.SheetContent> {
                        bottomPopup.subTitle?.let { subTitle ->
                            add(BottomSheetBenefit.SheetContent.SubText(subTitle))
                        }
                        bottomPopup.image?.let { imageUrl ->
                            add(
                                BottomSheetBenefit.SheetContent.StaticImage(
                                    imageUrl = imageUrl,
                                    ratio = "3:1",
                                ),
                            )
                        }
                    },
                buttons =
                    listOf(
                        BottomSheetBenefit.ButtonProperty(
                            text = bottomPopup.ok?.text ?: "",
                            onClickListener = View.OnClickListener { view -> onPopupButtonClicked(bottomPopup, view) },
                        ),
                    ),
            ),
        ).show()
    }

    private fun focusInput(binding: FragmentPrepaymentEventWriteReviewBinding) {
        // Focusability must be restored before requestFocus, because a view that is not focusable
        // cannot take focus.
        setInputEditable(true)
        binding.inputOpinionOfTreatment.requestFocus()
        ViewUtils.showKeyboard(binding.inputOpinionOfTreatment)
    }

    private fun onSubmitClicked(binding: FragmentPrepaymentEventWriteReviewBinding) {
        val textResult = binding.inputOpinionOfTreatment.text?.toString() ?: ""
        // The text is sent as is. The view changes that follow run only after the submit succeeds.
        reviewViewModel.submitText(textResult) {
            ViewUtils.hideKeyboard(binding.inputOpinionOfTreatment)
            binding.inputOpinionOfTreatment.clearFocus()
            // updateTitleAndHint reloads the saved text and resets the button set.
            updateTitleAndHint()
            // Posting defers the toast until after the current round of view updates on the main
            // thread.
            binding.inputOpinionOfTreatment.post {
                showSaveSuccessToast()
            }
        }
    }

    private fun onClearClicked(binding: FragmentPrepaymentEventWriteReviewBinding) {
        // Dropping focus and reloading the saved text discards whatever was typed since the last
        // submit.
        binding.inputOpinionOfTreatment.clearFocus()
        updateTitleAndHint()
    }

    private fun bindProfileTags() {
        val review = reviewViewModel.getReview() ?: return
        val genderList = review.genderTags
        val ageList = review.ageGroupTags

        // The summary and collapsed state are set before any chips are added.
        bindSummary(genderList, ageList)

        if (!genderList.isNullOrEmpty()) {
            // Gender and age both use addGenderChips. Chips are added in list order, which the
            // checked handlers rely on to map a chip's index back to its tag.
            addGenderChips(binding?.groupGender as ChipGroup, genderList)
        }
        if (!ageList.isNullOrEmpty()) {
            addGenderChips(binding?.groupAge as ChipGroup, ageList)
        }
    }

    private fun onSkinProblemChecked(group: ChipGroup, checkedId: Int) {
        // All skin problem tags are cleared before the checked one is submitted, so at most one
        // stays selected. The chip's position in the group is used as the index into
        // skinProblemTags. For example, the third chip submits skinProblemTags[2], and an index
        // past the end of the list submits nothing.
        reviewViewModel.clearSkinProblemTags()
        group.children.forEach { v ->
            if (v.id == checkedId) {
                val idx = group.indexOfChild(v)
                val skinProblem = reviewViewModel.getReview()?.skinProblemTags?.getOrNull(idx) ?: return@forEach
                reviewViewModel.submitSkinProblem(skinProblem)
            }
        }
    }

    private fun onSkinTypeChecked(group: ChipGroup, checkedId: Int) {
        // This applies the same clear-then-submit-by-index rule as skin problems, to skinTypeTags.
        reviewViewModel.clearSkinTypeTags()
        group.children.forEach { v ->
            if (v.id == checkedId) {
                val idx = group.indexOfChild(v)
                val skinType = reviewViewModel.getReview()?.skinTypeTags?.getOrNull(idx) ?: return@forEach
                reviewViewModel.submitSkinType(skinType)
            }
        }
    }

    private fun onAgeChecked(group: ChipGroup, checkedId: Int) {
        // This applies the same rule to ageGroupTags: the chip's index selects the tag.
        reviewViewModel.clearAgeGroupTags()
        group.children.forEach { v ->
            if (v.id == checkedId) {
                val idx = group.indexOfChild(v)
                val selectedAge = reviewViewModel.getReview()?.ageGroupTags?.getOrNull(idx) ?: return@forEach
                reviewViewModel.submitAgeGroup(selectedAge)
            }
        }
    }

    private fun onGenderChecked(group: ChipGroup, checkedId: Int) {
        // This applies the same index rule to genderTags.
        reviewViewModel.clearGenderTags()
        group.children.forEach { v ->
            if (v.id == checkedId) {
                val idx = group.indexOfChild(v)
                val selectedGender = reviewViewModel.getReview()?.genderTags?.getOrNull(idx) ?: return@forEach
                reviewViewModel.submitGender(selectedGender)
            }
        }
    }

    private fun showCouponViews() {
        val couponBookPoint = reviewViewModel.couponBookPoint
        // Without coupon point data, all three reward views hide.
        if (couponBookPoint == null) {
            binding?.rewardReviewTopLine?.isVisible = false
            binding?.rewardReviewImage?.isVisible = false
            binding?.rewardReviewText?.isVisible = false
        } else {
            // The top line is pulsed whenever coupon data exists, even when it is hidden just
            // below.
            binding?.rewardReviewTopLine?.pulse(1.2f)

            // The banner hides only when neither flag is false; true and null both count as not
            // false. For example, getRewardPointImage false with getRewardPointText true shows the
            // banner.
            if (couponBookPoint.getRewardPointImage != false &&
                couponBookPoint.getRewardPointText != false
            ) {
                binding?.rewardReviewTopLine?.isVisible = false
                binding?.rewardReviewImage?.isVisible = false
                binding?.rewardReviewText?.isVisible = false
            } else {
                binding?.rewardReviewTopLine?.isVisible = true

                // 리워드 이미지
                val formattedImagePoint = FormatUtils.formatPrice(couponBookPoint.rewardPointImage ?: 0)
                // The wording of the image reward depends on whether the review has tags. A null
                // point amount is formatted as 0.
                binding?.rewardReviewImage?.text =
                    if (reviewViewModel.getReview()?.hasTags() == true) {
                        Global.instance().getString(R.string.get_reward_point_image_11_4)
                            .format(formattedImagePoint).toSpanned()
                    } else {
                        Global.instance().getString(R.string.get_reward_point_image)
                            .format(formattedImagePoint).toSpanned()
                    }
                binding?.rewardReviewImage?.isVisible = true

                // 리워드 텍스트
                val formattedTextPoint = FormatUtils.formatPrice(couponBookPoint.rewardPointText ?: 0)
                binding?.rewardReviewText?.text =
                    Global.instance().getString(R.string.get_reward_point_text)
                        .format(formattedTextPoint).toSpanned()
                binding?.rewardReviewText?.isVisible = true
            }
        }
    }

    private fun bindDoctorInfo() {
        val allListDoctor = reviewViewModel.getReview()?.searchDoctors
        // 현재 선택된 의사 찾기 (isSelected가 true인 것만)
        val selectedDoctor = allListDoctor?.find { it.isSelected == true }

        // The first doctor with isSelected true is shown as name and position. A missing position
        // leaves a trailing space, and no selection shows an empty label.
        binding?.selectedSearchDoctorOfTreatment?.text =
            selectedDoctor?.let {
                "%s %s".format(it.name, it.position ?: "")
            } ?: ""

        // When the free-text entry is chosen, the name input shows its saved writeName. An empty
        // name shows the error stroke and message straight away, and a filled one shows the normal
        // stroke.
        if (selectedDoctor != null && selectedDoctor.type == "search_doctor.review.nothing") {
            binding?.inputSearchDoctorOfTreatment?.setText(selectedDoctor.writeName)
            binding?.inputSearchDoctorOfTreatment?.isVisible = true

            val writeName = selectedDoctor.writeName
            if (!writeName.isNullOrEmpty()) {
                binding?.inputSearchDoctorOfTreatment?.changeStrokeColor(ContextCompat.getColor(Global.instance(), R.color.coral))
                binding?.errorInputSearchDoctorOfTreatment?.isVisible = false
            } else {
                binding?.inputSearchDoctorOfTreatment?.changeStrokeColor(Color.parseColor("#FF5630"))
                binding?.errorInputSearchDoctorOfTreatment?.isVisible = true
            }
        } else {
            // Any other choice, or no choice at all, hides the input and its error.
            binding?.inputSearchDoctorOfTreatment?.isVisible = false
            binding?.errorInputSearchDoctorOfTreatment?.isVisible = false
        }
    }

    private fun addTagChips(
        layout: ChipGroup,
        tags: List<ContentTag>,
    ) {
        // Adds one chip per call and recurses on the rest of the list. tags - tag copies the list
        // without the first equal element, so [A, B, C] adds A, then B, then C. An empty list ends
        // the recursion, and existing chips are never removed.
        val tag = tags.firstOrNull() ?: return

        // 칩 생성
        val chip = createChip(requireContext())
        chip.text = tag.text
        chip.isChecked = tag.isSelected == true
        layout.addView(chip)

        addTagChips(layout, tags - tag)
    }

    private fun addGenderChips(
        layout: ChipGroup,
        tags: List<ContentTag>,
    ) {
        val tag = tags.firstOrNull() ?: return

        // 칩 생성
        val chip = createChip(requireContext())
        chip.text = tag.text
        chip.isChecked = tag.isSelected == true
        layout.addView(chip)

        // This uses the same recursion as addTagChips, adding one chip per tag in order.
        addGenderChips(layout, tags - tag)
    }

    private fun createChip(context: Context): Chip {
        // The text color states come from the application context and the chip background from the
        // Chip_Common style. Each call builds a fresh drawable for its own chip.
        val colors =
            ContextCompat.getColorStateList(
                requireContext().applicationContext,
                R.color.bg_common_chip_state,
            )
        val chipDrawable =
            ChipDrawable.createFromAttributes(
                requireContext(),
                null,
                0,
                R.style.Chip_Common,
            )
        return Chip(context).apply {
            setTextAppearance(R.style.Text_Info)
            setTextColor(colors)
            setChipDrawable(chipDrawable)
            // The minimum height is 37dp converted to pixels.
            chipMinHeight = dpIntToPx(37).toFloat()
        }
    }

    /**
     * 리뷰 본문 입력창의 힌트/내용과 편집 버튼 상태 업데이트.
     */
    private fun updateTitleAndHint() {
        // Multi-coupon reviews use the plain coupon name. Otherwise the name is formatted with the
        // review's number, which defaults to 1.
        val title =
            if (reviewViewModel.getReview()?.isNotSingleCoupon == true) {
                reviewViewModel.getReview()?.couponName
            } else {
                // 쿠폰명 + 차수
                Global.instance().getString(R.string.nth_product_is_coupon_name).format(
                    reviewViewModel.getReview()?.couponName,
                    reviewViewModel.getReview()?.number ?: 1,
                )
            }

        binding?.inputOpinionOfTreatment?.hint =
            Global.instance().getString(R.string.hint_input_text_total_length).format(title)
        // setText replaces any unsaved input with the stored text and, through textChanges, also
        // refreshes the counter and the submit button.
        binding?.inputOpinionOfTreatment?.setText(reviewViewModel.getReview()?.text)

        // The submit and cancel buttons stay hidden until the input gains focus again.
        binding?.buttonCancelSubmitOpinionOfTreatment?.isVisible = false
        binding?.buttonSubmitOpinionOfTreatment?.isVisible = false
        binding?.inputOpinionOfTreatment?.pulse(1.2f)

        // With saved content, the input becomes read-only and offers delete and modify. Without
        // it, the input stays editable and the submit button is labeled as upload.
        if (reviewViewModel.hasVoteContent()) {
            setInputEditable(false)
            binding?.deleteOpinionOfTreatment?.isVisible = true
            binding?.buttonDoModifyOpinionOfTreatment?.isVisible = true
            binding?.buttonSubmitOpinionOfTreatment?.text =
                Global.instance().getString(R.string.write_review2)
        } else {
            setInputEditable(true)
            binding?.deleteOpinionOfTreatment?.isVisible = false
            binding?.buttonDoModifyOpinionOfTreatment?.isVisible = false
            binding?.buttonSubmitOpinionOfTreatment?.text =
                Global.instance().getString(R.string.upload)
        }
    }

    /**
     * 타이틀과 별점을 리뷰 데이터에 맞춰 갱신.
     */
    private fun bindReviewHeader() {
        // 제목 (쿠폰명 + 단일/N번째 구분 반영)
        binding?.ratingTitle?.text =
            if (reviewViewModel.getReview()?.isNotSingleCoupon == true) {
                // The same title rule as updateTitleAndHint applies: multi-coupon reviews show the
                // plain name, and others show the name with the review number.
                reviewViewModel.getReview()?.couponName
            } else {
                // The rating bar below falls back to a score of 1 when the review has none.
                Global.instance().getString(R.string.nth_product_is_coupon_name)
                    .format(
                        reviewViewModel.getReview()?.couponName,
                        reviewViewModel.getReview()?.number ?: 1,
                    )
            }

        // 별점
        binding?.prepaymentEventReviewScore?.rateScore = reviewViewModel.getReview()?.score ?: 1
    }

    /**
     * 선택된 성별/연령 태그로 요약 문자열을 갱신하고 접힘 상태를 설정.
     */
    private fun bindSummary(
        genderList: List<ContentTag>?,
        ageList: List<ContentTag>?,
    ) {
        // 성별과 연령이 모두 하나 이상 선택되었으면 접음
        val isBothSelected =
            genderList?.any { it.isSelected == true } == true && ageList?.any { it.isSelected == true } == true

        // The selected tag texts are joined with spaces, and a null text becomes empty.
        val genderSummary = genderList?.filter { it.isSelected == true }?.joinToString(" ") { it.text ?: "" }
        val ageSummary = ageList?.filter { it.isSelected == true }?.joinToString(" ") { it.text ?: "" }

        binding?.titleUserInformationCheckedList?.text =
            when {
                // With both parts present, the summary is the gender part, the middle_dash string
                // and the age part, joined by spaces. For example, selected gender X and selected
                // ages Y and Z give X, then the dash string, then Y Z.
                !genderSummary.isNullOrEmpty() && !ageSummary.isNullOrEmpty() ->
                    "%s %s %s".format(
                        genderSummary,
                        Global.instance().getString(R.string.middle_dash),
                        ageSummary,
                    )
                !genderSummary.isNullOrEmpty() -> genderSummary
                !ageSummary.isNullOrEmpty() -> ageSummary
                else -> ""
            }

        // The section collapses only when both gender and age have a selection; otherwise it
        // expands. Either way this overrides any manual toggle.
        setSectionCollapsed(isBothSelected)
    }

    private fun setInputEditable(editable: Boolean) {
        // Both flags are set, so a read-only input can be focused neither by touch nor in code.
        // This also keeps the focus subscriber from showing the submit buttons.
        binding?.inputOpinionOfTreatment?.isFocusable = editable
        binding?.inputOpinionOfTreatment?.isFocusableInTouchMode = editable
    }

    /**
     * 피부 태그 그룹 바인딩.
     */
    private fun bindTagGroups() {
        val review = reviewViewModel.getReview()

        // With no review, or a review without tags, the skin section hides and no chips are added.
        if (review == null) {
            binding?.skinInformationContainer?.isVisible = false
            return
        }

        val selectedSkinProblems = review.skinProblemTags
        val selectedSkinTypes = review.skinTypeTags

        if (!review.hasTags()) {
            binding?.skinInformationContainer?.isVisible = false
            return
        } else {
            binding?.skinInformationContainer?.isVisible = true
        }

        // Each group is shown and filled with chips only when its list is non-empty.
        if (!selectedSkinProblems.isNullOrEmpty()) {
            binding?.groupSkinTroubleType?.isVisible = true
            addTagChips(binding?.tagsSkinTroubleType as ChipGroup, selectedSkinProblems)
        } else {
            binding?.groupSkinTroubleType?.isVisible = false
        }

        if (!selectedSkinTypes.isNullOrEmpty()) {
            binding?.groupSkinType?.isVisible = true
            addTagChips(binding?.tagsSkinType as ChipGroup, selectedSkinTypes)
        } else {
            binding?.groupSkinType?.isVisible = false
        }
    }

    private fun clearVoteContainers() {
        // Both containers are emptied together because updateVoteSections fills only one of them
        // per call.
        binding?.prepaymentEventReviewVotes?.removeAllViews()
        binding?.prepaymentEventReviewEvaluatesBrief?.removeAllViews()
    }

    private fun showCancelDialog(binding: FragmentPrepaymentEventWriteReviewBinding) {
        CheckDialogBuilder(childFragmentManager)
            .setTitle(Global.instance().getString(R.string.delete_review_title))
            .setMessage(Global.instance().getString(R.string.delete_review_message))
            .setPositiveButton(Global.instance().getString(R.string.ok2)) {
                // Confirming submits an empty text, which removes the saved review text. The toast
                // and the reset run only after the submit succeeds.
                reviewViewModel.submitText("") {
                    requireContext().showToast(Global.instance().getString(R.string.deleted_it))
                    binding.inputOpinionOfTreatment.clearFocus()
                    updateTitleAndHint()
                }
            }
            .setNegativeButton(Global.instance().getString(R.string.cancel2))
            .show()
    }

    private fun showDeleteImagesDialog() {
        CheckDialogBuilder(childFragmentManager)
            .setTitle(Global.instance().getString(R.string.delete_images_title))
            .setMessage(Global.instance().getString(R.string.delete_images_message))
            .setPositiveButton(Global.instance().getString(R.string.ok2)) {
                // Preparing an upload with two empty lists removes the images. The result is
                // subscribed with no handlers until DESTROY.
                reviewViewModel.prepareImageUpload(emptyList(), emptyList())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe()
            }
            .setNegativeButton(Global.instance().getString(R.string.cancel2))
            .show()
    }

    private fun showSearchDoctorPopup(it: View) {
        val popupView = LayoutInflater.from(it.context).inflate(R.layout.popup_hospital_search_doctor, null)
        // PopupWindow 생성
        val popupWindow =
            PopupWindow(it).apply {
                contentView = popupView
                // The popup is as wide as the selector, or 0 wide if the selector has not been
                // measured.
                width = binding?.selectedSearchDoctorOfTreatment?.measuredWidth ?: 0
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isOutsideTouchable = true
                isTouchable = true
            }

        val rv = popupView.findViewById<RecyclerView>(R.id.rv)
        val adapter =
            SearchDoctorAdapter(onItemClickListener = { index ->
                onDoctorSelected(popupWindow, index)
            })
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
        rv.addItemDecoration(BottomSpacingDecoration(adapter))
        // A default row is placed before the doctors, so adapter position n holds doctor n - 1.
        // The click handler undoes this shift.
        adapter.dataList =
            listOf(
                SearchDoctor().apply {
                    type = "search_doctor.cell.select_default"
                },
            ) + (reviewViewModel.getReview()?.searchDoctors ?: emptyList())

        // Shifting up by the selector's height places the popup over the selector instead of below
        // it.
        val yOffset = -(binding?.selectedSearchDoctorOfTreatment?.measuredHeight ?: 0)
        popupWindow.showAsDropDown(it, 0, yOffset)
    }

    private fun onDoctorSelected(popupWindow: PopupWindow, index: Int) {
        popupWindow.dismiss()
        // The index has already been shifted back to the review's doctor list. An index outside
        // that list only closes the popup.
        val doctor = reviewViewModel.getReview()?.searchDoctors?.getOrNull(index) ?: return
        // The free-text entry is not submitted here. Instead the input appears and takes focus,
        // and the debounced text watcher submits once a name is typed.
        if (doctor.type == "search_doctor.review.nothing") {
            binding?.inputSearchDoctorOfTreatment?.isVisible = true
            binding?.inputSearchDoctorOfTreatment?.requestFocus()
        } else {
            reviewViewModel.submitDoctor(doctor) {
                // Any other doctor is submitted at once, and the label refreshes when the submit
                // succeeds.
                bindDoctorInfo()
            }
        }
    }

    /**
     * 투표 요약이 있으면 요약을, 없으면 투표 항목을 표시.
     */
    private fun updateVoteSections() {
        val review = reviewViewModel.getReview()

        val briefs = review?.votesBrief
        // Briefs take precedence: when present, only the brief view shows. Otherwise the votes
        // container shows with full vote rows. Both paths add views without clearing, so
        // clearVoteContainers must run first.
        if (!briefs.isNullOrEmpty()) {
            binding?.prepaymentEventReviewEvaluatesBriefView?.isVisible = true
            binding?.prepaymentEventReviewVotesContainer?.isVisible = false
            addVoteBriefs(
                binding?.prepaymentEventReviewEvaluatesBrief as LinearLayoutCompat,
                reviewViewModel.getReview()?.votesBrief?.filterNotNull(),
            )
        } else {
            binding?.prepaymentEventReviewEvaluatesBriefView?.isVisible = false
            binding?.prepaymentEventReviewVotesContainer?.isVisible = true
            addVoteViews(
                binding?.prepaymentEventReviewVotes as LinearLayoutCompat,
                reviewViewModel.getReview()?.votes,
            )
        }
    }

    /**
     * 투표 결과 요약 뷰를 재귀로 추가.
     */
    private fun addVoteBriefs(layout: ViewGroup, votesBrief: List<PrepaymentReview.PrepaymentReviewVoteBrief>?) {
        // Adds one brief row per call and recurses on the remaining list, so rows appear in list
        // order.
        if (votesBrief.isNullOrEmpty()) return
        val vote = votesBrief.firstOrNull() ?: return
        // 인플레이트
        val view = layoutInflater.inflate(R.layout.item_vote_brief, binding?.prepaymentEventReviewEvaluatesBrief, false)

        val image = view.findViewById<GlideImageView>(R.id.imageView)
        val textTitle = view.findViewById<TextView>(R.id.tvBriefTitle)

        // 데이터 바인딩
        image.load(vote.image)
        textTitle.text = vote.title

        // 추가 후 재귀
        layout.addView(view)
        addVoteBriefs(layout, votesBrief - vote)
    }

    private fun addVoteViews(layout: ViewGroup, votes: List<PrepaymentReview.PrepaymentReviewVote>?) {
        if (votes.isNullOrEmpty()) return
        val vote = votes.firstOrNull() ?: return
        // 인플레이트
        val view = layoutInflater.inflate(R.layout.item_vote, binding?.prepaymentEventReviewVotes, false)

        val textTitle = view.findViewById<TextView>(R.id.tvVoteTitle)
        val contents = view.findViewById<LinearLayoutCompat>(R.id.contents)
        val tagFlexWrapper = view.findViewById<FlexboxLayout>(R.id.flexWrapper)

        // 데이터 바인딩
        textTitle.text = vote.title

        // Each vote's content cards go into that vote's own row, with that vote's own tag area.
        bindVoteContents(contents, vote.contents, tagFlexWrapper)

        // 추가 후 재귀
        layout.addView(view)
        // Recursion continues on the remaining votes, where votes - vote drops the first element
        // equal to the current one.
        addVoteViews(layout, votes - vote)
    }

    /*
     * 투표 콘텐츠를 재귀로 추가.
     * 선택되지 않은 항목을 누르면 선택 후 목록을 다시 그림.
     */
    private fun bindVoteContents(
        parent: LinearLayoutCompat,
        contents: List<PrepaymentReviewVoteContent>?,
        tagsOfEvaluateSelectedView: FlexboxLayout,
    ) {
        if (contents.isNullOrEmpty()) return
        val item = contents.firstOrNull() ?: return
        // Each content becomes a card added with width 0 and weight 1, so n cards split the row
        // evenly; three cards take a third each.
        val view = layoutInflater.inflate(R.layout.item_vote_content, parent, false)

        // In a ColorStateList the first matching state wins, so pressed comes before selected and
        // the empty array is the default. Pressed and selected cards get main_1 strokes, and all
        // others get coral.
        val colorStates =
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            )
        val colors =
            intArrayOf(
                ContextCompat.getColor(Global.instance(), R.color.main_1), // pressed
                ContextCompat.getColor(Global.instance(), R.color.main_1), // selected
                ContextCompat.getColor(Global.instance(), R.color.coral), // default
            )
        val colorStates2 =
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            )
        // The background follows the same order: sky_10 when pressed or selected, and white
        // otherwise.
        val colors2 =
            intArrayOf(
                ContextCompat.getColor(Global.instance(), R.color.sky_10), // pressed
                ContextCompat.getColor(Global.instance(), R.color.sky_10), // selected
                Color.WHITE, // default
            )
        (view as? MaterialCardView)?.setStrokeColor(ColorStateList(colorStates, colors))
        (view as? MaterialCardView)?.setCardBackgroundColor(ColorStateList(colorStates2, colors2))

        // The selected flag drives the colors above and the click guard below.
        view.isSelected = item.isSelected == true
        val image = view.findViewById<GlideImageView>(R.id.ivImage)
        val textTitle = view.findViewById<TextView>(R.id.tvTitle)

        // 데이터 바인딩
        image.load(item.image)
        textTitle.text = item.title

        // A selected card replaces the tag area with its own tags. If several cards are selected,
        // the last one's tags remain.
        if (item.isSelected == true) {
            tagsOfEvaluateSelectedView.removeAllViews()
            evaluateSelected(tagsOfEvaluateSelectedView, item.tags)
        }
        // 추가 후 재귀
        parent.addView(view, LinearLayoutCompat.LayoutParams(0, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1f))
        view.setOnClickListener {
            // Tapping an already selected card does nothing.
            if (it.isSelected) return@setOnClickListener
            reviewViewModel.submitVoteContent(item) {
                parent.removeAllViews()
                // On success the row is emptied and rebuilt from review.findVoteTags(item), so the
                // new selection and its tags are drawn from the updated review.
                bindVoteContents(parent, reviewViewModel.getReview()?.findVoteTags(item), tagsOfEvaluateSelectedView)
            }
        }
        // Recursion continues with the rest of the list, and each level inflates one card.
        bindVoteContents(parent, contents - item, tagsOfEvaluateSelectedView)
    }

    /*
     * 선택된 투표 항목의 태그 버튼을 재귀로 추가.
     */
    private fun evaluateSelected(
        layout: FlexboxLayout,
        tags: List<PrepaymentReviewVoteContent.PrepaymentVoteContentTag>?,
    ) {
        if (tags.isNullOrEmpty()) return
        val tag = tags.firstOrNull() ?: return
        // The state order matches bindVoteContents: pressed first, then selected, then the
        // default.
        val colorStates =
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(),
            )
        val strokeColors =
            intArrayOf(
                ContextCompat.getColor(Global.instance(), R.color.main_1),
                ContextCompat.getColor(Global.instance(), R.color.main_1),
                ContextCompat.getColor(Global.instance(), R.color.coral),
            )
        val backgroundColors =
            intArrayOf(
                ContextCompat.getColor(Global.instance(), R.color.sky_10),
                ContextCompat.getColor(Global.instance(), R.color.sky_10),
                Color.WHITE,
            )
        val textColors =
            intArrayOf(
                ContextCompat.getColor(Global.instance(), R.color.vote_tag_selected_text),
                ContextCompat.getColor(Global.instance(), R.color.vote_tag_selected_text),
                ContextCompat.getColor(Global.instance(), R.color.text_default),
            )
        // One button is created per tag and added to the flex layout in list order.
        val button = RoundRectButton(requireContext())
        button.text = tag.text
        button.setupView(
            ColorStateList(colorStates, backgroundColors),
            dpIntToPx(6).toFloat(),
            dpIntToPx(1),
            ColorStateList(colorStates, strokeColors),
            null,
        )
        // The padding is 12dp left and right and 10dp top and bottom.
        button.setPadding(dpIntToPx(12), dpIntToPx(10), dpIntToPx(12), dpIntToPx(10))
        button.setTextColor(ColorStateList(colorStates, textColors))
        button.isSelected = tag.isSelected == true
        button.setOnClickListener {
            // After the submit succeeds, the button re-reads isSelected from the same tag object,
            // so it shows whatever state the view model stored there. Other buttons are not
            // redrawn.
            reviewViewModel.submitVoteTag(tag) {
                button.isSelected = tag.isSelected == true
            }
        }

        // 추가 후 재귀
        layout.addView(button)
        // The recursion ends when the remaining list is empty.
        evaluateSelected(layout, tags - tag)
    }

    /*
     * 리뷰 저장 완료 toast 표시.
     */
    private fun showSaveSuccessToast() {
        // This toast is shown only after a successful text submit.
        requireContext().showToast(Global.instance().getString(R.string.saved_it))
    }

    private fun toggleSection(v: View) {
        // The header's selected flag holds the collapsed state, so negating it flips the section.
        setSectionCollapsed(!v.isSelected)
    }

    private fun setSectionCollapsed(collapsed: Boolean) {
        // Selected means collapsed: the detailed chips hide and the one-line summary shows in
        // their place.
        binding?.titleUserInformation?.isSelected = collapsed
        binding?.userCollapseView?.pulse(1.2f)
        if (collapsed) {
            binding?.userCollapseView?.isVisible = false
            binding?.titleUserInformationCheckedList?.isVisible = true
        } else {
            binding?.userCollapseView?.isVisible = true
            binding?.titleUserInformationCheckedList?.isVisible = false
        }
    }

    private fun onImagesClicked() {
        val beforeImages = reviewViewModel.getBeforeImagesState().value
        val afterImages = reviewViewModel.getAfterImagesState().value

        // The current before and after lists and the review id go to the photo screen. Its result
        // comes back through resultLauncher to onImageResult.
        RedirectHelper.openRetrieveComparisonPhotos(
            requireContext(),
            beforeImages,
            afterImages,
            resultLauncher,
            reviewViewModel.getReview()?.id,
        )
    }

    /**
     * This is the adapter for the doctor dropdown. Its view types are layout resource ids, and row
     * 0 is expected to be the default row added in showSearchDoctorPopup.
     */
    @SuppressLint("NotifyDataSetChanged")
    class SearchDoctorAdapter(
        private val onItemClickListener: (Int) -> Unit,
    ) : RecyclerView.Adapter<BaseViewHolder>() {
        /**
         * Every assignment, including one made through submitItems, redraws the whole list with
         * notifyDataSetChanged.
         */
        var dataList: List<SearchDoctor> by Delegates.observable(emptyList()) { _, _, _ ->
            notifyDataSetChanged()
        }

        fun submitItems(items: List<SearchDoctor>) {
            dataList = items
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            // An out-of-range position binds null, which DoctorViewHolder ignores.
            holder.bind2(dataList.getOrNull(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // viewType is itself the layout id, so it can be inflated directly.
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            // The default row gets no click listener, so it cannot select a doctor.
            if (viewType == R.layout.item_search_doctor_select_default) {
                return EmptyViewHolder(view)
            }
            val holder = DoctorViewHolder(view)
            // When the holder is no longer bound, bindingAdapterPosition is NO_POSITION and the
            // index becomes -2. getOrNull in onDoctorSelected then finds nothing, so the click
            // only dismisses the popup.
            holder.itemView.setOnClickListener {
                // 첫 행은 기본 선택 셀이므로 인덱스를 하나 당김
                onItemClickListener(holder.bindingAdapterPosition - 1)
            }
            return holder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun getItemViewType(position: Int): Int {
            val model = dataList.getOrNull(position)
            // Only the select_default type maps to the default layout. Everything else, including
            // a null model, uses the doctor row layout.
            if (model?.type == "search_doctor.cell.select_default") {
                return R.layout.item_search_doctor_select_default
            }
            return R.layout.item_search_doctor
        }

        class DoctorViewHolder(itemView: View) : BaseViewHolder(itemView) {
            private val ivProfile by lazy {
                itemView.findViewById<RoundRectImageView>(R.id.ivDoctorProfile)
            }
            private val tvName by lazy {
                itemView.findViewById<TextView>(R.id.tvDoctorName)
            }

            override fun bind2(data: Model?) {
                // Anything other than a SearchDoctor leaves the row unchanged.
                val doctor = data as? SearchDoctor ?: return
                val profileImage = doctor.profilePhoto
                // A missing or empty profile photo falls back to the default doctor drawable.
                if (!profileImage.isNullOrEmpty()) {
                    ivProfile.load(profileImage)
                } else {
                    ivProfile.load(R.drawable.ic_doctor_default)
                }
                // Name and position are joined by a space, so a missing position leaves a trailing
                // space.
                tvName.text = "%s %s".format(doctor.name, doctor.position ?: "")
            }
        }
    }
}
