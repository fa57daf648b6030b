/*
 * Shows a status banner for review uploads by listening to UploadManager's upload stream while the
 * fragment is started. Each review-type event is paired with an uploading text and a default error
 * text chosen by its type. Its status then drives the banner: Running fades the text in, Success
 * fades it out and opens a completion dialog, Failure shows an error that fades later, and any
 * other status hides the root view. The subscription is made in onStart and ends at STOP, so it is
 * renewed each time the fragment starts again.
 */
package com.ixverel.beautyplastic.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentReviewUploadStatusBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class ReviewUploadStatusFragment : BaseBindingFragment<FragmentReviewUploadStatusBinding, ViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance() = ReviewUploadStatusFragment().apply {
            // An empty Bundle is set so arguments is non-null; no keys are put into it.
            arguments = Bundle()
        }
    }

    //<editor-fold desc="BaseFragment">


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReviewUploadStatusBinding {
        return FragmentReviewUploadStatusBinding.inflate(inflater, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here pairs with bindUntilEvent(STOP): each start makes one subscription and
        // each stop disposes it, so subscriptions never pile up.
        bindUploadReviewStatus()
    }
    //</editor-fold>

    /**
     * show upload status
     */
    private fun bindUploadReviewStatus() {
        UploadManager.observeUploads()
            .compose(bindUntilEvent(FragmentEvent.STOP))
            .filter { it.type in UploadManager.UploadType.listOfReview() }
            .map {
                // Side-effect reviews get their own uploading and error strings, and every other
                // review type falls back to the generic review strings; the Triple holds the
                // uploading text, the default error and the event.
                when (it.type) {
                    UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW -> Triple(
                        Global.appContext.getString(R.string.side_effect_review_uploading),
                        Global.appContext.getString(R.string.error_upload_side_effect_review),
                        it
                    )
                    else -> Triple(
                        Global.appContext.getString(R.string.review_uploading),
                        Global.appContext.getString(R.string.error_upload_review),
                        it
                    )
                }
            }
            .subscribe {
                val uploadingMessage = it.first
                var errorMessage = it.second
                val uploadProgress = it.third
                when (uploadProgress.status) {
                    is UploadManager.UploadStatus.Running -> {
                        binding?.root?.visibility = View.VISIBLE
                        visibleUploadStatus(uploadingMessage)
                    }
                    is UploadManager.UploadStatus.Success -> {
                        goneUploadStatus()
                        // The root is hidden only when the user answers the dialog; if no dialog
                        // appears, the text fades but the root stays visible.
                        showCompletedPopup(uploadProgress.status.result["scheme"]?.toString()) {
                            binding?.root?.visibility = View.GONE
                        }
                    }
                    is UploadManager.UploadStatus.Failure -> {
                        // A non-empty message on the failure status replaces the type's default
                        // error text.
                        if (uploadProgress.status.errorMessage.isNotEmpty()) {
                            errorMessage = uploadProgress.status.errorMessage
                        }
                        binding?.root?.visibility = View.VISIBLE
                        showErrorUpload(errorMessage)
                    }
                    else -> {
                        // Any status other than Running, Success or Failure hides the whole banner
                        // at once.
                        binding?.root?.visibility = View.GONE
                    }
                }
            }
    }

    private fun visibleUploadStatus(text: String) {
        // This early return stops repeated Running events from restarting the fade-in, but it also
        // leaves the text unchanged for them.
        if (binding?.statusText?.visibility == View.VISIBLE) return
        binding?.statusText?.text = text
        binding?.statusText
            ?.animate()
            ?.setDuration(300)
            ?.alpha(0.84f)
            ?.withStartAction {
                // The start action sets alpha to 0 before showing the view, so the fade always
                // runs from 0 up to 0.84.
                binding?.statusText?.alpha = 0F
                binding?.statusText?.visibility = View.VISIBLE
            }
            ?.start()
    }

    private fun showErrorUpload(errorMessage: String) {
        binding?.statusText?.text = errorMessage
        binding?.statusText?.visibility = View.VISIBLE
        // The error stays on screen for 3000 ms, then fades over 1000 ms and is set GONE when the
        // fade ends.
        binding?.statusText?.postDelayed({
            binding?.statusText
                ?.animate()
                ?.setDuration(1000)
                ?.alpha(0F)
                ?.withEndAction {
                    binding?.statusText?.visibility = View.GONE
                }
                ?.start()
        }, 3000)
    }

    private fun goneUploadStatus() {
        // If the text is not visible, there is nothing to fade out, so no animation is started.
        if (binding?.statusText?.visibility != View.VISIBLE) return
        binding?.statusText
            ?.animate()
            ?.setDuration(300)
            ?.alpha(0F)
            ?.withEndAction {
                binding?.statusText?.visibility = View.GONE
            }
            ?.start()
    }

    private fun showCompletedPopup(scheme: String?, onDismissListener: () -> Unit) {
        // In any of these three early returns, no dialog is shown and onDismissListener is never
        // called.
        if (!isAdded) return
        if (scheme.isNullOrEmpty()) return
        val activity = getActivity() ?: return
        // Order matters: a scheme containing "side_effect_reviews" also contains "reviews", so it
        // must be tested first to get the side-effect dialog. A scheme matching neither test shows
        // nothing.
        if (scheme.contains("side_effect_reviews")) {
            CheckDialogHelper(activity.supportFragmentManager)
                .setTitleText(Global.appContext.getString(R.string.upload_complete))
                .setGuideText(Global.appContext.getString(R.string.want_see_side_effect_review))
                .setYesButtonAction(Global.appContext.getString(R.string.dialog_yes)) {
                    // Yes opens the scheme with a screen title, then runs the dismiss callback; No
                    // runs only the callback.
                    SchemeHandler.push(activity, scheme, Global.appContext.getString(R.string.title_side_effect_review))
                    onDismissListener.invoke()
                }
                .setNoButtonAction(Global.appContext.getString(R.string.dialog_no)) {
                    onDismissListener.invoke()
                }
                .showDialog()
        } else if (scheme.contains("reviews")) {
            CheckDialogHelper(activity.supportFragmentManager)
                .setTitleText(Global.appContext.getString(R.string.review_upload_complete))
                .setGuideText(Global.appContext.getString(R.string.want_see_review))
                .setYesButtonAction(Global.appContext.getString(R.string.do_confirm)) {
                    // Same flow as the side-effect branch, using the general review title and a
                    // confirm label on the yes button.
                    SchemeHandler.push(activity, scheme, Global.appContext.getString(R.string.review))
                    onDismissListener.invoke()
                }
                .setNoButtonAction(Global.appContext.getString(R.string.dialog_no)) {
                    onDismissListener.invoke()
                }
                .showDialog()
        }
    }

}
