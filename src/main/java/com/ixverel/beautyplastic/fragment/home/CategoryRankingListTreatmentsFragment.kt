/*
 * Shows a ranked list of treatment content for one category and wraps item click handlers so each
 * tap sends a tracking event before running the handler it replaced. The category arrives as a
 * parcelable argument set by newInstance and is read lazily; without it createViewModel returns
 * null and every viewModel call is skipped. bindViews starts the view model's subscriptions and
 * attaches a scroll listener that sets the host activity's navigation bar alpha, while
 * customBinding rewires handlers on each bound list.
 */
package com.ixverel.beautyplastic.fragment.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.home.PopularContentTreatmentsActivity
import com.ixverel.beautyplastic.databinding.FragmentCategoryRankingListTreatmentsBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingListTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class CategoryRankingListTreatmentsFragment :
    DataListBindingFragment<FragmentCategoryRankingListTreatmentsBinding, CategoryRankingListTreatmentsViewModel>()
{
    companion object {

        @JvmStatic
        fun newInstance(currentCategory: FavoriteCategory) =
            CategoryRankingListTreatmentsFragment().apply {
                // The "category" key must match the key read back in currentCategory.
                arguments = Bundle().apply {
                    putParcelable("category", currentCategory)
                }
            }
    }

    /**
     * Read once on first access; null when the fragment has no arguments or no parcelable under
     * the key. API 33 and later use the typed overload, older versions the deprecated untyped one.
     */
    private val currentCategory: FavoriteCategory? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "category",
                    FavoriteCategory::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("category")
            }
        }
    }

    /**
     * Sends the view-recommended-contents event with the category, which may be null.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewRecommendedContents(
            currentCategory,
            AppServiceType.Type.TREATMENTS,
        )
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()
        // The trigger stream is bound until DESTROY_VIEW, so it is disposed with the view and
        // subscribed again on the next bindViews.
        viewModel?.setupViewTrigger()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe()

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes the RecyclerView uses a LinearLayoutManager; any other manager makes
                // this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // An empty list yields NO_POSITION (-1), which passes the <= 0 check, but
                // findViewByPosition then returns null, so the else branch gives full opacity.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)

                // Fades the navigation bar in as the first item scrolls up, using one step per 100
                // px. With a top padding of 0, a top of 0 gives 0, -50 gives 0.5 and -100 or
                // beyond gives 1. A top padding of P shifts these tops by P px.
                val alpha = if (firstVisibleItemPosition <= 0 && firstVisibleView != null) {
                    val offset = (firstVisibleView.top / 100f)
                    val paddingTop = recyclerView.paddingTop / 100f - offset
                    paddingTop.coerceIn(0f, 1f)
                } else {
                    1f // Fully opaque once the first item is no longer at the top
                }

                (activity as? PopularContentTreatmentsActivity)?.setNavigationBarAlpha(alpha)
            }
        })
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEachIndexed { index, model ->
            if (model is RankingSectionHeader) {
                // The previous handler is captured before replacement so the wrapper can chain to
                // it after tracking and the contents-view update.
                val oldHandler = model.detailHandler
                model.detailHandler = {
                    EventTracker.shared.sendClickCategoryRaking(
                        title = model.title,
                        type = "title",
                        rankLabel = model.ranking,
                        category = AppServiceType.Type.TREATMENTS,
                    )
                    model.contentsId?.let { id -> viewModel?.updateContentsView(id) }

                    oldHandler?.invoke(model)
                }
            } else if (model is SectionTableHorizontal) {
                // Only the first ContentMore in the row is wrapped; rows without one are left
                // unchanged here.
                val moreItem = model.items.filterIsInstance<ContentMore>().firstOrNull()
                val oldHandler = moreItem?.detailHandler
                // The header is taken from the list element just before this row: a row at index 4
                // reads the header at index 3. At index 0, or when that element is not a
                // RankingSectionHeader, title and ranking are sent as null.
                moreItem?.detailHandler = {
                    (list.getOrNull(index - 1) as? RankingSectionHeader).let { header ->
                        EventTracker.shared.sendClickCategoryRaking(
                            title = header?.title,
                            type = "more button",
                            rankLabel = header?.ranking,
                            category = AppServiceType.Type.TREATMENTS,
                        )
                    }
                    model.contentsId?.let { id ->
                        viewModel?.updateContentsView(id)
                    }

                    oldHandler?.invoke(moreItem)
                }

                // Every Event in the row gets a wrapper that tracks the tap and then calls the
                // original handler with the child itself; if the wrapper receives a non-Event
                // argument, neither step runs.
                model.items.forEach { child ->
                    if (child is Event) {
                        val hint = child.detailHandler
                        child.detailHandler = {
                            (it as? Event)?.let { event ->
                                EventTracker.shared.sendClickCategoryHomeEvent(
                                    event,
                                    AppServiceType.Type.TREATMENTS,
                                )
                                hint?.invoke(child)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // The refresh spinner starts at the status bar height and travels down to below the
        // navigation bar, clearing the overlaid bars.
        binding?.swipeRefreshLayout?.setProgressViewOffset(
            false,
            ViewUtil.getStatusBarHeight(),
            ViewUtil.getStatusBarHeight() + resources.getDimension(R.dimen.navigation_bar_height).toInt()
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentCategoryRankingListTreatmentsBinding {
        return FragmentCategoryRankingListTreatmentsBinding.inflate(inflater, container, false)
    }

    /**
     * Without a category no view model is built, so every viewModel call in this fragment becomes
     * a no-op.
     */
    override fun createViewModel(): CategoryRankingListTreatmentsViewModel? {
        if (currentCategory == null) {
            return null
        }
        return CategoryRankingListTreatmentsViewModel(currentCategory!!)
    }
}
