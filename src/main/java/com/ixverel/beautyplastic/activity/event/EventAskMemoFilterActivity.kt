/*
 * Runs a filter screen that takes a mode and earlier region, category and price selections from
 * the launching Intent and returns the edited selection as an activity result. createViewModel
 * builds the view model from the mode, and initData copies the earlier selections into it before
 * the base class setup runs. Both bottom buttons finish through apply, which writes the view
 * model's state back under the same extra keys, so the caller can read the result with the keys it
 * used to launch the screen.
 */
package com.ixverel.beautyplastic.activity.event

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityEventAskMemoFilterBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoFilterViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import rx.android.schedulers.AndroidSchedulers

const val EXTRA_EVENT_ASK_MEMO_FILTER_MODE = "extra_mode"
const val EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_REGIONS = "extra_selected_regions"
const val EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_CATEGORIES = "extra_selected_categories"
const val EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_PRICE = "extra_selected_price"
/**
 * Masking with 0xff keeps the request code between 0 and 255; for example, a hash of 0x1234ABCD
 * gives 0xCD, which is 205.
 */
@JvmField
val REQUEST_CODE_EVENT_ASK_MEMO_FILTER = EventAskMemoFilterActivity::class.hashCode() and 0xff

class EventAskMemoFilterActivity: DataListBindingActivity<ActivityEventAskMemoFilterBinding, EventAskMemoFilterViewModel>() {

    /**
     * Chooses which filter set the screen works with, and which title it shows.
     */
    enum class Mode { PART, REGION_PRICE }

    override fun initData() {
        intent?.let { intent ->
            val regions: ArrayList<Category>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used, and older versions fall back to the
                // untyped call.
                intent.getParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_REGIONS, Category::class.java)
            } else {
                intent.getParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_REGIONS)
            }
            // addAll appends to whatever the view model already holds and does not remove
            // duplicates. A missing extra leaves the list unchanged.
            regions?.let { viewModel?.selectedRegions?.addAll(it) }
        }

        intent?.let { intent ->
            val categories: ArrayList<Category>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_CATEGORIES, Category::class.java)
            } else {
                intent.getParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_CATEGORIES)
            }
            categories?.let { viewModel?.selectedCategories?.addAll(it) }
        }

        intent?.let { intent ->
            val priceFilter: ReviewPriceFilter? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_PRICE, ReviewPriceFilter::class.java)
            } else {
                intent.getParcelableExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_PRICE)
            }
            // The price filter is replaced only when the extra is present, so the view model keeps
            // its own default otherwise.
            priceFilter?.let { viewModel?.selectedPriceFilter = it }
        }

        super.initData()
    }

    override fun createViewModel(savedInstanceState: Bundle?): EventAskMemoFilterViewModel {
        // The mode falls back to PART when the Intent is null, the extra is absent, or the value
        // is not a Mode, because the safe cast yields null.
        val mode: Mode = intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_EVENT_ASK_MEMO_FILTER_MODE, Mode::class.java) as? Mode
            } else {
                intent.getSerializableExtra(EXTRA_EVENT_ASK_MEMO_FILTER_MODE) as? Mode
            }
        } ?: Mode.PART
        return EventAskMemoFilterViewModel(mode)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEventAskMemoFilterBinding {
        return ActivityEventAskMemoFilterBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()

        binding?.navigationBar?.let {
            // The else branch handles a null view model, which gives the generic filter title.
            it.title = when (this@EventAskMemoFilterActivity.viewModel?.mode) {
                Mode.PART -> getString(R.string.filter_part)
                Mode.REGION_PRICE -> getString(R.string.filter_region_and_price)
                else -> getString(R.string.filter)
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // post queues the scroll on the view's message queue, so it runs after the current
                // change is handled instead of right away.
                binding?.recyclerView?.post {
                    binding?.recyclerView?.scrollToPosition(0)
                }
            }

        // The first listener resets the selection and returns it at once, so the caller receives
        // the cleared filters; the second listener confirms the current choice.
        binding?.bottomButtons?.setOnClickListeners({
            viewModel?.reset()
            apply()
            Toast.makeText(this@EventAskMemoFilterActivity, R.string.all_filter_reset, Toast.LENGTH_SHORT).show()
        }, {
            sendFilterEvent()
            apply()
        })
    }

    private fun apply() {
        Intent().let {
            it.putExtra(EXTRA_EVENT_ASK_MEMO_FILTER_MODE, viewModel?.mode)

            viewModel?.selectedRegions?.apply {
                it.putParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_REGIONS, this)
            }

            viewModel?.selectedCategories?.apply {
                it.putParcelableArrayListExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_CATEGORIES, this)
            }

            // The price extra is written only when isFilterChanged is true, so an unchanged price
            // filter reaches the caller as an absent extra.
            viewModel?.selectedPriceFilter?.apply {
                if (this.isFilterChanged) {
                    it.putExtra(EXTRA_EVENT_ASK_MEMO_FILTER_SELECTED_PRICE, this)
                }
            }

            // The result is always RESULT_OK; closing the screen without using either button
            // leaves the default canceled result.
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    private fun sendFilterEvent() {
    }

}
