/*
 * Shows the ranked treatments of one sub-category passed in through the intent and adds click and
 * page-view tracking to the listed items. newInstance stores the category under the "category"
 * extra, and currentCategory reads it back lazily. That one value feeds the view model's
 * constructor, the navigation bar title and every tracking call. customBinding swaps item click
 * handlers for wrappers that log the click, and for headers and more buttons also pass contentsId
 * to the view model, before running the previous handler.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySubCategoryRankingTreatmentsBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.SubCategoryRankingTreatmentsViewModel

class SubCategoryRankingTreatmentsActivity : DataListBindingActivity<ActivitySubCategoryRankingTreatmentsBinding, SubCategoryRankingTreatmentsViewModel>() {

    /**
     * Null when there is no intent or no extra; the title then becomes empty and tracking receives
     * a null name.
     */
    val currentCategory: FavoriteCategory? by lazy {
        intent?.let {
            // The typed overload is only available from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("category", FavoriteCategory::class.java)
            } else {
                it.getParcelableExtra<FavoriteCategory>("category")
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.navigationBar?.setBackAction { finish() }
        binding?.navigationBar?.title = currentCategory?.name.orEmpty()
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        // Wrap the existing click handlers so that clicks are tracked before the original action runs
        list.forEachIndexed { index, item ->
            when (item) {
                is RankingSectionHeader -> {
                    // Captured before reassignment so the wrapper can call the old handler;
                    // calling item.detailHandler inside the new lambda would call the wrapper
                    // itself.
                    val originHandler = item.detailHandler
                    item.detailHandler = {
                        EventTracker.shared.sendClickSubCategoryRaking(item.title, currentCategory?.name, "title")
                        item.contentsId?.let { id -> viewModel?.updateContentsView(id) }
                        originHandler?.invoke(item)
                    }
                }

                is SectionTableHorizontal -> {
                    // Only the first ContentMore in a row is wrapped; any later ones keep their
                    // plain handlers.
                    item.items.filterIsInstance<ContentMore>().firstOrNull()?.also { more ->
                        val originHandler = more.detailHandler

                        more.detailHandler = {
                            val title = (list.getOrNull(index - 1) as? RankingSectionHeader)?.title
                            EventTracker.shared.sendClickSubCategoryRaking(title, currentCategory?.name, "more button")
                            item.contentsId?.let { id -> viewModel?.updateContentsView(id) }
                            originHandler?.invoke(more)
                        }
                    }

                    item.items.forEach { eventItem ->
                        if (eventItem is Event) {
                            val originHandler = eventItem.detailHandler
                            // Tracking and the old handler run only when the argument is an Event;
                            // the old handler then receives eventItem, not the argument.
                            eventItem.detailHandler = { it ->
                                (it as? Event)?.let { event ->
                                    EventTracker.shared.sendClickCategoryHomeEvent(event, AppServiceType.Type.TREATMENTS)
                                    originHandler?.invoke(eventItem)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a lambda is stored here, so the view event is sent when that state's value is
        // invoked, not during onCreate.
        pageEventState.value = {
            EventTracker.shared.sendViewSubCategoryRanking(currentCategory?.name)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivitySubCategoryRankingTreatmentsBinding {
        return ActivitySubCategoryRankingTreatmentsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): SubCategoryRankingTreatmentsViewModel {
        // Gets the same category that supplies the navigation bar title, so the data and the title
        // match.
        return SubCategoryRankingTreatmentsViewModel(currentCategory)
    }

    companion object {
        /**
         * A null category is allowed; the screen then shows an empty title.
         */
        fun newInstance(context: Context, category: FavoriteCategory?): Intent {
            return Intent(context, SubCategoryRankingTreatmentsActivity::class.java).apply {
                putExtra("category", category)
            }
        }
    }
}
