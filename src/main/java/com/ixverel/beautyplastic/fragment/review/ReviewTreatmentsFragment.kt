/*
 * Hosts two list pages in a tabbed view pager and routes incoming scheme strings to them.
 * receiveScheme passes accepted schemes into the moveToPage subject. The subscription made in
 * bindViews matches each scheme's last path segment against fragmentsWithType, switches the pager
 * to that page and hands the scheme on to it. onViewInitialized fills the pager from the same
 * list, so list order fixes both page index and tab title.
 */
package com.ixverel.beautyplastic.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentReviewTreatmentsBinding
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.event.EventAskMemoListTreatmentsFragment
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

class ReviewTreatmentsFragment: BaseBindingFragment<FragmentReviewTreatmentsBinding, ViewModel>(), SchemeReceivable {
  /**
   * BehaviorSubject replays its latest value, so a scheme received before bindViews subscribes is
   * still handled once it does.
   */
  private val moveToPage by lazy { BehaviorSubject.create<String>() }

  private lateinit var pagerAdapter: SimpleTabPageAdapter

  // Path segment of the scheme paired with the page fragment it opens
  private val fragmentsWithType: List<Pair<String, DataListBindingFragment<out ViewBinding, out DataListViewModel>>> by lazy {
    listOf(
      "review" to ReviewListTreatmentsFragment.newInstance(),
      "event_ask_memo" to EventAskMemoListTreatmentsFragment.newInstance()
    )
  }

  override fun bindViews() {
    super.bindViews()

    moveToPage
      .asObservable()
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .filter { it.isNotEmpty() }
      .subscribe {
        val uri = it.toUri()

        // A scheme ending in event_ask_memo gives index 1. An unknown segment gives -1, which
        // leaves the page unchanged and makes the fragment below null, so nothing is forwarded.
        val index = fragmentsWithType.indexOfFirst { it.first == uri.lastPathSegment }

        if (index >= 0) unusedBinding.viewPager.currentItem = index

        val fragmentPair = fragmentsWithType.getOrNull(index)
        val fragment = fragmentPair?.second

        fragment.let { it as? SchemeReceivable }?.let { receivable ->
          receivable.receiveScheme(it)
        }

        // Resetting to an empty string stops the replayed value from navigating again when the
        // view is rebuilt and re-subscribes; the filter above drops it.
        moveToPage.onNext("")
      }
  }

  override fun receiveScheme(scheme: String) {
    if(!checkReceiveScheme(scheme.toUri(), "main", "review", "treatments")) {
      return
    }

    moveToPage.onNext(scheme)
  }

  override fun onViewInitialized(view: View) {
    super.onViewInitialized(view)

    pagerAdapter = SimpleTabPageAdapter(childFragmentManager)

    unusedBinding.viewPager.adapter = pagerAdapter
    // The limit equals the page count, so every page stays alive while switching tabs.
    unusedBinding.viewPager.offscreenPageLimit = fragmentsWithType.size

    unusedBinding.bubbleTabLayout
      .setupWithViewPager(unusedBinding.viewPager)

    val fragments = fragmentsWithType.map { it.second }

    // zip pairs fragments with tab titles by position and stops at the shorter list, so the enum
    // order must match fragmentsWithType.
    fragments.zip(ReviewTreatmentTabType.values()).forEach { (fragment, tab) ->
      pagerAdapter.addFragmentWithTitle(fragment, tab.text)
    }

    pagerAdapter.notifyDataSetChanged()
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewTreatmentsBinding {
    return FragmentReviewTreatmentsBinding.inflate(inflater, container, false)
  }

  companion object {
    @JvmStatic
    fun newInstance(): ReviewTreatmentsFragment {
      val fragment = ReviewTreatmentsFragment()

      fragment.arguments = Bundle()

      return fragment
    }
  }

  private enum class ReviewTreatmentTabType(val text: String) {
    REVIEWS("시술후기"),
    EVENT_ASK_MEMO("발품후기")
  }
}
