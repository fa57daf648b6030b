/*
 * Lets the user pick categories from a list held by the view model, shows each pick as a removable
 * chip and hands the picks back to the caller split by kind. The launching intent supplies the
 * type, the select mode, any filters already chosen, the title and the guide text, and
 * createViewModel turns the first three into the view model. When pendingItems emits, leaf items
 * receive a selection handler. Whenever loading reports true, the adapter receives a copy of the
 * items, and each selectedFilters emission rebuilds the chips and the confirm button. Confirming
 * sets RESULT_OK with two category lists and finishes.
 */
package com.ixverel.beautyplastic.activity.filter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelDiffCallback
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.ImageTextBinding2
import app.ui.binding.MainScreenBinding2
import extensions.toArrayList
import app.review.ReviewCategoryViewHolder
import resources.LayoutIds
import resources.ResourceIds

class BodyPartsProcedureFilterActivity : BaseBindingActivity<MainScreenBinding2, BodyPartsProcedureViewModel>() {

    /**
     * Assigned only in setupRecyclerView, which must run before loadingState emits true, or
     * submitList reaches an uninitialized property.
     */
    private lateinit var bodyPartsProcedureAdapter: FilterAdapter

    /**
     * Every row uses the same filter layout and ReviewCategoryViewHolder whatever its view type;
     * ModelDiffCallback decides which rows changed between submitted lists.
     */
    class FilterAdapter : ListAdapter<Model, BaseViewHolder>(ModelDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val style = LayoutIds.item_filter_category
            val view = inflater.inflate(style, parent, false)
            return ReviewCategoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val model = getItem(position)
            holder.bind2(model)
        }

        override fun onViewRecycled(holder: BaseViewHolder) {
            super.onViewRecycled(holder)
            // Lets the holder release whatever bind2 attached before the view is reused for
            // another model.
            holder.recycle()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MainScreenBinding2 {
        return MainScreenBinding2.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): BodyPartsProcedureViewModel {
        // The class-typed getter exists only from API 33; older versions use the untyped call.
        val parcelableArrayListExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("selected_filters", Category::class.java)
        } else {
            intent.getParcelableArrayListExtra<Category>("selected_filters")
        }
        // The "type" and "mode" extras must name enum constants, because a missing extra becomes
        // an empty name and valueOf throws IllegalArgumentException for it. A missing filter list
        // starts the view model with no selection.
        return BodyPartsProcedureViewModel(
            BodyPartsProcedureViewModel.Type.valueOf(intent.getStringExtra("type")?:""),
            BodyPartsProcedureViewModel.SelectMode.valueOf(intent.getStringExtra("mode")?:""),
            parcelableArrayListExtra?.toMutableList() ?: emptyList()
        )
    }

    private fun setupRecyclerView() {
        bodyPartsProcedureAdapter = FilterAdapter()
        binding?.listView?.apply {
            layoutManager = BabiLinearLayoutManager(this@BodyPartsProcedureFilterActivity)
            adapter = bodyPartsProcedureAdapter
            setHasFixedSize(true)
        }
    }

    private fun updateDoneButton(selected: List<Category>) {
        // The button is usable only while at least one category is selected.
        val enabled = selected.isNotEmpty()

        binding?.actionButton?.isEnabled = enabled

        // WRITE_DOCTOR_QNA shows the same fixed literal whether the button is enabled or not. For
        // example, REVIEW_COUNSELING with an empty list gets a disabled button with the counseling
        // empty-selection text.
        val confirmText = when (viewModel?.type) {
            BodyPartsProcedureViewModel.Type.WRITE_DOCTOR_QNA -> "완료"
            else -> getString(ResourceIds.filter_confirm)
        }

        val disableText = when (viewModel?.type) {
            BodyPartsProcedureViewModel.Type.WRITE_DOCTOR_QNA -> "완료"
            BodyPartsProcedureViewModel.Type.REVIEW_COUNSELING -> getString(ResourceIds.filter_empty_selection_counseling)
            else -> getString(ResourceIds.filter_empty_selection)
        }

        binding?.actionButton?.text = if (enabled) confirmText else disableText
    }

    private fun addCategoryChip(container: ViewGroup?, category: Category) {
        if (container == null) return

        // Not attached here, because addView below inserts the chip at a chosen index.
        val chip = ImageTextBinding2.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )

        chip.textView.text = category.name

        // Tapping the chip image clears the flag, toggles the category in the view model and
        // removes only this chip, without waiting for the next selection emission.
        chip.imageView.setOnClickListener {
            category.isSelected = false
            viewModel?.toggleCategory(category)
            container.removeView(chip.root)
        }

