/*
 * Shows a list of doctors for counseling, built from the "category" and "memo" extras of the
 * launching intent, and finishes at once if either extra is missing. When the list loads, each
 * SearchDoctor item is rewired so that its like action opens a popup detail through
 * RedirectHelper, launched with this activity's result launcher. If that detail screen returns
 * RESULT_OK, this activity passes RESULT_OK back to its own caller and closes. Retry and dismiss
 * callbacks given to the view model set up or release the activity helper.
 */
package com.ixverel.beautyplastic.activity.searchdoctor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.databinding.ActivityDoctorCounselingListBinding
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.viewmodel.searchdoctor.DoctorCounselingListViewModel

/**
 * 닥터 상담글 목록
 */
class DoctorCounselingListActivity : AbstractDataListActivity<ActivityDoctorCounselingListBinding, DoctorCounselingListViewModel>() {

    /**
     * Read lazily from the launching intent, and memo is read the same way. createViewModel needs
     * both to be non-null.
     */
    private val category: ReviewCategory? by lazy { intent?.getParcelableExtra<ReviewCategory>("category") }
    private val memo: String? by lazy { intent?.getStringExtra("memo") }

    /**
     * Registered when the activity is constructed, which the Activity Result API requires to
     * happen before the activity starts. Every result goes to handleActivityResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleActivityResult(it)
    }

    private fun onDoctorSelected(doctor: SearchDoctor) {
        openDoctorDetail(doctor)
    }

    private fun openDoctorDetail(doctor: SearchDoctor) {
        // Category and memo are taken from the view model, not from the intent fields. Nothing
        // opens when the view model is null.
        viewModel?.also {
            RedirectHelper.openEventAskPopupDetail(this, resultLauncher, doctor, it.category, it.memo)
        }
    }

    private fun onRetryRequested() {
        setupActivityHelper()
    }

    private fun onLoadDismissed() {
        releaseActivityHelper()
    }

    /**
     * Only RESULT_OK is forwarded: it becomes this activity's result and the activity finishes. A
     * cancel or any other code leaves the list open.
     */
    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> Unit
        }
    }

    override fun onListLoaded(list: List<Model>) {
        super.onListLoaded(list)
        // Only SearchDoctor items are changed: the detail handler is cleared and the like handler
        // opens the doctor's popup detail. Other model types are left as they are.
        list.forEach { m ->
            when (m) {
                is SearchDoctor -> {
                    m.detailHandler = null
                    m.likeHandler = { onDoctorSelected(m) }
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityDoctorCounselingListBinding = ActivityDoctorCounselingListBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): DoctorCounselingListViewModel? {
        // The lazy values are copied into locals so the null checks smart-cast. If either is null,
        // the activity finishes and no view model is returned.
        val category = this.category
        val memo = this.memo

        return when {
            category != null && memo != null -> DoctorCounselingListViewModel(category, memo)
            else -> {
                finish()
                null
            }
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewModel?.subscribeUpdate()
    }

    override fun initListeners() {
        // Only the first and last callbacks are supplied, and the two middle ones are passed as
        // null. The retry callback re-runs setupActivityHelper and the dismiss callback releases
        // the helper.
        viewModel?.getDataList(
            this::onRetryRequested,
            null,
            null,
            this::onLoadDismissed
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
