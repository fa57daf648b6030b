/*
 * Lets the user pick surgery categories and returns the choice to the calling screen. The view
 * model loads header categories and tracks the current selection in two observable lists. The
 * callbacks registered in initList copy those list changes into two adapters. When the user
 * confirms, finishWithSelectedList reads the selection adapter and packs it into the result
 * intent. onCreate binds the view model first, then reads the intent extras and requests
 * categories before the list callbacks are registered.
 */
package com.ixverel.beautyplastic.activity.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.adapters.HeaderSurgeryFilterAdapter
import com.ixverel.beautyplastic.adapters.SubSurgeryFilterAdapter
import com.ixverel.beautyplastic.databinding.ActivitySelectSurgeryFilterBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel
import com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel
import com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel
import com.ixverel.beautyplastic.utils.StringUtil

class SelectSurgeryFilterActivity : BaseActivity() {
    /**
     * The first access, in onCreate, calls setContentView, so the layout is inflated lazily there.
     */
    private val binding by lazy { requireNotNull(DataBindingUtil.setContentView<ActivitySelectSurgeryFilterBinding>(this, R.layout.activity_select_surgery_filter)) }
    private val viewModel = SelectSurgeryFilterViewModel()
    /**
     * Used when there is no intent or it carries no KEY_FILTER_MODE extra.
     */
    private var mode: String = FILTER_MODE_NOT_ALLOW_ALL
    /**
     * Can become null in initData, which makes screenName null.
     */
    private var screenType: ScreenType? = ScreenType.DEFAULT

    /**
     * Passed to getCategories along with selectedReSurgeryList to restore a previous selection.
     */
    private var selectedSubCategories: ArrayList<String>? = null
    private var selectedReSurgeryList: ArrayList<String>? = null
    private val headerSurgeryFilterAdapter: HeaderSurgeryFilterAdapter by lazy {
        HeaderSurgeryFilterAdapter()
    }
    private val selectedSubSurgeryFilterAdapter: SubSurgeryFilterAdapter<SubSurgeryFilterViewModel> by lazy {
        SubSurgeryFilterAdapter()
    }

    /**
     * Each entry's type string is read from resources through Global.appContext when the enum is
     * first initialized; screenName returns it.
     */
    enum class ScreenType(val type: String) {
        DEFAULT(Global.appContext.getString(R.string.page_write_review_category)),
        SIDE_EFFECT(Global.appContext.getString(R.string.page_write_side_effect_category))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        initData()
        initView()
        initList()
        initObservable()

        // Any exit other than the complete button leaves this canceled result, for example the
        // toolbar back button or the system back.
        setResult(Activity.RESULT_CANCELED)
    }

    private fun initObservable() {}


    override val screenName: String? get() = screenType?.type