        // Index 0 puts each new chip first, so the selection [A, B, C] is shown as C, B, A.
        container.addView(chip.root, 0)
    }

    private fun updateChipContainer(selected: List<Category>) {
        // Cleared first so each emission rebuilds the chips from scratch instead of appending
        // duplicates.
        binding?.chipContainer?.removeAllViews()

        if (selected.isNotEmpty()) {
            binding?.tabScroll?.visibility = View.VISIBLE
            for (category in selected) {
                addCategoryChip(binding?.chipContainer, category)
            }
        } else {
            // With nothing selected, the whole chip strip is hidden.
            binding?.tabScroll?.visibility = View.GONE
        }
    }

    // Attaches a selection handler to every leaf category, descending into review subcategories
    private fun customBinding(items: List<Model>?) {
        // ReviewCategory is matched before Category, so an item that is both takes the review
        // branch. Parent review categories get no handler themselves; only their leaves do, at any
        // depth. A null list does nothing.
        items?.forEach { item ->
            when (item) {
                is ReviewCategory -> {
                    if (item.subCategories.isEmpty()) {
                        item.handlers["selectedHandler"] = { model: Model -> selectModel(model) }
                    } else {
                        customBinding(item.subCategories)
                    }
                }

                is Category -> {
                    item.handlers["selectedHandler"] = { model: Model -> toggleModel(model) }
                }
            }
        }
    }

    /**
     * Like toggleModel, this ignores models that are not a Category and forwards the rest to
     * toggleCategory.
     */
    private fun selectModel(it: Model) {
        (it as? Category)?.let {
            viewModel?.toggleCategory(it)
        }
    }

    private fun toggleModel(it: Model) {
        (it as? Category)?.let {
            viewModel?.toggleCategory(it)
        }
    }

    override fun initViews() {
        super.initViews()
        setupTitle()
        setupTopGuide()
        setupRecyclerView()
    }

    override fun initListeners() {
        super.initListeners()

        // Starts loading; the list fills only when loadingState later emits true.
        viewModel?.getDataList()
    }

    override fun bindViews() {
        super.bindViews()

        // Every subscription here is disposed at DESTROY.
        viewModel?.pendingItems?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe(::customBinding)

        // Emissions of false are dropped, so the list refreshes only when loading reports true.
        viewModel?.loadingState?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter { it }?.subscribe { loading ->
            binding?.listView?.setItemViewCacheSize(viewModel?.items?.size?:0)
            // toMutableList gives the adapter a new list instance, so the diff compares against
            // the rows it is already showing.
            bodyPartsProcedureAdapter.submitList(viewModel?.items?.toMutableList())
        }

        viewModel?.selectedFiltersObservable?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { selected ->
            updateChipContainer(selected)
            updateDoneButton(selected)
        }

        // counterText doubles as the reset control and is hidden in SINGLE_NO_RESET_BUTTON mode.
        binding?.counterText?.visibility = when(viewModel?.selectMode) {
            BodyPartsProcedureViewModel.SelectMode.SINGLE_NO_RESET_BUTTON -> View.GONE
            else -> View.VISIBLE
        }

        binding?.counterText?.setOnClickListener {
            onResetClicked(it)
        }

        binding?.actionButton?.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    private fun onResetClicked(it: View) {
        viewModel?.reset()
    }

    // Returns the selection split into review categories and plain subcategories
    private fun onConfirmClicked(it: View) {
        // For example, the selection [r, c], with r a ReviewCategory and c any other category,
        // groups as "surgeryReList" = [r] and "subcategoryList" = [c]. A group with no members
        // yields an empty list, so both extras are put into the result.
        val categories = viewModel?.selectedFilters?.groupBy {
            if(it is ReviewCategory) "surgeryReList" else "subcategoryList"
        }
        val result = Intent()
        result.putParcelableArrayListExtra(
            "selected_categories",
            categories?.get("subcategoryList")?.toArrayList() ?: java.util.ArrayList())
        result.putParcelableArrayListExtra(
            "selected_re_categories",
            categories?.get("surgeryReList")?.toArrayList() ?: java.util.ArrayList())

        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun setupTitle() {
        // A missing title extra leaves an empty title.
        val title = intent.getStringExtra("title").orEmpty()
        binding?.navigationBar?.title = title
    }

    private fun setupTopGuide() {
        val top_guide_text = intent.getStringExtra("top_guide_text").orEmpty()
        // A missing or empty guide text hides both the app bar and the text view.
        if(top_guide_text.length > 0) {
            binding?.appBar?.visibility = View.VISIBLE
            binding?.titleText?.visibility = View.VISIBLE
            binding?.titleText?.text = top_guide_text
        } else {
            binding?.appBar?.visibility = View.GONE
            binding?.titleText?.visibility = View.GONE
        }
    }
}
