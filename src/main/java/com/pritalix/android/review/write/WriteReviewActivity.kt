/*
 * Runs a multi-step review-writing screen. Compose UI is built from WriteReviewViewModel state
 * flows. Child selection screens and an image picker are started through activity-result
 * launchers, and each launcher parses its intent extras and pushes the result back into the view
 * model. The navigation callbacks given to WriteReviewScreen read the current step states so the
 * child screens can preselect items. One-shot events from eventFlow show toasts or finish the
 * activity, and page-view events go through EventTrackerBridge with a navigation value mapped from
 * the current step. The back key and the close button share one exit path, and both are ignored
 * while a submit is loading.
 */
package com.pritalix.android.review.write

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStateAtLeast
import com.pritalix.android.data.model.ConcernCategory
import com.pritalix.android.data.model.Doctor
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation
import com.pritalix.android.data.user_tracking.babitracker.UblNavigationSender
import com.pritalix.android.data.util.GsonUtil
import com.pritalix.android.review.write.WriteReviewViewModel.Event
import com.pritalix.android.review.write.concern.ConcernSelectionComposeActivity
import com.pritalix.android.review.write.doctor.DoctorSelectionComposeActivity
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionComposeActivity
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel
import com.pritalix.android.review.write.step.WriteReviewStep
import com.pritalix.android.ui.sideeffect.ProvideSideEffectHandler
import com.pritalix.android.ui.sideeffect.ScreenSideEffect
import com.pritalix.com.core.ui.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.PickImagesResult
import imagepicker.PickImagesUtils
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import navigation.navigate
import navigation.navigateToScheme
import com.ixverel.beautyplastic.R
import app.ui.dialog.ActionSheetDialog
import sideeffect.SideEffectBridge

/**
 * Implements UblNavigationSender by supplying ublNavigation, bindUblPageViewEvent and
 * sendUblPageViewEvent. The viewModel from the base class is nullable, so every use here goes
 * through a null check or an early return.
 */
class WriteReviewActivity : WriteReviewActivityBase(), UblNavigationSender {
    /**
     * Provided to WriteReviewScreen through visibilityTrackerLocal. Being lateinit, reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var visibilityTrackerBridge: VisibilityTrackerBridge

    /**
     * Used only by sendUblPageViewEvent, which attaches the review_type payload.
     */
    @Inject
    lateinit var eventTrackerBridge: EventTrackerBridge

    /**
     * Handed to ProvideSideEffectHandler in ComposeContent.
     */
    @Inject
    lateinit var sideEffectBridge: SideEffectBridge