    /**
     * Each selected item adds its text to a comma-joined string and to a name list. An item with a
     * null or empty id is stored by parentId in the re-surgery list; otherwise it is stored by id
     * in the category list. Example: A(id "1") and B(id "", parentId "7") give "A, B", categories
     * ["1"] and re-surgery ["7"].
     */
    private fun finishWithSelectedList() {
        if (selectedSubSurgeryFilterAdapter.itemCount == 0) {
            showToast(getString(R.string.error_must_select_category))
        } else {
            val intent = Intent()
            val filterSb = StringBuilder()
            val selectedSurgeryList = ArrayList<String?>()
            val selectedCategoryList = ArrayList<String>()
            val selectedReSurgeryList = ArrayList<String>()
            for (i in 0 until selectedSubSurgeryFilterAdapter.itemCount) {
                val selectedSubSurgeryFilterViewModel = selectedSubSurgeryFilterAdapter.getItem(i)
                filterSb.append(selectedSubSurgeryFilterViewModel.text.get())
                selectedSurgeryList.add(selectedSubSurgeryFilterViewModel.text.get())
                // Puts the separator only between items, so there is no trailing comma.
                if (i < selectedSubSurgeryFilterAdapter.itemCount - 1) {
                    filterSb.append(", ")
                }
                if (StringUtil.isNullOrEmpty(selectedSubSurgeryFilterViewModel.id)) {
                    selectedReSurgeryList.add(selectedSubSurgeryFilterViewModel.parentId)
                } else {
                    selectedCategoryList.add(selectedSubSurgeryFilterViewModel.id)
                }
            }
            // Always true in this branch, because the zero-count case was handled above.
            if (selectedSubSurgeryFilterAdapter.itemCount > 0) {
                /** Adapter를 통해서 item 갯수 조건 처리
                 */
                intent.putExtra(RESULT_KEY_FILTERED_TEXT, filterSb.toString())
                intent.putStringArrayListExtra(RESULT_KEY_CATEGORY_NAMES, selectedSurgeryList)
                intent.putStringArrayListExtra(RESULT_KEY_CATEGORY_LIST, selectedCategoryList)
                intent.putStringArrayListExtra(RESULT_KEY_RESURGERY_LIST, selectedReSurgeryList)
            }
            // The intent is returned even though only this branch fills it.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initData() {
        intent?.let {
            mode = it.getStringExtra(KEY_FILTER_MODE) ?: FILTER_MODE_NOT_ALLOW_ALL
            // The safe cast yields null if the extra is missing or is not a ScreenType.
            screenType = it.getSerializableExtra(EXTRA_SCREEN_TYPE) as? ScreenType
            selectedSubCategories = it.getStringArrayListExtra(SELECTED_SUB_CATE)
            selectedReSurgeryList = it.getStringArrayListExtra(SELECTED_RE_SURGERY)
            // Runs only when there is an intent; otherwise the view model keeps its own default.
            viewModel.setShowAll(mode)
        }
        // Runs even without an intent, passing null selection lists.
        viewModel.getCategories(selectedSubCategories, selectedReSurgeryList)
    }

    private fun initList() {
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = headerSurgeryFilterAdapter
        // Only insertions reach the header adapter; changes, moves and removals in the view model
        // list are ignored, so this adapter only grows.
        viewModel.surgeryPartObservableArrayList.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<HeaderSurgeryFilterViewModel>>() {
            override fun onChanged(sender: ObservableList<HeaderSurgeryFilterViewModel>) {}

            override fun onItemRangeInserted(sender: ObservableList<HeaderSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {
                // subList covers positionStart up to but not including positionStart plus
                // itemCount, the newly inserted items.
                headerSurgeryFilterAdapter.addList(sender.subList(positionStart, positionStart + itemCount), positionStart, itemCount)
            }

            override fun onItemRangeChanged(sender: ObservableList<HeaderSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {}

            override fun onItemRangeMoved(sender: ObservableList<HeaderSurgeryFilterViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {}

            override fun onItemRangeRemoved(sender: ObservableList<HeaderSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {}
        })
        viewModel.selectedPartObservableArrayList.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<SubSurgeryFilterViewModel>>() {
            override fun onChanged(sender: ObservableList<SubSurgeryFilterViewModel>) {}

            override fun onItemRangeInserted(sender: ObservableList<SubSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {
                selectedSubSurgeryFilterAdapter.addList(sender.subList(positionStart, positionStart + itemCount), positionStart)
            }

            override fun onItemRangeChanged(sender: ObservableList<SubSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {
            }

            override fun onItemRangeMoved(sender: ObservableList<SubSurgeryFilterViewModel>, fromPosition: Int, toPosition: Int, itemCount: Int) {}

            // If the removed count equals everything the adapter holds, the adapter is cleared;
            // otherwise only that range is removed. Example: with 3 items, removing 1 at position
            // 0 calls removeRange(0, 1).
            override fun onItemRangeRemoved(sender: ObservableList<SubSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {
                if (itemCount == selectedSubSurgeryFilterAdapter.itemCount) {
                    selectedSubSurgeryFilterAdapter.clear()
                } else {
                    selectedSubSurgeryFilterAdapter.removeRange(positionStart, itemCount)
                }
            }
        })
    }

    private fun initView() {
        (binding.toolbar.root as? androidx.appcompat.widget.Toolbar)?.let {
            setSupportActionBar(it)
            it.setContentInsetsAbsolute(0, 0)
        }
        binding.toolbar.relBack.setOnClickListener { finish() }
        // The complete button is looked up by id instead of through the binding.
        findViewById<View>(R.id.complete).setOnClickListener { finishWithSelectedList() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class teardown, so the view model is released last.
        viewModel.release()
    }

    /**
     * Extra keys shared with callers: KEY_FILTER_MODE, EXTRA_SCREEN_TYPE and the SELECTED keys are
     * read as input, and the RESULT_KEY values name the outputs.
     */
    companion object {
        const val TAG = "SelectSurgeryFilterActivity"
        const val KEY_FILTER_MODE = "KEY_FILTER_MODE"
        const val FILTER_MODE_ALLOW_ALL = "FILTER_MODE_ALLOW_ALL"
        const val FILTER_MODE_NOT_ALLOW_ALL = "FILTER_MODE_NOT_ALLOW_ALL"
        const val EXTRA_SCREEN_TYPE = "extra_screen_type"
        const val SELECTED_SUB_CATE = "SELECTED_SUB_CATE"
        const val SELECTED_RE_SURGERY = "SELECTED_RE_SURGERY"
        const val RESULT_KEY_FILTERED_TEXT = "RESULT_KEY_FILTERED_TEXT"
        const val RESULT_KEY_CATEGORY_NAMES = "RESULT_KEY_CATEGORY_NAMES"
        const val RESULT_KEY_CATEGORY_LIST = "RESULT_KEY_CATEGORY_LIST"
        const val RESULT_KEY_RESURGERY_LIST = "RESULT_KEY_RESURGERY_LIST"
    }
}
