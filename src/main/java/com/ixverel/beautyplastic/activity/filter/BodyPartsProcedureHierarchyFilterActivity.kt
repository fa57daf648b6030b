/*
 * Shows a hierarchical list of body-part and procedure categories, lets the user pick some, and
 * returns the picks to the caller. The view model supplies the rows and the current selection. The
 * activity renders the rows through a ListAdapter, gives leaf categories a handler that calls
 * selectFilter, and rebuilds the removable chips and the confirm button on each selection
 * emission. Intent extras set the title, guide text, migration banner, select mode and starting
 * selection. Confirming returns the selection under "selected_filters" with RESULT_OK.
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
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityBodyPartsProcedureHierarchyFilterBinding
import com.ixverel.beautyplastic.databinding.ViewFilterHistoryChildBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelDiffCallback
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import com.ixverel.beautyplastic.view.viewholder.common.SeparatorCellViewHolder
import com.ixverel.beautyplastic.view.viewholder.filter.BodyPartsHierarchyCategoryViewHolder
import com.ixverel.beautyplastic.view.viewholder.filter.BodyPartsProcedureHeaderViewHolder
import com.ixverel.beautyplastic.viewmodel.filter.BodyPartsProcedureHierarchyViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class BodyPartsProcedureHierarchyFilterActivity : BaseBindingActivity<ActivityBodyPartsProcedureHierarchyFilterBinding, BodyPartsProcedureHierarchyViewModel>() {
    /**
     * Assigned only in setupRecyclerView; the dataChanged subscriber in bindViews reads it, so an
     * emission before setupRecyclerView has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var bodyPartsProcedureAdapter: BodyPartsProcedureAdapter

    class BodyPartsProcedureAdapter : ListAdapter<Model, ModelViewHolder>(ModelDiffCallback()) {

        /**
         * The view type is the layout resource id itself, so onCreateViewHolder can inflate it
         * directly; any item that is neither a Header nor a SeparatorLine is drawn as a category
         * row.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when (item) {
                is BodyPartsProcedureHierarchyViewModel.Header -> {
                    R.layout.viewholder_body_parts_procedure_header
                }
                is SeparatorLine -> {
                    R.layout.viewholder_separator_line_cell
                }
                else -> {
                    R.layout.viewholder_body_parts_category
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
            // Inflating viewType as a layout works only because getItemViewType returns layout
            // ids.
            val rootView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return when (viewType) {
                R.layout.viewholder_body_parts_procedure_header -> {
                    BodyPartsProcedureHeaderViewHolder(rootView)
                }
                R.layout.viewholder_separator_line_cell -> {
                    SeparatorCellViewHolder(rootView)
                }
                else -> {
                    BodyPartsHierarchyCategoryViewHolder(rootView)
                }
            }
        }

        override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
            holder.bindData(getItem(position))
        }

        override fun onViewRecycled(holder: ModelViewHolder) {
            super.onViewRecycled(holder)
            // Runs after the default recycling so the holder can react through its own
            // viewRecycled.
            holder.viewRecycled()
        }
    }

    /**
     * Builds one chip labelled with the deepest category of the hierarchy and returns without
     * adding anything when the container is null. Each chip is inserted at index 0, so the chips
     * appear in reverse order: for selections [A, B], A is added first and B then goes in front of
     * it, giving B, A.
     */
    private fun addHistoryView(historyLinearLayout: ViewGroup?, hierarchyCategory: FavoriteCategory.HierarchyCategory) {
        val binding = ViewFilterHistoryChildBinding.inflate(
                LayoutInflater.from(historyLinearLayout?.context ?: return),
                historyLinearLayout,
                false
        )

        binding.filterText.text = hierarchyCategory.categories.last()?.name

        binding.filterClose.setOnClickListener {
            // The last category is marked unselected before the hierarchy is passed to
            // selectFilter, so the view model receives it already deselected.
            hierarchyCategory.categories.last()?.isSelected = false
            viewModel?.selectFilter(hierarchyCategory)
            // The chip is removed here directly; a later observeSelectedFilters emission rebuilds
            // all chips anyway.
            historyLinearLayout.removeView(binding.root)
        }

        historyLinearLayout.addView(binding.root, 0)
    }

    // Attaches selection handlers to leaf categories, descending into subcategories.
    protected fun customBinding(dataList: List<Model>?) {
        // Items that are not FavoriteCategory are skipped. Recursion goes down until it reaches a
        // category whose subCategories are null or empty, and only those leaves get a handler.
        // That handler wraps the three levels it is given in a HierarchyCategory.
        dataList?.forEach {
            if (it is FavoriteCategory) {
                if (it.subCategories?.isNotEmpty() == true) {
                    customBinding(it.subCategories)
                } else {
                    it.onSelectCategoryHandler = {
                            firstCategory: FavoriteCategory,
                            secondCategory: FavoriteCategory,
                            thirdCategory: FavoriteCategory ->
                        val hierarchyCategory = FavoriteCategory.HierarchyCategory(firstCategory, secondCategory, thirdCategory)
                        viewModel?.selectFilter(hierarchyCategory)
                    }
                }
            }
        }
    }

    private fun setupCompleteButton(selectedFilters: List<FavoriteCategory.HierarchyCategory>) {
        // The button is enabled, and reads as confirm, only while at least one hierarchy is
        // selected; otherwise it shows the disabled text.
        val isEnabled = selectedFilters.isNotEmpty()
        binding?.completeButton?.isEnabled = isEnabled
        binding?.completeButton?.text = getString(
                if (isEnabled)
                    R.string.confirm
                else
                    R.string.disable_button_body_parts_procedure_text
        )
    }

    private fun setupFilterHistory(selectedFilters: List<FavoriteCategory.HierarchyCategory>) {
        // All chips are cleared first so that repeated selection emissions rebuild the row instead
        // of adding duplicates.
        binding?.historyLinearLayout?.removeAllViews()
        if (selectedFilters.isNotEmpty()) {
            binding?.bottomHistoryBox?.visibility = View.VISIBLE
            selectedFilters.forEach {
                addHistoryView(binding?.historyLinearLayout, it)
            }
        } else {
            binding?.bottomHistoryBox?.visibility = View.GONE
        }
    }

    private fun setupNavigationBar() {
        // A missing title extra leaves the navigation bar title empty.
        val title = intent.getStringExtra("title") ?: ""
        binding?.navigationBar?.title = title
    }

    private fun setupRecyclerView() {
        bodyPartsProcedureAdapter = BodyPartsProcedureAdapter()
        binding?.recyclerView?.apply {
            layoutManager = BabiLinearLayoutManager(this@BodyPartsProcedureHierarchyFilterActivity)
            adapter = bodyPartsProcedureAdapter
            setHasFixedSize(true)
        }
    }

    private fun setupTopGuideText() {
        val topGuideText = intent.getStringExtra("top_guide_text")
        // The guide box is shown only for non-null, non-empty text.
        if (topGuideText != null && topGuideText.isNotEmpty()) {
            binding?.appBar?.visibility = View.VISIBLE
            binding?.guideSingleSelect?.visibility = View.VISIBLE
            binding?.guideSingleSelect?.text = topGuideText
        } else {
            binding?.appBar?.visibility = View.GONE
            binding?.guideSingleSelect?.visibility = View.GONE
        }

        val isMigration = intent.getBooleanExtra("is_migration", false)
        // This runs after the guide-text check and only ever sets VISIBLE, so the migration banner
        // can show the app bar even when the guide text hid it.
        if (isMigration) {
            binding?.appBar?.visibility = View.VISIBLE
            binding?.guideMigration?.visibility = View.VISIBLE
            binding?.titleGuideMigration?.text = Global.appContext.getString(R.string.title_guide_migration).fromHtml()
        }
    }

    override fun bindViews() {
        super.bindViews()
        // Only emissions equal to true reach the subscriber, and all three subscriptions end when
        // the activity is destroyed.
        viewModel?.dataChanged?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.filter {
            it as Boolean
        }?.subscribe {
            // The item view cache is sized to the whole list, so rows scrolled off screen are kept
            // instead of being rebound.
            binding?.recyclerView?.setItemViewCacheSize(viewModel?.dataList?.size ?: 0)
            // toList hands the adapter a new list each time. ListAdapter ignores a submit of the
            // same list instance, and a new list keeps later changes to dataList from altering
            // what was already diffed.
            bodyPartsProcedureAdapter.submitList(viewModel?.dataList?.toList())
        }

        viewModel?.dataListToAdd?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            // Each batch of added rows gets its selection handlers attached through customBinding.
            customBinding(it)
        }

        viewModel?.observeSelectedFilters()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            // This cast is unchecked; the elements are assumed to be HierarchyCategory.
            val selectedFilters = it as List<FavoriteCategory.HierarchyCategory>

            setupFilterHistory(selectedFilters)
            setupCompleteButton(selectedFilters)
        }

        binding?.historyResetButton?.setOnClickListener {
            viewModel?.reset()
        }

        binding?.completeButton?.setOnClickListener {
            val intent = Intent()

            val selectedFilter: ArrayList<FavoriteCategory.HierarchyCategory> =
                    viewModel?.getSelectedFilters()?.toArrayList() ?: arrayListOf()
            intent.putParcelableArrayListExtra("selected_filters", selectedFilter)

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // The loaded rows arrive later through dataChanged and dataListToAdd.
        viewModel?.getDataList()
    }

    override fun initViews() {
        super.initViews()

        setupNavigationBar()
        setupTopGuideText()
        // This sets bodyPartsProcedureAdapter, which the dataChanged subscriber needs.
        setupRecyclerView()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityBodyPartsProcedureHierarchyFilterBinding {
        return ActivityBodyPartsProcedureHierarchyFilterBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): BodyPartsProcedureHierarchyViewModel {
        val defaultModeEnum = BodyPartsProcedureHierarchyViewModel.SelectMode.SINGLE
        // Without a "mode" extra, the mode is SINGLE. A name that matches no SelectMode makes
        // valueOf throw IllegalArgumentException.
        val modeName = intent.getStringExtra("mode") ?: defaultModeEnum.name
        val mode = BodyPartsProcedureHierarchyViewModel.SelectMode.valueOf(modeName)

        // From API 33 the type-safe overload is used and older versions use the deprecated one; if
        // either returns null, the selection starts empty.
        val selectedFilters = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("selected_filters", FavoriteCategory.HierarchyCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<FavoriteCategory.HierarchyCategory>("selected_filters")
        } ?: arrayListOf()

        return BodyPartsProcedureHierarchyViewModel(mode, selectedFilters.toList())
    }
}