    // 고민 선택 결과를 받기 위한 ActivityResultLauncher
    private val concernSelectionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // A non-OK result leaves the selection untouched. Like the other launchers, this
                // one is a field, so it is registered during construction, before the activity
                // starts, as registerForActivityResult requires.
                val data = result.data
                val selectedConcerns =
                    data?.let {
                        // API 33 added the class-typed overload; older versions need the
                        // deprecated reified call, hence the suppression. Both return null when
                        // the extra is missing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableArrayListExtra(
                                "selected_concerns",
                                ConcernCategory::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableArrayListExtra<ConcernCategory>(
                                "selected_concerns",
                            )
                        }
                    }

                // A missing extra skips the update, but an empty list is still forwarded to
                // selectConcerns.
                if (selectedConcerns != null) {
                    // Converts each ConcernCategory back to BeautyConcern keeping only id and
                    // name; the third constructor argument is null for every item.
                    val beautyConcerns =
                        selectedConcerns.map { concern ->
                            com.pritalix.android.review.write.model.BeautyConcern(
                                id = concern.id,
                                name = concern.name,
                                null,
                            )
                        }
                    // With no view model, the result is dropped without notice.
                    viewModel?.selectConcerns(beautyConcerns)
                }
            }
        }

    // 시술 부위 선택 결과를 받기 위한 ActivityResultLauncher (단일 선택)
    private val procedureAreaSelectionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val selectedAreas =
                    data?.let {
                        // Same API split as the concern launcher. All three area launchers read
                        // the key selected_areas, so they differ only in which view model setter
                        // receives the list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableArrayListExtra(
                                "selected_areas",
                                ProcedureArea::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableArrayListExtra<ProcedureArea>(
                                "selected_areas",
                            )
                        }
                    }

                // Only the first item is kept: a returned list [A, B] selects A, and an empty list
                // passes null to selectProcedureArea.
                if (selectedAreas != null) {
                    // 단일 선택이므로 첫 번째 시술 부위만 선택
                    viewModel?.selectProcedureArea(selectedAreas.firstOrNull())
                }
            }
        }

    // 시술 부위 선택 결과를 받기 위한 ActivityResultLauncher (다중 선택)
    private val procedureAreasSelectionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val selectedAreas =
                    data?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableArrayListExtra(
                                "selected_areas",
                                ProcedureArea::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableArrayListExtra<ProcedureArea>(
                                "selected_areas",
                            )
                        }
                    }

                // The whole list goes to selectProcedureAreas, including an empty one.
                if (selectedAreas != null) {
                    // 다중 선택 - 모든 시술 부위 선택
                    viewModel?.selectProcedureAreas(selectedAreas)
                }
            }
        }

    // 추가 시술 부위 선택 결과를 받기 위한 ActivityResultLauncher
    private val additionalProcedureSelectionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val selectedAreas =
                    data?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableArrayListExtra(
                                "selected_areas",
                                ProcedureArea::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableArrayListExtra<ProcedureArea>(
                                "selected_areas",
                            )
                        }
                    }

                // When this picker opens, it receives the primary area as lockedAreas, so the list
                // returned here is handed as is to selectAdditionalProcedureAreas.
                if (selectedAreas != null) {
                    // 추가 시술 부위 다중 선택
                    viewModel?.selectAdditionalProcedureAreas(selectedAreas)
                }
            }
        }

    // 담당의 선택 결과를 받기 위한 ActivityResultLauncher
    private val doctorSelectionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val selectedDoctor =
                    data?.let {
                        // Reads a single Parcelable rather than a list, with the same version
                        // split and null for a missing key.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            it.getParcelableExtra(
                                "selected_doctor",
                                Doctor::class.java,
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            it.getParcelableExtra<Doctor>(
                                "selected_doctor",
                            )
                        }
                    }

                // Only a non-null doctor is forwarded, so this result path cannot clear the chosen
                // doctor.
                if (selectedDoctor != null) {
                    viewModel?.selectDoctor(selectedDoctor)
                }
            }
        }

    // 시술 전 사진 읽기 기능 (다중선택 지원)
    private val beforeImageSelectionLauncher =
        registerForActivityResult(
            PickImagesContract(),
        ) { result: PickImagesResult ->
            PickImagesUtils.showResultToast(result, this)
            // showResultToast runs for every result, even an empty one. An empty result leaves the
            // before images as they were; otherwise the picked images are copied into an ArrayList
            // for setBeforeImages.
            if (!result.isEmpty()) {
                // 이미지를 선택했을 경우 시술 전 이미지로 설정
                val beforeImages = ArrayList(result.images)
                viewModel?.setBeforeImages(beforeImages)
            }
        }

    // 시술 후 사진 읽기 기능 (다중선택 지원)
    private val afterImageSelectionLauncher =
        registerForActivityResult(
            PickImagesContract(),
        ) { result: PickImagesResult ->
            PickImagesUtils.showResultToast(result, this)
            // Mirrors the before-image launcher but feeds setAfterImages.
            if (!result.isEmpty()) {
                // 이미지를 선택했을 경우 시술 후 이미지로 설정
                val afterImages = ArrayList(result.images)
                viewModel?.setAfterImages(afterImages)
            }
        }

    /**
     * Collects the view model's flows as Compose state, so each change recomposes. The navigation
     * lambdas below close over the concernState and detailState of the latest composition.
     */
    @Composable
    override fun ComposeContent() {
        // Without a view model nothing is drawn, and no effect or event collection starts.
        val vm = viewModel ?: return

        val currentStep by vm.currentStep.collectAsState()
        // Read with .value as whole snapshot objects; the callbacks built in this composition use
        // these snapshots until the next recomposition replaces them.
        val concernState = vm.concernStepState.collectAsState().value
        val detailState = vm.detailStepState.collectAsState().value

        val submitState by vm.submitState.collectAsState()
        // isMetaLoading gates both the form and the page-view events.
        val isMetaLoading by vm.isMetaLoading.collectAsState()

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on Unit, so it runs once for this composition. bindUblPageViewEvent launches into
        // lifecycleScope, so that work does not end with this effect.
        LaunchedEffect(Unit) {
            bindUblPageViewEvent()
        }

        // Restarts on every step or loading change. For example, moving from CONCERN to DETAIL
        // after loading sends a page view with WRITE_REVIEW_STEP_TWO, while a run with
        // isMetaLoading true sends nothing.
        LaunchedEffect(currentStep, isMetaLoading) {
            if (!isMetaLoading) sendUblPageViewEvent(ublNavigation)
        }

        // SideEffect Handler 제공
        ProvideSideEffectHandler(sideEffectBridge) {
            ScreenSideEffect(vm) {}
        }

        // 이벤트 처리
        LaunchedEffect(vm) {
            // Events are handled one at a time in order. A withStateAtLeast call that is waiting
            // for RESUMED holds back every later event until it completes, and collection restarts
            // only if vm changes.
            vm.eventFlow.collect { event ->
                when (event) {
                    is Event.ShowError -> {
                        Toast.makeText(
                            this@WriteReviewActivity,
                            event.message,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    is Event.Finish -> {
                        // Suspends until RESUMED, so a finish requested in the background is
                        // delayed, not lost.
                        lifecycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            // RESULT_OK is set before finish so that the caller receives it.
                            setResult(RESULT_OK)
                            finish()
                        }
                    }

                    is Event.FinishWithScheme -> {
                        // 스키마 URL로 네비게이션 후 화면 종료
                        com.ixverel.beautyplastic.helper.SchemeHandler.handleScheme(this@WriteReviewActivity, event.scheme)
                        // Unlike Finish, this path does not wait for RESUMED: the scheme is
                        // handled and the activity finishes at once, whatever the lifecycle state.
                        setResult(RESULT_OK)
                        finish()
                    }

                    is Event.FinishWithError -> {
                        // The toast appears immediately, but finishing waits for RESUMED. No
                        // setResult call is made on this path.
                        Toast.makeText(
                            this@WriteReviewActivity,
                            event.message,
                            Toast.LENGTH_SHORT,
                        ).show()
                        lifecycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            finish()
                        }
                    }

                    else -> {}
                }
            }
        }

        Box(
            modifier = Modifier.Companion.fillMaxSize(),
        ) {
            // While meta is loading, only a centered 56dp loading animation is shown and
            // WriteReviewScreen is not composed at all.
            if (isMetaLoading) {
                LottieImageUnitComponent(
                    lottieResId = R.raw.unit_loading,
                    modifier =
                        Modifier.Companion
                            .size(56.dp)
                            .align(Alignment.Companion.Center),
                )
            } else {
                // visibilityTrackerLocal is provided only around the form, so only composables
                // inside WriteReviewScreen can read it.
                CompositionLocalProvider(
                    visibilityTrackerLocal provides
                        visibilityTrackerBridge,
                ) {
                    // The callbacks preselect items in child screens from the captured step
                    // states. Concerns are converted to ConcernCategory carrying only id and name.
                    // The doctor screen gets the hospital id from ratingStepState's eventInfo,
                    // which may be null. isAppPayment, and the matching last doctor argument, are
                    // true only when shouldShowPriceSection is false, so a missing view model
                    // passes false. The agreement callbacks open a public web view through
                    // vm.navigate, and onClose shares finishOrStoreReview with the back key.
                    WriteReviewScreen(
                        viewModel = vm,
                        onClose = { finishOrStoreReview() },
                        onNavigateToAgreementDetail = {
                            vm.navigate(
                                null,
                                app.navigation2.AppNavigator.goPublicWebView(
                                    "",
                                    "https://docs.example/policy-privacy-review",
                                    false,
                                )
                            )
                        },
                        onNavigateToPhotoAgreementDetail = {
                            vm.navigate(
                                null,
                                app.navigation2.AppNavigator.goPublicWebView(
                                    "",
                                    "https://docs.example/policy-privacy-image",
                                    false,
                                )
                            )
                        },
                        onNavigateToConcernSelection = {
                            val selectedConcerns =
                                concernState.selectedConcerns.map { beautyConcern ->
                                    ConcernCategory(
                                        id = beautyConcern.id,
                                        name = beautyConcern.name,
                                        null,
                                        emptyList(),
                                        false,
                                        false,
                                        false,
                                    )
                                }
                            val currentAskTypeValue = viewModel?.currentAskType?.value
                            val intent =
                                ConcernSelectionComposeActivity.createIntent(
                                    this@WriteReviewActivity,
                                    selectedConcerns,
                                    askType = currentAskTypeValue,
                                    isAppPayment = viewModel?.shouldShowPriceSection == false,
                                )
                            concernSelectionLauncher.launch(intent)
                        },
                        onNavigateToProcedureAreaSelection = {
                            // 시술 받은 부위 단일 선택
                            val currentProcedureArea = detailState.procedureArea
                            val selectedAreas =
                                if (currentProcedureArea != null) {
                                    // The single-select picker takes a list, so the current area
                                    // is wrapped and the additional areas are passed as well. The
                                    // additional-area picker later receives this same area as
                                    // lockedAreas through listOfNotNull, which gives an empty list
                                    // when no area is set.
                                    listOf(currentProcedureArea)
                                } else {
                                    // No current area means nothing is preselected in the picker.
                                    emptyList()
                                }
                            val currentAskTypeValue = viewModel?.currentAskType?.value
                            val currentIsTreatmentCategory =
                                viewModel?.isTreatmentCategory == true
                            // 추가 시술 부위도 전달
                            val currentAdditionalAreas = detailState.additionalProcedureAreas

                            val intent =
                                ProcedureAreaSelectionComposeActivity.createIntent(
                                    this@WriteReviewActivity,
                                    selectedAreas,
                                    // 기존 선택 항목 전달
                                    ProcedureAreaSelectionViewModel.SelectMode.SINGLE,
                                    // 단일 선택 모드
                                    currentAskTypeValue,
                                    currentIsTreatmentCategory,
                                    // 시술 카테고리 여부 전달
                                    currentAdditionalAreas, // 추가 시술 부위도 전달
                                )
                            procedureAreaSelectionLauncher.launch(intent)
                        },
                        onNavigateToProcedureAreasSelection = {
                            // 시술 부위 다중 선택 Activity 호출
                            val currentAskTypeValue = viewModel?.currentAskType?.value
                            val currentIsTreatmentCategory =
                                viewModel?.isTreatmentCategory == true

                            val intent =
                                ProcedureAreaSelectionComposeActivity.createIntent(
                                    this@WriteReviewActivity,
                                    detailState.procedureAreas,
                                    ProcedureAreaSelectionViewModel.SelectMode.MULTIPLE,
                                    currentAskTypeValue,
                                    currentIsTreatmentCategory,
                                )
                            procedureAreasSelectionLauncher.launch(intent)
                        },
                        onNavigateToAdditionalProcedureSelection = {
                            // 추가 시술 부위 선택
                            val currentAskTypeValue = viewModel?.currentAskType?.value
                            val currentIsTreatmentCategory =
                                viewModel?.isTreatmentCategory == true

                            // 이미 선택된 추가 시술 부위 목록을 전달
                            val currentAdditionalAreas = detailState.additionalProcedureAreas

                            // 추가 시술 선택 모드로 Activity 호출
                            val intent =
                                ProcedureAreaSelectionComposeActivity.createIntent(
                                    this@WriteReviewActivity,
                                    currentAdditionalAreas, // 현재 선택된 추가 시술 부위 전달
                                    askType = currentAskTypeValue,
                                    isTreatment = currentIsTreatmentCategory,
                                    lockedAreas = listOfNotNull(detailState.procedureArea)
                                )
                            additionalProcedureSelectionLauncher.launch(intent)
                        },
                        onNavigateToDoctorSelection = {
                            val currentHospitalId =
                                vm.ratingStepState.value.eventInfo
                                    ?.hospitalId
                            val currentAskTypeValue = viewModel?.currentAskType?.value
                            val intent =
                                DoctorSelectionComposeActivity.createIntent(
                                    this@WriteReviewActivity,
                                    currentHospitalId,
                                    detailState.doctor,
                                    // 기존 선택 담당의 전달
                                    currentAskTypeValue,
                                    viewModel?.shouldShowPriceSection == false,
                                )
                            doctorSelectionLauncher.launch(intent)
                        },
                        onProcedureDateClick = { viewModel?.showProcedureDatePicker() },
                        onBeforeImageAddClick = {
                            launchGalleryForBeforeImages()
                        },
                        onAfterImageAddClick = {
                            launchGalleryForAfterImages()
                        },
                        onImageClick = { uri, isLeft ->
                            showMainImageSelectDialog(uri, isLeft)
                        },
                    )
                }
                // Loading overlay
                if (submitState is SubmitState.Loading) {
                    // While a submit is loading, this handler consumes Compose back presses;
                    // onBackPressed also checks for Loading on its own.
                    BackHandler(enabled = true) {}
                    // Draws a 20% black scrim over the form with the loading animation centered;
                    // the clickable shows no indication.
                    Box(
                        modifier =
                            Modifier.Companion
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.2f))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = false,
                                    onClick = {},
                                ),
                    ) {
                        LottieImageUnitComponent(
                            lottieResId = R.raw.unit_loading,
                            modifier =
                                Modifier.Companion
                                    .size(56.dp)
                                    .align(Alignment.Companion.Center),
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a new flow on every access, and its value is false while meta is loading, so the
     * filter in bindUblPageViewEvent blocks until loading has ended.
     */
    override val customUblPageEventCondition: MutableStateFlow<Boolean>
        get() {
            // A null view model also yields true, since null != true. For example, isMetaLoading
            // true gives a flow holding false, so no page view is sent.
            return MutableStateFlow(viewModel?.isMetaLoading?.value != true)
        }

    override fun bindUblPageViewEvent() {
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed; each call
        // starts another such coroutine.
        lifecycleScope.launch {
            // The block is cancelled whenever the lifecycle drops below STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // take(1) reads the single current value. Each time the lifecycle returns to
                // STARTED, this sends at most one page view and then completes.
                customUblPageEventCondition
                    .take(1)
                    .filter { it }
                    .collect {
                        // ublNavigation is read at send time, so it reflects the step current when
                        // the lifecycle reached STARTED.
                        sendUblPageViewEvent(ublNavigation)
                    }
            }
        }
    }

    /**
     * Reports WriteReviewViewModel as this activity's view model class.
     */
    override fun viewModelClass(): KClass<WriteReviewViewModel> {
        return WriteReviewViewModel::class
    }

    /**
     * review_type is derived from the current ask type and whether the price section is hidden,
     * both read at call time. A null view model passes null and false.
     */
    override fun sendUblPageViewEvent(navigation: UblNavigation) {
        val reviewType =
            AskType.toUblTypeName(
                viewModel?.currentAskType?.value,
                viewModel?.shouldShowPriceSection == false,
            )
        // The payload is a JSON object with the single key review_type, serialized with GsonUtil's
        // dateConvertGson.
        eventTrackerBridge.sendUblPageViewEvent(
            navigation,
            GsonUtil.dateConvertGson.toJson(
                mapOf(
                    "review_type" to reviewType,
                ),
            ),
        )
    }

    override val ublNavigation: UblNavigation
        get() {
            // Maps each review step to its page-view navigation; for example, PHOTOS gives
            // WRITE_REVIEW_STEP_FOUR. A null step (no view model) and any step not listed fall
            // back to NONE.
            return when (viewModel?.currentStep?.value) {
                null -> {
                    UblNavigation.NONE
                }

                WriteReviewStep.RATING -> {
                    UblNavigation.WRITE_REVIEW_RATING_STAR
                }

                WriteReviewStep.CONCERN -> {
                    UblNavigation.WRITE_REVIEW_STEP_ONE
                }

                WriteReviewStep.DETAIL -> {
                    UblNavigation.WRITE_REVIEW_STEP_TWO
                }

                WriteReviewStep.CONTENT -> {
                    UblNavigation.WRITE_REVIEW_STEP_THREE
                }

                WriteReviewStep.PHOTOS -> {
                    UblNavigation.WRITE_REVIEW_STEP_FOUR
                }

                else -> {
                    UblNavigation.NONE
                }
            }
        }

    /**
     * 시스템 뒤로 가기가 눌렸을 때 호출됩니다.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val vm = viewModel

        // The submit state is checked here as well because this override handles the system back
        // key. During a submit, the press is ignored entirely.
        if (vm?.submitState?.value is SubmitState.Loading) {
            return
        }

        // Otherwise this takes the same exit path as the close button.
        finishOrStoreReview()
    }

    private fun finishOrStoreReview() {
        // A null view model or rating counts as 0. A selectedRating of 0 finishes with no prompt;
        // any other value asks first.
        if ((viewModel?.ratingStepState?.value?.selectedRating ?: 0) == 0) {
            finish()
        } else {
            // Only the negative button finishes. The positive button, labelled with the
            // exit-cancel string, has no action attached, so the form stays open.
            CheckDialogBuilder(supportFragmentManager)
                .setCheckbox(getString(R.string.write_review_exit_title))
                .setMessage(getString(R.string.write_review_exit_message))
                .setPositiveButton(getString(R.string.write_review_exit_cancel))
                .setNegativeButton(getString(R.string.write_review_exit_confirm)) {
                    finish()
                }.show()
        }
    }

    /**
     * Opens the picker for before images, capped so that it cannot take more than the free slots
     * the view model reports.
     */
    private fun launchGalleryForBeforeImages() {
        val vm = viewModel ?: return
        val available = vm.getAvailableImageCount()
        // With no free slot, a toast explains the limit and the picker is not opened.
        if (available <= 0) {
            Toast.makeText(this, "최대 10장까지 업로드 가능합니다", Toast.LENGTH_SHORT).show()
            return
        }
        val photosState = vm.photosStepState.value
        val currentBeforeCount = photosState.beforeImages.size
        // Preselected images count against maxCount, so the cap is the current count plus the free
        // slots. For example, 3 before images and 4 free slots give maxCount 7 with those 3
        // already selected.
        val totalLimit = currentBeforeCount + available
        val preselected = photosState.beforeImages
        beforeImageSelectionLauncher.launch(
            PickImagesRequest(
                maxCount = totalLimit,
                selectedImages = preselected,
            ),
        )
    }

    /**
     * Same flow as launchGalleryForBeforeImages, but it uses the after images and the after
     * launcher.
     */
    private fun launchGalleryForAfterImages() {
        val vm = viewModel ?: return
        val available = vm.getAvailableImageCount()
        if (available <= 0) {
            Toast.makeText(this, "최대 10장까지 업로드 가능합니다", Toast.LENGTH_SHORT).show()
            return
        }
        val photosState = vm.photosStepState.value
        val currentAfterCount = photosState.afterImages.size
        // Only afterImages count toward this cap; the free slots come from the same
        // getAvailableImageCount call used for before images.
        val totalLimit = currentAfterCount + available
        val preselected = photosState.afterImages
        afterImageSelectionLauncher.launch(
            PickImagesRequest(
                maxCount = totalLimit,
                selectedImages = preselected,
            ),
        )
    }

    /**
     * 대표 이미지 지정 다이얼로그 표시
     */
    private fun showMainImageSelectDialog(
        uri: Uri,
        isBeforeImage: Boolean,
    ) {
        // The sheet offers one action, which calls setMainImage with uri and the isBeforeImage
        // flag, plus a dismiss option. Back or a touch outside also cancels it.
        ActionSheetDialog
            .Builder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addDetailedOption(
                getString(R.string.select_main_image),
                { _ ->
                    viewModel?.setMainImage(uri, isBeforeImage)
                },
                true,
            ).addOption(getString(R.string.dialog_dismiss))
            .create()
            .show()
    }
}
