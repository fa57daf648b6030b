/*
 * A filter screen where the user picks categories for one of three filter modes and hands the
 * selection back to the caller. The mode comes from the launching intent, falls back to CATEGORY,
 * and drives both the view model and the navigation title. In initData, the event category and any
 * earlier selection from the intent are copied into the view model. Reset and apply both end by
 * returning RESULT_OK with the mode and the current selected list, so the caller gets a result
 * either way. Reset first calls the view model's reset and shows a toast.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.ixverel.beautyplastic.activity.AbstractDataListActivity
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.BottomBarBinding2
import com.ixverel.beautyplastic.R
import rx.android.schedulers.AndroidSchedulers

class PrepaymentEventFilterActivity :
    AbstractDataListActivity<BottomBarBinding2, PrepaymentEventViewModel>() {

    enum class Mode {
        CATEGORY,
        FEATURES,
        HOUR,
    }

    /**
     * Lazy, so the intent is read only on first use; createViewModel depends on it.
     */
    private val filterMode: Mode by lazy {
        readFilterMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = BottomBarBinding2.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): PrepaymentEventViewModel {
        return PrepaymentEventViewModel(filterMode)
    }

    override fun initViews() {
        super.initViews()

        binding?.navigationBar?.title = when (filterMode) {
            Mode.CATEGORY -> getString(R.string.categoryTitle)
            Mode.FEATURES -> getString(R.string.featuresTitle)
            Mode.HOUR -> getString(R.string.hourTitle)
        }
    }

    override fun bindViews() {
        super.bindViews()

        // Every loadingState emission, true or false, scrolls the list back to the top on the main
        // thread; the subscription ends at DESTROY.
        viewModel?.loadingState?.asObservable()?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe { onSelectionChanged(it) }

        binding?.actionButtons?.setOnClickListeners(
            { onResetClicked(it) },
            { onApplyClicked(it) }
        )
    }

    override fun initData() {
        // The extras are applied before super.initData runs, so anything it does already sees the
        // category and the earlier selection.
        intent?.getParcelableExtra<EventCategory>("extra_filter_category")?.let {
            viewModel?.eventCategory = it
        }
        intent?.getParcelableArrayListExtra<Category>("extra_filter_selected")?.let {
            viewModel?.selectedCategories?.addAll(it)
        }

        super.initData()
    }

    private fun onSelectionChanged(changed: Boolean) {
        // Posting runs the scroll on a later main-thread pass, after the current work on the list
        // has finished.
        binding?.listView?.post {
            scrollListToTop()
        }
    }

    private fun scrollListToTop() {
        binding?.listView?.scrollToPosition(0)
    }

    private fun onResetClicked(view: View) {
        viewModel?.reset()
        dataRecyclerAdapter?.notifyDataSetChanged()
        // Reset closes the screen right away and returns the reset selection as the result.
        setResultAndFinish()
        Toast.makeText(this, R.string.resetMessage, Toast.LENGTH_SHORT).show()
    }

    private fun onApplyClicked(view: View) {
        doNothing()
        setResultAndFinish()
    }

    /**
     * Both buttons end here. The mode is echoed back so a caller that opens several modes can tell
     * which filter returned. When selectedCategories is null, no selection extra is added.
     */
    private fun setResultAndFinish() {
        val intent = Intent().apply {
            putExtra("extra_filter_mode", this@PrepaymentEventFilterActivity.filterMode)
            viewModel?.selectedCategories?.let {
                putParcelableArrayListExtra("extra_filter_selected", it)
            }
        }

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    private fun doNothing() = Unit

    companion object {
        /**
         * The safe cast gives null for a missing extra or a value of another type, and the elvis
         * then yields CATEGORY.
         */
        private fun readFilterMode(activity: Activity): Mode {
            return activity.intent?.getSerializableExtra("extra_filter_mode") as? Mode?: Mode.CATEGORY
        }
    }
}
