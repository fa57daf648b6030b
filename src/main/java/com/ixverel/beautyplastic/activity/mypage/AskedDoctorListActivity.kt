/*
 * Shows the list of hospitals the user submitted consultations to, and handles review uploads
 * started from it. The view model loads the data. Its total count and data-changed streams toggle
 * the write-review button and the empty view. The write-review button opens an event list through
 * a result launcher, and an OK result leads to the review writing screen. The shared upload
 * progress stream drives a status text that fades in while running and fades out on success or
 * after a failure delay, and a successful upload may open a confirmation dialog that pushes the
 * uploaded review's scheme. Every subscription is bound to DESTROY.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityAskedDoctorListBinding
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.manager.UploadManager
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.AskedDoctorListViewModel
import com.trello.rxlifecycle.android.ActivityEvent

/**
 * 상담 제출했던 병원 리스트
 */
class AskedDoctorListActivity : DataListBindingActivity<ActivityAskedDoctorListBinding, AskedDoctorListViewModel>() {

    /** 리뷰 작성 */
    private val eventListResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The extra may be absent, and goWriteReview is then still called with asked as null.
            val asked = result.data?.getStringExtra("asked")
            RedirectHelper.goWriteReview(this, asked = asked)
        }
    }

    override val screenName: String get() {
        return Global.appContext.getString(R.string.page_doctor_submit_history)
    }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MY_CONSULTING
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityAskedDoctorListBinding {
        return ActivityAskedDoctorListBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): AskedDoctorListViewModel {
        return AskedDoctorListViewModel()
    }

    override fun initData() {
        // Every argument is null except the third, which hands the view model a reference to this
        // activity's finish.
        viewModel?.getDataList(null, null, this::finish, null)
    }

    override fun initViews() {
        super.initViews()

        // The Amplitude page view is queued as a deferred action on amplitudePageViewEvent rather
        // than sent immediately.
        amplitudePageViewEvent.onNext {
            val amplitudeName = Global.appContext.getString(R.string.amplitude_view_name_applied_surgery_event)
            AmplitudeSender(amplitudeName).send()
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.btnWriteReview?.setOnClickListener {
            RedirectHelper.goWriteReviewEventList(this@AskedDoctorListActivity, eventListResultLauncher)
        }
        // Only a count of exactly 0 hides the button container, and any other value shows it.
        viewModel?.totalCount?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.llBtnWriteReview?.visibility = if (it == 0) View.GONE else View.VISIBLE
        }

        // data not existed
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // Runs only for true emissions, and a null dataList counts as empty through
                // orEmpty.
                binding?.emptyView?.visibility = if (viewModel?.dataList.orEmpty().isEmpty()) View.VISIBLE else View.GONE
            }

        // handlingUploadProgress
        UploadManager.uploadProgressChanged
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter { UploadManager.UploadType.listOfReview().contains(it.type) }
            .map {
                // Side-effect review uploads get their own texts, and every other type accepted by
                // listOfReview falls back to the general review texts.
                val texts = when(it.type) {
                    UploadManager.UploadType.UPLOAD_SIDE_EFFECT_REVIEW ->
                        Global.appContext.getString(R.string.side_effect_review_uploading) to Global.appContext.getString(R.string.error_upload_side_effect_review)
                    else ->
                        Global.appContext.getString(R.string.review_uploading) to Global.appContext.getString(R.string.error_upload_review)
                }
                // Bundles both texts with the upload info so the subscriber can destructure them
                // in one step.
                Triple(texts.first, texts.second, it)
            }
            .subscribe {
                val (loadingText, failureText, uploadInfo) = it
                when(uploadInfo.status) {
                    is UploadManager.Status.Failure -> {
                        // A non-empty error message from the upload is shown as is, and an empty
                        // one is replaced by the type's failure text.
                        val errorMessage = uploadInfo.status.errorMessage.ifEmpty { failureText }
                        showErrorUpload(errorMessage)
                    }
                    is UploadManager.Status.Running -> {
                        visibleUploadStatus(loadingText)
                    }
                    is UploadManager.Status.Success -> {
                        goneUploadStatus()
                        // A missing "scheme" key gives null, and showCompletedPopup then shows
                        // nothing.
                        val scheme = uploadInfo.status.result["scheme"]?.toString()
                        showCompletedPopup(scheme)
                    }
                }
            }
    }

    private fun visibleUploadStatus(text: String?) {
        // Once the text is visible, repeated Running events neither restart the fade-in nor change
        // the text.
        if (binding?.statusText?.isVisible == true) return

        binding?.statusText?.text = text
        // The start action sets alpha to 0 and makes the view visible, so it fades from 0 to 0.84
        // over 300 ms.
        binding?.statusText?.animate()
            ?.setDuration(300)
            ?.alpha(0.84f)
            ?.withStartAction {
                binding?.statusText?.alpha = 0f
                binding?.statusText?.visibility = View.VISIBLE
            }
            ?.start()
    }

    private fun showErrorUpload(errorMessage: String?) {
        binding?.statusText?.text = errorMessage
        binding?.statusText?.visibility = View.VISIBLE

        // The error stays for 3 seconds, fades out over 1 second, and only then is set to GONE.
        binding?.statusText?.postDelayed({
            binding?.statusText?.animate()?.setDuration(1000L)?.alpha(0f)
                ?.withEndAction {
                    binding?.statusText?.visibility = View.GONE
                }
                ?.start()
        }, 3000L)
    }

    private fun goneUploadStatus() {
        // An already hidden status text is left alone, so no fade-out runs for it.
        if (binding?.statusText?.visibility == View.GONE) return

        binding?.statusText?.animate()
            ?.setDuration(300)
            ?.alpha(0f)
            ?.withEndAction {
                binding?.statusText?.visibility = View.GONE
            }
            ?.start()
    }

    private fun showCompletedPopup(scheme: String?) {
        // A null or empty scheme shows no dialog.
        if (scheme.isNullOrEmpty()) return

        when {
            // This check must come before the "reviews" check, because "side_effect_reviews" also
            // contains "reviews". A scheme matching neither shows nothing.
            scheme.contains("side_effect_reviews") -> {
                CheckDialogHelper(supportFragmentManager).apply {
                    setTitleText(Global.appContext.getString(R.string.upload_complete))
                    setGuideText(Global.appContext.getString(R.string.want_see_side_effect_review))
                    setYesButtonAction(Global.appContext.getString(R.string.dialog_yes)) {
                        // Yes pushes the uploaded scheme with the side-effect review title, and No
                        // only gets a label.
                        SchemeHandler.push(this@AskedDoctorListActivity, scheme, Global.appContext.getString(R.string.title_side_effect_review))
                    }
                    setNoButtonAction(Global.appContext.getString(R.string.dialog_no))
                    showDialog()
                }
            }
            scheme.contains("reviews") -> {
                CheckDialogHelper(supportFragmentManager).apply {
                    setTitleText(Global.appContext.getString(R.string.upload_complete))
                    setGuideText(Global.appContext.getString(R.string.want_see_review))
                    setYesButtonAction(Global.appContext.getString(R.string.dialog_yes)) {
                        // Same flow as above, but titled as a general review.
                        SchemeHandler.push(this@AskedDoctorListActivity, scheme, Global.appContext.getString(R.string.review))
                    }
                    setNoButtonAction(Global.appContext.getString(R.string.dialog_no))
                    showDialog()
                }
            }
        }
    }
}
