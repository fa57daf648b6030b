/*
 * Shows the reviews of one prepayment event, with a header (title, subtitle, rating and recent
 * review photos), a sort picker and an option filter. The event comes from the launch intent and
 * seeds the view model. In bindViews the activity subscribes, until destroy, to three streams: the
 * view model's header data, its data-changed signal and the app-wide reported-content stream. Sort
 * choices and filter results are written into the view model, which then refreshes the list while
 * a loading indicator shows until the refresh callback dismisses it.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityCouponBookReviewListBinding
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.CouponBookReviewListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.Locale

class CouponBookReviewListActivity : DataListBindingActivity<ActivityCouponBookReviewListBinding, CouponBookReviewListViewModel>() {

    companion object {
        /**
         * Intent extra key under which the launching screen must put the PrepaymentEvent
         * parcelable.
         */
        private const val PREPAYMENT_EVENT = "prepayment_event"
    }

    /**
     * The event id in the tracking sub-data is null while no view model exists.
     */
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.PREPAYMENT_EVENT_REVIEWS
                .withNavigationSub(mapOf("prepayment_event_id" to viewModel?.prepaymentEvent?.id))
    }

    override fun createViewModel(savedInstanceState: Bundle?): CouponBookReviewListViewModel? {
        val prepaymentEvent = intent
                ?.getParcelableExtra<PrepaymentEvent>(PREPAYMENT_EVENT)
        // With no event there is nothing to show, so the activity finishes and returns no view
        // model; the other overrides reach viewModel through safe calls and then do nothing.
        if (prepaymentEvent == null) {
            finish()
            return null
        }
        return CouponBookReviewListViewModel(prepaymentEvent)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityCouponBookReviewListBinding {
        return ActivityCouponBookReviewListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The header brief is requested before the base class runs its own data loading.
        viewModel?.fetchPrepaymentReviewBrief()
        super.initData()
    }

    override fun initViews() {
        super.initViews()
        // The button starts with the current sort label, and the sort dialog later updates it, so
        // the label always matches viewModel.sort.
        binding?.sortButton?.text = viewModel?.sort?.text
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.fetchHeaderObservable
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.subscribe {
                    // Each header emission is a triple of title, subtitle and brief; a null brief
                    // hides the rating and photo sections.
                    val title = it?.first
                    val subtitle = it?.second
                    val brief = it?.third

                    binding?.navigationBar?.setTitle(title)
                    binding?.guideTextReviewList?.text = subtitle
                    setupRating(brief)
                    setupRecentReviewPhotos(brief)
                }

        viewModel?.dataChanged
                ?.asObservable()
                ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    // The empty view shows only when the list exists and has zero items; a null
                    // view model or null dataList leaves it hidden.
                    binding?.emptyView?.visibility = if (viewModel?.let { it.dataList?.size == 0 } == true) View.VISIBLE else View.GONE
                }

        // Refresh the summary and drop the reported review from the list
        ReportingHelper.reportedContent
                .asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter { it is PrepaymentReview }
                .subscribe {
                    // The summary is fetched again with loading callbacks, because its score and
                    // count can change after a report.
                    viewModel?.fetchPrepaymentReviewBrief(
                            this::showLoading,
                            this::dismissLoading)
                    // A snapshot copy is scanned so removals cannot disturb the iteration, and
                    // every equal entry is removed from the highest index down so earlier indices
                    // stay valid; with matches at 1 and 4, index 4 goes first and then index 1.
                    viewModel?.dataList
                            ?.toList()
                            ?.withIndex()
                            ?.filter { indexed -> indexed.value == it }
                            ?.reversed()
                            ?.forEach { indexed -> viewModel?.remove(indexed.index) }
                }

        binding?.sortButton?.setOnClickListener {
            SelectOptionDialog.Builder(this)
                    .apply {
                        // The dialog gets one option per Sort value; picking one stores it,
                        // relabels the button and refreshes the list under a loading indicator.
                        CouponBookReviewListViewModel.Sort.values().forEach { sort ->
                            addOption(sort.text, {
                                viewModel?.sort = sort
                                binding?.sortButton?.text = sort.text
                                showLoading()
                                viewModel?.refresh(this@CouponBookReviewListActivity::dismissLoading)
                            }, true)
                        }
                    }
                    .addOptionDismiss(Global.appContext.getString(R.string.cancel))
                    .show()
        }

        binding?.filterButton?.setOnClickListener {
            // The current selection is passed along, and the result comes back through
            // activityResultLauncher.
            RedirectHelper.goCouponBookReviewFilter(
                    this,
                    activityResultLauncher,
                    viewModel?.prepaymentEvent,
                    viewModel?.selectedOptions
            )
        }
    }

    /**
     * Score, count and separator are hidden or shown together. A missing score gives blank text,
     * and a missing count shows "(0)".
     */
    private fun setupRating(prepaymentReviewBrief: CouponBookReviewListViewModel.PrepaymentReviewBrief?) {
        if (prepaymentReviewBrief == null) {
            binding?.ratingScore?.visibility = View.GONE
            binding?.ratingCount?.visibility = View.GONE
            binding?.spaceLine?.visibility = View.GONE
            return
        }

        binding?.ratingScore?.visibility = View.VISIBLE
        binding?.ratingCount?.visibility = View.VISIBLE
        binding?.spaceLine?.visibility = View.VISIBLE

        binding?.ratingScore?.text = prepaymentReviewBrief.reviewScore?.toString() ?: ""
        binding?.ratingCount?.apply {
            text = String.format("(%s)", StringUtil.toDefaultNumFormat(prepaymentReviewBrief.reviewCount ?: 0))
        }
    }

    private fun setupRecentReviewPhotos(prepaymentReviewBrief: CouponBookReviewListViewModel.PrepaymentReviewBrief?) {
        // The photo group is hidden both when the brief is null and when it has no images.
        if (prepaymentReviewBrief?.images.isNullOrEmpty()) {
            binding?.groupReviewPhoto?.visibility = View.GONE
            return
        }

        binding?.groupReviewPhoto?.visibility = View.VISIBLE

        binding?.reviewPhotoCount?.let {
            // The photo count is placed into the unit_count string resource after default number
            // formatting.
            it.text = String.format(
                    Global.appContext.getString(R.string.unit_count),
                    StringUtil.toDefaultNumFormat(prepaymentReviewBrief?.images?.size ?: 0))
        }

        // Tapping a grid image logs the gallery click and then opens that image's scheme.
        binding?.prepaymentReviewGridImages?.setupBy(prepaymentReviewBrief?.images) {
            EventTracker.shared.sendPrepaymentReviewListGalleryClick()
            SchemeHandler.push(this, it.scheme)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.shared.sendViewPrepaymentReviewList()
    }

    /**
     * With three selected options the button is checked and reads the option label followed by
     * "(3)"; with none it is unchecked and shows the plain label.
     */
    private fun setupFilterButton() {
        val isChecked = viewModel?.selectedOptions.isNullOrEmpty().not()
        binding?.filterButton?.setChecked(isChecked)
        val suffix = if (isChecked) {
            val count = viewModel?.selectedOptions?.size ?: 0
            String.format(Locale.getDefault(), "(%d)", count)
        } else {
            ""
        }
        binding?.filterButton?.text = Global.appContext.getString(R.string.option) + suffix
    }

    /**
     * The launcher is created as a property initializer because registerForActivityResult must be
     * called before the activity starts. Only RESULT_OK results are applied, and a missing extra
     * becomes an empty list, which clears the filter before the refresh.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedOptions = result.data?.getParcelableArrayListExtra<Category>("extra_selected_prepayment_options")?.toList().orEmpty()
            viewModel?.selectedOptions = selectedOptions
            setupFilterButton()
            showLoading()
            viewModel?.refresh(this::dismissLoading)
        }
    }
}
