/*
 * Presents a list of concern categories for the user to pick from and returns the picks to the
 * caller. initData copies any earlier picks from the intent's "selected_categories" and
 * "selected_ids" extras into the view model before the base class's data step runs. Each
 * dataChanged event scrolls the list back to the top. The bottom bar's first button clears the
 * picks, and its second button checks that at least one is picked, then finishes with RESULT_OK
 * and the picks under "selected_categories".
 */
package com.ixverel.beautyplastic.activity.review.deprecated

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityWriteReviewCounselingOldBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.view.custom.BottomTwoButton
import com.ixverel.beautyplastic.viewmodel.review.deprecated.WriteReviewCounselingViewModel
import com.trello.rxlifecycle.android.ActivityEvent

import rx.android.schedulers.AndroidSchedulers

/**
 * 고민 선택
 */

@Deprecated("v6 들어가면서 성형/시술 화면으로 나눠서 적용됨")
class WriteReviewCounselingActivity : DataListBindingActivity<ActivityWriteReviewCounselingOldBinding, WriteReviewCounselingViewModel>() {

    enum class Mode { CATEGORY, FEATURES, HOUR }

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityWriteReviewCounselingOldBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?) = WriteReviewCounselingViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
    }

    /**
     * 유효성 체크
     */
    private fun checkValidation(): Boolean {
        // The check passes unless the list exists and is empty, so when the view model or its list
        // is null, apply still goes ahead.
        var result = true
        viewModel?.selectedCategories?.let {
            if (it.isEmpty()) {
                result = false
                Toast.makeText(this@WriteReviewCounselingActivity, "고민을 1개 이상 선택해주세요", Toast.LENGTH_SHORT).show()
            }
        }
        return result
    }

    private fun apply() {
        // A failed check has already shown a toast, so the screen stays open and no result is set.
        if (!checkValidation()) return
        val result = Intent()
        viewModel?.selectedCategories?.let {
            // This is the same key initData reads, so a caller can pass the returned list straight
            // back in to restore the picks.
            result.putParcelableArrayListExtra("selected_categories", it)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }


    override fun bindViews() {
        super.bindViews()
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // post runs the scroll after the pending layout pass, so the jump to row 0 applies
                // to the refreshed rows.
                binding?.recyclerView?.post {
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }

        findViewById<BottomTwoButton>(R.id.bottom_buttons).setOnClickListeners({
            // The adapter is told about the change after the reset so the visible rows redraw
            // their cleared state.
            viewModel?.reset()
            dataRecyclerAdapter?.notifyDataSetChanged()
        }, {
            apply()
        })
    }

    override fun initData() {
        // Both lists are filled before super.initData(), so the view model already holds the
        // earlier picks when the base data step runs.
        intent?.getParcelableArrayListExtra<Category>("selected_categories")?.let {
            viewModel?.selectedCategories?.addAll(it)
        }
        intent?.getStringArrayListExtra("selected_ids")?.let {
            viewModel?.selectedIds?.addAll(it)
        }
        super.initData()
    }
}
