/*
 * Shows the popular treatment content list for one category, set up from a category and a list of
 * favorite regions stored in its arguments bundle. newInstance writes both values, and
 * createViewModel reads them back to build the view model. bindViews starts the view model's
 * subscriptions and listens to two shared streams until the view is destroyed. A scroll listener
 * fades the host activity's navigation bar in as the list scrolls. customBinding gives each Event
 * item a click handler that tracks the click, opens the event's scheme and requests
 * recommendations.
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
import com.ixverel.beautyplastic.databinding.FragmentPopularContentListTreatmentsBinding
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
import com.ixverel.beautyplastic.viewmodel.home.PopularContentListTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularContentTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularTreatmentsRegionalValueHolder
import com.trello.rxlifecycle.android.FragmentEvent

class PopularContentListTreatmentsFragment : DataListBindingFragment<FragmentPopularContentListTreatmentsBinding, PopularContentListTreatmentsViewModel>() {
  /**
   * Reads the same "category" argument as createViewModel, but here a missing value is passed to
   * the tracker as null.
   */
  override val sendAmplitudeEventVisible: (() -> Unit)? = {
    val category: FavoriteCategory? =
      arguments?.let {
        // The typed getParcelable overload exists only from API 33, so older devices use the
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getParcelable("category", FavoriteCategory::class.java)
        } else {
          it.getParcelable<FavoriteCategory>("category")
        }
      }
    EventTracker.shared.sendViewRecommendedContents(category, AppServiceType.Type.TREATMENTS)
  }

  override fun bindViews() {
    super.bindViews()

    viewModel?.also { vm ->
      vm.subscribeUpdate()
      vm.subscribeDeletion()
      // setupViewTrigger may return null, and then nothing is subscribed; binding to DESTROY_VIEW
      // stops the subscription when the view goes away.
      vm.setupViewTrigger()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe()
    }

    // These streams live on companion objects, so each new view subscribes again and drops the
    // subscription at DESTROY_VIEW.
    PopularContentTreatmentsViewModel.favoriteRegionsChanged.asObservable()
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe { viewModel?.updateFavoriteRegions(it) }

    // Only true emissions clear the badges; false values are filtered out.
    HomePopularSectionHeader.hideFavoriteRegionBadge.asObservable().filter { it }
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe { viewModel?.hideAllPopularHeaderBadge() }

    // RecyclerView 내부 스크롤에 따른 NavigationBar alpha 설정
    binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast requires the list to use a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)

        // Once the first item has scrolled off, or its view isn't laid out, the bar is fully
        // opaque.
        val alpha = if (firstVisibleItemPosition > 0 || firstVisibleView == null) {
          1.0f
        } else {
          // 첫 아이템이 보이는 동안에는 RecyclerView 의 PaddingTop 과 첫 아이템 위치로 alpha 를 계산
          ((recyclerView.paddingTop - firstVisibleView.top) / 100f).coerceIn(0f, 1f)
        }

        (activity as? PopularContentTreatmentsActivity)?.setNavigationBarAlpha(alpha)
      }
    })
  }

  override fun customBinding(list: List<Model>) {
    super.customBinding(list)

    for (item in list) {
      if (item is Event) {
        // Runs on every bind, so any earlier handler is replaced, and a non-Event argument does
        // nothing.
        item.detailHandler = newHandler@{
          val eventModel = (it as? Event) ?: return@newHandler
          EventTracker.shared.sendClickCategoryHomeEvent(eventModel, AppServiceType.Type.TREATMENTS)
          SchemeHandler.push(scheme = eventModel.scheme)
          NetworkHelper.fetchRecommendation(eventModel, viewModel)
        }
      }
    }
  }

  override fun setupView(view: View) {
    super.setupView(view)

    // The refresh spinner starts at the status bar and ends below the status bar plus the
    // navigation bar, so it shows beneath both overlaid bars.
    binding?.swipeRefreshLayout?.setProgressViewOffset(
      false,
      ViewUtil.statusBarHeight,
      ViewUtil.statusBarHeight + resources.getDimension(R.dimen.navigation_bar_height).toInt()
    )
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPopularContentListTreatmentsBinding =
    FragmentPopularContentListTreatmentsBinding.inflate(inflater, container, false)

  override fun createViewModel(): PopularContentListTreatmentsViewModel? {
    // Returning null leaves the fragment without a view model, and the viewModel?. calls elsewhere
    // then do nothing.
    val arg = arguments ?: return null

    val category: FavoriteCategory = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arg.getParcelable("category", FavoriteCategory::class.java)
    } else {
      arg.getParcelable<FavoriteCategory>("category")
    }) ?: return null

    // A missing "favorite_regions" entry becomes an empty list.
    val regions: List<FavoriteCategory> = arguments?.let { argBundle ->
      (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        argBundle.getParcelableArrayList("favorite_regions", FavoriteCategory::class.java)
      } else {
        argBundle.getParcelableArrayList<FavoriteCategory>("favorite_regions")
      }) ?: emptyList()
    } ?: emptyList()

    // The activity is passed only if it implements PopularTreatmentsRegionalValueHolder; otherwise
    // null is passed.
    return PopularContentListTreatmentsViewModel(category, regions, requireActivity() as? PopularTreatmentsRegionalValueHolder)
  }

  companion object {
    @JvmStatic
    fun newInstance(currentCategory: FavoriteCategory, favoriteRegions: List<FavoriteCategory>): PopularContentListTreatmentsFragment =
      PopularContentListTreatmentsFragment().also {
        // These keys must match the ones read in createViewModel and sendAmplitudeEventVisible.
        it.arguments = Bundle().apply {
          putParcelable("category", currentCategory)
          putParcelableArrayList("favorite_regions", favoriteRegions.toArrayList())
        }
      }
  }
}
