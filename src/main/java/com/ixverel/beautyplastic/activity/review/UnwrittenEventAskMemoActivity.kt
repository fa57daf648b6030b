/*
 * Compose activity that lists Asked items through ReviewWriteViewModel and decides what tapping
 * one does. AskedBinder is handed to the view model factory and attaches click handlers to each
 * bound Asked, all routed to onAskedClicked. When the view model reports an event as selected, a
 * warning dialog can return the asked id to the caller and close this screen. Otherwise the memo
 * editor is opened through writeLauncher. When the editor returns OK, handleWriteResult shows a
 * toast after a short delay, may run the view model's next scheme, and finishes if the view model
 * asks for it.
 */
package com.ixverel.beautyplastic.activity.review

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.ModelBinder
import app.request.ActionDialogEvent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.R
import app.ui.registerActivityResult
import app.ui.showToast
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.event.EventAskWriteMemoActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.review.UnwrittenEventAskMemoScreen
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.utils.createSavedStateHandle
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewWriteViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.showToast

class UnwrittenEventAskMemoActivity : BaseComposeActivity<ReviewWriteViewModel>() {

    // Receives the result of the memo editor opened from navigateEventAskWriteMemo
    private val writeLauncher = registerActivityResult { result ->
        handleWriteResult(result)
    }

    /**
     * Both the finish flag and the next scheme are read before the result code is checked. If
     * viewModel is null or getNextScheme returns null, nothing happens, even for an OK result.
     */
    private fun handleWriteResult(result: ActivityResult) {
        val vm = viewModel ?: return
        val shouldFinish = vm.isFinishAfterAction()
        val action = vm.getNextScheme() ?: return

        // A cancelled editor result ends here, with no toast and no finish.
        if(result.resultCode != RESULT_OK)
            return
        // Finishing is decided before the result type is read, so it applies to deletes and
        // completions alike; the screen closes once the pending toast has been shown.
        // A missing extra gives null and takes the completion path below; an unknown name makes
        // valueOf throw IllegalArgumentException.
        when(result.data?.getStringExtra("extra_result_mode")?.let(EventAskWriteMemoActivity.ResultType::valueOf)){
            EventAskWriteMemoActivity.ResultType.COMPLETE_DELETE -> {
                // lifecycleScope cancels this coroutine if the activity is destroyed during the
                // 300 ms wait, so the toast and finish are then skipped.
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(300)
                    showToast(this@UnwrittenEventAskMemoActivity, "삭제가 완료되었습니다.")
                    if(shouldFinish) finish()
                }
                // Returning here keeps the completion branch below from also running after a
                // delete.
                return
            }
            else -> {}
        }

        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            // An empty scheme only shows the toast. Otherwise the scheme is handled first and the
            // toast waits a further 300 ms, arriving about 600 ms after the result.
            if(action.isEmpty()){
                showToast(this@UnwrittenEventAskMemoActivity, "발품후기 작성이 완료됐어요")
            }else{
                SchemeHandler.handleScheme(scheme = action)
                delay(300)
                showToast(this@UnwrittenEventAskMemoActivity, "발품후기 작성이 완료됐어요")
            }
            if(shouldFinish) finish()
        }
    }

    private fun navigateEventAskWriteMemo(asked: Asked) {
        viewModel?.let{ vm ->
            val hasUploadedPopup = vm.isShowUploadedPopup()
            RedirectHelper.goEventAskWriteMemo(
                this,
                EventAskMemo().apply {
                    // Only the existing memo id is copied into a fresh EventAskMemo, so it is null
                    // when the Asked has no memo yet.
                    id = asked.eventAskMemo?.id
                },
                asked.id,
                hasUploadedPopup,
                writeLauncher)

        }
    }

    fun onAskedClicked(asked : Asked){
        viewModel?.run {
            // While an event is selected, the dialog replaces navigation to the editor, and the
            // return below skips it.
            if(isEventSelected()) {
                showDialog(
                    ActionDialogEvent(
                        CheckDialogBuilder().setCheckbox(
                            getString(R.string.dont_show_asked_complete_message_warn)
                        ).setMessage(
                            getString(R.string.asked_complete_message_warn)
                        ).setNegativeButton(
                            getString(R.string.i_know)
                        ) {
                            // The caller receives the asked id under "asked_id" with RESULT_OK.
                            val intent = Intent().apply {
                                putExtra("asked_id", asked.id)
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }.setPositiveButton(
                            getString(R.string.go_alive)
                        ) {}
                    )
                )
                // Because run is inline, this returns from onAskedClicked itself.
                return
            }
        }
        // If viewModel is null this call also does nothing, since navigateEventAskWriteMemo needs
        // it too.
        navigateEventAskWriteMemo(asked)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent without the extra resets the flag to false.
        viewModel?.setEventSelected(intent.getBooleanExtra("hasSelectedEvent", false))

    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            initializer {
                // Saved state is built from the launching intent's extras, and a single
                // AskedBinder ties bound items back to this activity.
                ReviewWriteViewModel(
                    this.createSavedStateHandle(intent.extras),
                    listOf(AskedBinder(this@UnwrittenEventAskMemoActivity)))
            }
        }

    override fun viewModelClass() = ReviewWriteViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn while viewModel is null.
        viewModel?.run {
            UnwrittenEventAskMemoScreen(this)
        }
    }

    private class AskedBinder(private val activity: UnwrittenEventAskMemoActivity) : ModelBinder<Asked> {
        /**
         * No context-specific binding is done for Asked.
         */
        override fun onBindContext(
            data: Asked,
            context: Context,
            viewModel: MemoViewModel
        ) {}

        override fun bind(data: Asked, viewModel: MemoViewModel) {
            super.bind(data, viewModel)
            // The detail and write handlers both call onAskedClicked, so either tap follows the
            // same dialog-or-editor choice.
            data.detailHandler = {
                activity.onAskedClicked(data)
            }
            data.writeDetailHandler = {

                activity.onAskedClicked(data)
            }
        }
    }

}
