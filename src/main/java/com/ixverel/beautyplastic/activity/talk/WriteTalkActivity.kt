/*
 * Hosts the Compose screen for writing a talk post and connects its actions to other screens and
 * back. The view model is built from this activity's intent extras, and four result launchers
 * created with the activity feed vote, image, consulting type and category picks back into view
 * model state. onCreate collects the view model's created-talk flow to show a confirmation dialog
 * that ends the activity with RESULT_OK, and its uploading flow to show or hide loading.
 * ComposeContent gives WriteTalkScreen lambdas that open those pickers.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.talk.writeTalk.WriteTalkScreen
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureViewModel
import com.ixverel.beautyplastic.viewmodel.talk.StaticTalkBoard
import com.ixverel.beautyplastic.viewmodel.talk.WritingTalkComposeViewModel
import imagepicker.PickImagesContract
import imagepicker.PickImagesRequest
import imagepicker.PickImagesResult
import imagepicker.PickImagesUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass
import app.navigation2.AppNavigator
import app.request.ActionDialogEvent
import app.resources3.ResourceIds2
import app.ui.CollectionUtils
import app.ui.ViewExtensions

class WriteTalkActivity : BaseComposeActivity<WritingTalkComposeViewModel>() {

    /**
     * All launchers are initialised as fields so they are registered while the activity is being
     * constructed, before it is started, as the AndroidX result API requires.
     */
    private val imagePickerLauncher = registerForActivityResult(
        PickImagesContract()
    ) { result ->
        this.handleImagePickerResult(this, result)
    }

    private val voteLauncher = ViewExtensions.registerActivityResult(this) { result ->
        this.handleVoteResult(this, result)
    }

    private val counselingLauncher = ViewExtensions.registerActivityResult(this) { result ->
        this.handleCounselingResult(this, result)
    }

    private val categoryLauncher = ViewExtensions.registerActivityResult(this) { result ->
        this.handleCategoryResult(this, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars, so the Compose content must handle insets
        // itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // If the view model is null, neither flow is collected. Both collections run in
        // lifecycleScope and stop when the activity is destroyed.
        viewModel?.let { vm ->
            vm.getTalkCreatedFlow().onEach { talk ->
                val isAnonymous = vm.getBoardId() == StaticTalkBoard.ANONYMOUS.id
                // On the anonymous board the title gets the "익명 " prefix. On any other board the
                // plain string resource is used.
                val confirmTitle = if (isAnonymous) {
                    "익명 " + getString(ResourceIds2.talkPostedTitle)
                } else {
                    getString(ResourceIds2.talkPostedTitle)
                }
                vm.showDialog(
                    ActionDialogEvent(
                        CheckDialogBuilder()
                            .setCheckbox(confirmTitle)
                            .setMessage(getString(ResourceIds2.talkPostedMessage))
                            .setNegativeButton(getString(ResourceIds2.viewPostedTalk)) {
                                // The created talk may be null, so a null scheme is passed on as
                                // is. The result still carries the board id under "category" for
                                // the caller.
                                SchemeHandler.handleScheme(
                                    this,
                                    talk?.scheme
                                )
                                val resultData = Intent().apply {
                                    putExtra("category", vm.getBoardId())
                                }
                                setResult(Activity.RESULT_OK, resultData)
                                finish()
                            }.setPositiveButton(getString(ResourceIds2.closeDialog)) {
                                // Closing the dialog also reports RESULT_OK, but with no data
                                // Intent, so the caller gets no "category" extra on this path.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                    )
                )
            }.launchIn(lifecycleScope)

            vm.uploading.onEach { isUploading ->
                if (isUploading) vm.showLoading() else vm.hideLoading()
            }.launchIn(lifecycleScope)
        }
    }

    /**
     * The getter runs on every access and reads the string again through the application instance.
     */
    override val pageName: String get() = Global.instance.getString(
        ResourceIds2.writeTalkPageName
    )

    override fun viewModelClass(): KClass<WritingTalkComposeViewModel> =
        WritingTalkComposeViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val initializers = InitializerViewModelFactoryBuilder()
        // Inside the initializer lambda, this is the CreationExtras, so the activity is passed
        // explicitly with a labelled this.
        initializers.addInitializer(WritingTalkComposeViewModel::class) { createViewModel(this@WriteTalkActivity, this) }
        return initializers.build()
    }

    private fun createViewModel(activity: WriteTalkActivity, extras: CreationExtras): WritingTalkComposeViewModel {
        // A missing "category" falls back to the anonymous board id and a missing "mode" to an
        // empty string. The other extras stay null when absent.
        val category = activity.intent?.getStringExtra("category") ?: StaticTalkBoard.ANONYMOUS.id
        val title = activity.intent?.getStringExtra("title")
        val modeText = activity.intent?.getStringExtra("mode") ?: ""
        val consultingTypeName = activity.intent?.getStringExtra("consulting_type")
        val qnaCategory = activity.intent?.getParcelableExtra<Category>("qna_category")
        val selectedSubcategoryName = activity.intent?.getStringExtra("selectedSubcategoryName")
        // The constructor order differs from the order the extras are read in: mode comes first
        // and the board category fifth.
        return WritingTalkComposeViewModel(modeText, title, consultingTypeName, qnaCategory, category, selectedSubcategoryName)
    }

    //region ActivityResult 핸들러
    private fun handleVoteResult(activity: WriteTalkActivity, result: ActivityResult) {
        // Any result other than RESULT_OK leaves the vote state untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            val vm = activity.viewModel ?: return
            // A missing "images" or "texts" list returns before updateState runs, so a partial
            // result changes nothing. A missing "is_multiple" becomes 0.
            val images = result.data?.getStringArrayListExtra("images") ?: return
            vm.updateState(
                voteTextList = result.data?.getStringArrayListExtra("texts") ?: return,
                voteImageList = images,
                isMultiple = result.data?.getIntExtra("is_multiple", 0) ?: 0
            )
        }
    }

    private fun navigateToAddVote(vm: WritingTalkComposeViewModel, activity: WriteTalkActivity, voteTextList: List<String>, voteImageList: List<String>, isMultiple: Int) {
        // The route is handed to navigate. Its result comes back through voteLauncher to
        // handleVoteResult.
        vm.navigate(activity.voteLauncher, buildAddVoteRoute(voteTextList, voteImageList, isMultiple))
    }

    private fun buildAddVoteRoute(voteTextList: List<String>, voteImageList: List<String>, isMultiple: Int) =
        AppNavigator.goAddVote(
            CollectionUtils.toArrayList(voteTextList),
            CollectionUtils.toArrayList(voteImageList),
            isMultiple
        )

    private fun handleImagePickerResult(activity: WriteTalkActivity, result: PickImagesResult) {
        // The toast is shown for every result, including an empty one.
        PickImagesUtils.showResultToast(result, activity)
        // An empty pick keeps the current images. Otherwise the picked list is copied into a new
        // ArrayList and replaces imageUriList.
        if (!result.isEmpty()) {
            val existingImages = ArrayList(result.images)
            activity.viewModel?.updateState(
                imageUriList = existingImages
            )
        }
    }

    private fun handleCounselingResult(activity: WriteTalkActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without "consulting_type" passes null to setConsultingType.
            activity.viewModel?.setConsultingType(result.data?.getStringExtra("consulting_type"))
        }
    }

    @Suppress("DEPRECATION")
    private fun handleCategoryResult(activity: WriteTalkActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // From API 33 the typed getter is used. Older releases use the deprecated untyped
            // call, which the suppression covers.
            val selectedCategories: ArrayList<Category>? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableArrayListExtra(
                    "selected_categories",
                    Category::class.java
                )
            } else {
                result.data?.getParcelableArrayListExtra("selected_categories")
            }
            // A missing list keeps the current category.
            if (selectedCategories == null) return
            // Only the first selection is kept, so a result of [A, B] stores A. An empty list
            // stores null.
            activity.viewModel?.updateState(
                qnaCategory = selectedCategories.firstOrNull()
            )
        }
    }
    //endregion

    //region Navigation 핸들러
    private fun openCategorySelector(vm: WritingTalkComposeViewModel, activity: WriteTalkActivity) {
        // The current category is sent as the previous selection: an empty list when none is set,
        // otherwise a list with one item.
        val uiState = vm.uiState.value
        RedirectHelper.openBodyPartsFilter(
            context = activity,
            type = BodyPartsProcedureViewModel.Type.WRITE_DOCTOR_QNA,
            mode = BodyPartsProcedureViewModel.SelectMode.SINGLE_NO_RESET_BUTTON,
            title = "뷰티고민 선택",
            topGuideText = "고민되는 부위 1개를 선택해주세요",
            prevSelectedFilters = listOfNotNull(uiState.qnaCategory),
            launcher = activity.categoryLauncher
        )
    }

    /**
     * The current mode and consulting type go to the choice screen. Its answer returns through
     * counselingLauncher to handleCounselingResult.
     */
    private fun openCounselingChoice(activity: WriteTalkActivity, vm: WritingTalkComposeViewModel) {
        val intent = Intent(activity, BeautyCounselingChoiceActivity::class.java).apply {
            val uiState = vm.uiState.value
            putExtra("mode", uiState.mode)
            putExtra("consulting_type", uiState.consultingType)
        }
        activity.counselingLauncher.launch(intent)
    }

    /**
     * The current URIs travel with the request, so the picker can show them as already chosen, up
     * to maxCount.
     */
    private fun launchImageSelection(activity: WriteTalkActivity, imageUriList: List<Uri>, maxCount: Int) {
        val request = PickImagesRequest(maxCount, imageUriList)
        activity.imagePickerLauncher.launch(request)
    }
    //endregion

    @Composable
    override fun ComposeContent(value: Int) {
        // With no view model, nothing is composed.
        val vm = viewModel ?: return

        // The screen hands its body-part filter action to onBackPressed and its consulting type
        // action to onNavigationIconPressed.
        WriteTalkScreen(
            viewModel = vm,
            goGallery = { uris, maxCount -> launchImageSelection(this, uris, maxCount) },
            goAddVote = { texts, images, multiple -> navigateToAddVote(vm, this, texts, images, multiple) },
            onBackPressed = { openCategorySelector(vm, this) },
            onNavigationIconPressed = { openCounselingChoice(this, vm) }
        )
    }
}
