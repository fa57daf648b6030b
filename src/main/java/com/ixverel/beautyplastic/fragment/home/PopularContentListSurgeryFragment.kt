/*
 * Shows the popular surgery content list for one category through a view model built from the
 * fragment arguments. newInstance stores the category and favorite regions in those arguments, and
 * createViewModel reads them back. bindViews then ties view model streams and two shared
 * observables to the view's lifetime, and adds a scroll listener that sets the host activity's
 * navigation bar alpha. customBinding gives each Event item a click handler that tracks the click,
 * opens its scheme and requests recommendations.
 */
package com.ixverel.beautyplastic.fragment.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.home.PopularContentSurgeryActivity
import com.ixverel.beautyplastic.databinding.FragmentPopularContentListSurgeryBinding
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.HomePopularSectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularSurgeryRegionalValueHolder
import com.trello.rxlifecycle.android.FragmentEvent

@StabilityInferred(parameters = 0)
class PopularContentListSurgeryFragment: DataListBindingFragment<FragmentPopularContentListSurgeryBinding, PopularContentListSurgeryViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(currentCategory: FavoriteCategory, favoriteRegions: List<FavoriteCategory>): PopularContentListSurgeryFragment {
            val fragment = PopularContentListSurgeryFragment()
            val args = Bundle()
            // The "category" and "favorite_regions" keys must match the keys read in
            // sendAmplitudeEventVisibleAction and createViewModel.
            args.putParcelable("category", currentCategory)
            args.putParcelableArrayList("favorite_regions", favoriteRegions.toArrayList())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the category from the arguments each time it runs, using the typed getParcelable
     * overload on API 33 and above. If the arguments are missing, the tracker receives a null
     * category.
     */
    private val sendAmplitudeEventVisibleAction : () -> Unit = {
        val category = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("category", FavoriteCategory::class.java)
            } else {
                it.getParcelable<FavoriteCategory>("category")
            }
        }
        EventTracker.shared.sendViewRecommendedContents(
            category,
            AppServiceType.Type.SURGERY)
    }
    /**
     * Always returns the same lambda, so the base class decides when the visibility event is sent.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)?
        get() = sendAmplitudeEventVisibleAction



    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()
        viewModel?.subscribeDeletion()

        // Binding until DESTROY_VIEW ends the trigger stream with the view. If viewModel is null,
        // nothing is subscribed.
        viewModel?.setupViewTrigger()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe()

        // The region list is shared through a companion-level observable, and each emission is
        // pushed into this fragment's view model. The DESTROY_VIEW binding stops subscriptions
        // from piling up when the view is recreated.
        PopularContentSurgeryViewModel.favoriteRegionsChanged.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { categories ->
                viewModel?.updateFavoriteRegions(categories)
            }

        // Only true emissions clear the header badges.
        HomePopularSectionHeader.hideFavoriteRegionBadge.asObservable()
            .filter { it }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe { viewModel?.hideAllPopularHeaderBadge() }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Assumes a LinearLayoutManager. Any other layout manager makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)

                // Stays fully opaque (1) once the first item has scrolled away, and also when the
                // list is empty: position -1 gives a null view.
                var changePoint: Float = 1f
                if (firstVisibleItemPosition <= 0 && firstVisibleView != null) {
                    // Maps the first 100 px of scroll to alpha 0..1. Example: paddingTop 40 and
                    // top -10 give (40 - (-10)) / 100 = 0.5. top 40 gives 0, and top -100 gives
                    // 1.4, which is clamped to 1.
                    val calc = (recyclerView.paddingTop - firstVisibleView.top) / 100f
                    changePoint = calc.coerceIn(0f, 1f)
                }
                // 네비게이션바 투명도 조절
                (activity as? PopularContentSurgeryActivity)?.let { activity ->
                    activity.setNavigationBarAlpha(changePoint)
                }
            }
        })
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach { model ->
            when (model) {
                is Event -> {
                    // The handler's parameter shadows the outer model, so the type is checked
                    // again. The click is tracked first, then the scheme is pushed, then
                    // recommendations are fetched for the view model.
                    model.detailHandler = { model ->
                        if (model is Event) {
                            EventTracker.shared.sendClickCategoryHomeEvent(model, AppServiceType.Type.SURGERY)

                            SchemeHandler.push(scheme = model.scheme)
                            NetworkHelper.fetchRecommendation(model, viewModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * Places the refresh spinner's start at the status bar height and its end below the status bar
     * plus the navigation bar, so it isn't hidden behind either bar.
     */
    override fun setupView(view: View) {
        super.setupView(view)

        // 네비게이션 바 영역 만큼 내려오기
        binding?.swipeRefreshLayout?.let { swipeRefresh ->
            swipeRefresh.setProgressViewOffset(
                    false,
                    ViewUtil.statusBarHeight,
                    ViewUtil.statusBarHeight + resources.getDimension(R.dimen.navigation_bar_height).toInt()
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPopularContentListSurgeryBinding {
        return FragmentPopularContentListSurgeryBinding.inflate(inflater, container, false)
    }

    /**
     * Returns null when the arguments or the category are missing. Missing favorite regions become
     * an empty list. The regional holder is null unless the activity implements
     * PopularSurgeryRegionalValueHolder.
     */
    override fun createViewModel(): PopularContentListSurgeryViewModel? {
        arguments?.let { args ->
            val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("category", FavoriteCategory::class.java)
            } else {
                args.getParcelable<FavoriteCategory>("category")
            } ?: return null
            val favoriteRegions: List<FavoriteCategory> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("favorite_regions", FavoriteCategory::class.java) ?: emptyList()
            } else {
                args.getParcelableArrayList<FavoriteCategory>("favorite_regions") ?: emptyList()
            }
            return PopularContentListSurgeryViewModel(category, favoriteRegions, requireActivity() as? PopularSurgeryRegionalValueHolder)
        } ?: run {
            return null
        }
    }
}
