/*
 * Shows event categories as checkable chips and returns the picked ones to the caller as an
 * activity result. onCreate restores the earlier selection from the launching intent. initData
 * asks the view model to refresh categories, and each true emission of dataChanged rebuilds the
 * chip group. Chip check listeners edit selectedCategoryFilters, and apply() returns that list
 * under the same extra key it was read from.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityConsultingTypeFilterBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.viewmodel.event.deprecated.EventViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class ConsultingTypeFilterActivity :
    BaseBindingActivity<ActivityConsultingTypeFilterBinding, EventViewModel>() {
    override fun createBinding(
        layoutInflater: LayoutInflater
    ): ActivityConsultingTypeFilterBinding = ActivityConsultingTypeFilterBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): EventViewModel = EventViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing extra falls back to an empty list, and a null intent leaves the field's
            // empty default in place.
            selectedCategoryFilters = it.getParcelableArrayListExtra<EventCategory>("selected_category_filters")
                ?: emptyList()
        }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel
            ?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { needRefresh -> needRefresh }
            ?.subscribe {
                val categories = viewModel
                    ?.filterCategories { category ->
                        category?.id == "0" ||
                            category?.id == "-2147483648"
                    }

                // Clearing first keeps repeated refreshes from stacking duplicate chips.
                binding?.eventCategoriesGroup?.removeAllViews()
                addEventCategory(binding?.eventCategoriesGroup, categories)
            }

        binding?.bottomTwoButton?.setOnClickListeners(
            View.OnClickListener {
                // reset() runs before apply() so the returned result carries an empty selection.
                reset()
                apply()
                finish()
                Toast.makeText(
                    this,
                    R.string.all_filter_reset,
                    Toast.LENGTH_SHORT
                )
                    .show()
            },
            View.OnClickListener {
                apply()
                finish()
            }
        )
    }

    override fun initData() {
        viewModel
            ?.refreshCategories()
    }

    /**
     * Holds the current selection; it is replaced by a new list on every chip toggle.
     */
    private var selectedCategoryFilters: List<EventCategory> = emptyList()

    private fun reset() {
        selectedCategoryFilters = emptyList()

        val categories = viewModel
            ?.filterCategories { category ->
                category?.id == "0" ||
                    category?.id == "-2147483648"
            }

        binding?.eventCategoriesGroup?.removeAllViews()
        addEventCategory(binding?.eventCategoriesGroup, categories)
    }

    // Adds one chip per category, recursing on the remaining categories
    private fun addEventCategory(parent: ViewGroup?, categories: List<EventCategory>?) {
        // Without a parent there is nowhere to add chips, so nothing is built.
        parent ?: return

        categories?.firstOrNull()?.also {
            val context = parent.context

            val chip = context.createTagStyle()
            chip.text = it.name
            // Restored selections are matched through EventCategory equality, so an incoming
            // category checks a chip only if it equals one in the new list.
            chip.isChecked = selectedCategoryFilters.contains(it)
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedCategoryFilters += it
                } else {
                    selectedCategoryFilters -= it
                }
            }

            parent.addView(chip)

            // Removing the first element shrinks the list by one each call, so [A, B, C] adds A,
            // then B, then C, and the recursion stops when firstOrNull returns null on the empty
            // list.
            addEventCategory(parent, categories - it)
        }
    }

    private fun apply() {
        val data = Intent().apply {
            // The selection is copied into an ArrayList because the extra takes that type.
            putParcelableArrayListExtra("selected_category_filters", ArrayList(selectedCategoryFilters))
        }
        setResult(Activity.RESULT_OK, data)
    }

    private fun Context.createTagStyle(): Chip {
        val colorStateList = ContextCompat.getColorStateList(this.applicationContext, R.color.selector_text_chip_default)
        val chipDrawable = ChipDrawable.createFromAttributes(
            this,
            null,
            0,
            R.style.Button_Chip_Filter
        )

        val chip = Chip(this)
        chip.setTextAppearance(R.style.Font_Title1)
        chip.setTextColor(colorStateList)
        chip.setChipDrawable(chipDrawable)
        // The minimum height is 37dp, converted to pixels for this device.
        chip.chipMinHeight = 37.dpToPx().toFloat()

        return chip
    }
}
