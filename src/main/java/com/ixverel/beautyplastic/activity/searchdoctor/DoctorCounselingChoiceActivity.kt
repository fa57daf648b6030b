/*
 * Shows the doctor-counseling categories as chips and lets the user pick one and write a memo
 * before moving to the consulting list. initData asks the view model for categories. Each true
 * notifyCategoryLoaded event rebuilds the chip group from getDoctorCounselingCategories(). The
 * next button is enabled only while a chip is checked and the memo is not empty. Pressing it looks
 * up the category by the checked chip's position and opens the list through resultLauncher. The
 * list screen returning RESULT_OK closes this screen too.
 */
package com.ixverel.beautyplastic.activity.searchdoctor

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityDoctorCounselingChoiceBinding
import com.ixverel.beautyplastic.extension.checkedChanged
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.viewmodel.searchdoctor.SearchDoctorFilterViewModel
import com.trello.rxlifecycle.android.ActivityEvent

import rx.Observable

class DoctorCounselingChoiceActivity : BaseBindingActivity<ActivityDoctorCounselingChoiceBinding, SearchDoctorFilterViewModel>() {
    override fun bindViews() {
        super.bindViews()
        // Only true events rebuild the chips, and the group is emptied first so a repeated load
        // does not add duplicate chips.
        viewModel?.notifyCategoryLoaded?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                val list = viewModel?.getDoctorCounselingCategories()
                binding?.run {
                    categoriesGroup.removeAllViews()
                    addEventCategory(categoriesGroup, list)
                }
            }
        binding?.run {
            // memo 글자 입력 시 버튼 활성화 결정 결합
            val empty = ""
            // startWith("") gives combineLatest a memo value right away, so a chip check alone
            // already updates the button state.
            val memoObservable = RxTextView.textChanges(memoText).share().startWith(empty)
            val categoryObservable = categoriesGroup.checkedChanged()
            // The chip group reports -1 when no chip is checked. For example, a checked chip with
            // memo "a" enables the button, and a checked chip with an empty memo disables it.
            Observable.combineLatest(categoryObservable, memoObservable) { a, b -> (a != -1 && b.isNotEmpty()) }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    nextButton.isEnabled = it
                }
            nextButton.setOnClickListener {
                goDoctorCounselingList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(layoutInflater: LayoutInflater) = ActivityDoctorCounselingChoiceBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?) = SearchDoctorFilterViewModel()

    override fun initData() {
        viewModel?.getSearchDoctorCategories()
    }

    /**
     * This is set up as a property initializer, so it is registered before the activity starts, as
     * the result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
    private fun goDoctorCounselingList() {

        binding?.run {
            // Chips are added in list order, so a chip's child index equals its category's list
            // index. With no chip checked, findViewById gives null, indexOfChild gives -1,
            // getOrNull gives null, and nothing opens.
            val index = categoriesGroup.indexOfChild(categoriesGroup.findViewById(categoriesGroup.checkedChipId))
            viewModel?.getDoctorCounselingCategories()?.getOrNull(index)?.let {
                RedirectHelper.goListDoctorConsulting(this@DoctorCounselingChoiceActivity, resultLauncher, it, memoText.text.toString())
            }
        }
    }

    private fun addEventCategory(parent: ViewGroup, categories: List<ReviewCategory>?) {
        // The chips are built recursively. For [A, B, C], a chip is added for A, then the call
        // repeats on [B, C]. minus drops only the first equal element, so each duplicate still
        // gets its own chip.
        categories?.firstOrNull()?.let { category ->
            val text = createTagStyle(parent.context)
            text.text = category.name
            parent.addView(text)
            addEventCategory(parent, categories.minus(category))
        }
    }



    private fun createTagStyle(context: Context): Chip {
        // A color state list lets the text color follow the chip's checked state.
        val default = ContextCompat.getColorStateList(context.applicationContext, R.color.selector_text_chip_default)
        val drawable = ChipDrawable.createFromAttributes(context, null, 0, R.style.Button_Chip_Filter)
        return Chip(context).apply {
            setTextAppearance(R.style.Font_Title1)
            setTextColor(default)
            setChipDrawable(drawable)
            // The minimum height is 37 dp, converted to pixels for the current screen density.
            chipMinHeight = 37.dpToPx().toFloat()
        }
    }
}
