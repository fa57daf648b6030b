/*
 * Shows one real-time talk list page per mode, all rooms and joined rooms, as tabs in a view
 * pager, and switches tabs from a deep-link scheme. receiveScheme pushes a tab index into a
 * BehaviorSubject. The subscription made in bindViews selects that tab, then clears the value.
 * Because the subject replays its latest value, an index received before the view is bound is
 * still applied once the subscription starts. Clearing it to null stops the same selection from
 * repeating when the view is recreated. FAB clicks do nothing here.
 */
package com.ixverel.beautyplastic.fragment.community

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentRealTimeTalkBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

@StabilityInferred(parameters = 0)
class RealTimeTalkFragment : BaseBindingFragment<FragmentRealTimeTalkBinding, ViewModel>(), SchemeReceivable, FabClickInterface, ScrollTopInterface {

    /**
     * Holds the pending tab index, or null when there is none.
     */
    private val moveToIndex: BehaviorSubject<Int?> by lazy { BehaviorSubject.create<Int?>() }
    private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }
    private val tabItems by lazy {
        listOf(
            "전체 방" to RealTimeTalkListViewModel.Mode.ALL,
            "참여중인 방" to RealTimeTalkListViewModel.Mode.JOINED
        )
    }

    override fun bindViews() {
        super.bindViews()
        // The subscription ends at DESTROY_VIEW, so each new view makes a fresh one.
        moveToIndex.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filterNotNull()
            .subscribe {
                binding?.bubbleTabLayout?.getTabAt(it)?.select()
                // Resets the replayed value; filterNotNull drops this null so it does not loop
                // back.
                moveToIndex.onNext(null)
            }
    }

    override fun fabClick() {}

    /**
     * Acts only on path segments main, community, real_time_talks. A fourth segment of "all"
     * selects tab 0 and "participating" selects tab 1. Any other or missing fourth segment changes
     * nothing.
     */
    override fun receiveScheme(scheme: String) {
        Uri.parse(scheme).run {
            if (pathSegments.getOrNull(0) != "main") return
            if (pathSegments.getOrNull(1) != "community") return
            if (pathSegments.getOrNull(2) != "real_time_talks") return
            if (pathSegments.getOrNull(2) == "real_time_talks") {
                if (pathSegments.getOrNull(3) != null) {
                    when (pathSegments.getOrNull(3)) {
                        "all" -> {
                            moveToIndex.onNext(0)
                        }
                        "participating" -> {
                            moveToIndex.onNext(1)
                        }
                    }
                }
            }
        }
    }

    override fun scrollTop() {
        (pagerAdapter.fragments.getOrNull(binding?.viewPager?.currentItem
                ?: -1) as? ScrollTopInterface)?.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {}

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding?.viewPager?.apply {
            adapter = pagerAdapter
        }

        // Runs after the adapter is set, so the tabs are built from the adapter's pages and
        // titles.
        binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)

        // The adapter outlives the view, so pages are added only on first creation. The notify
        // after this block runs on every view creation.
        if (pagerAdapter.fragments.isEmpty()) {
            tabItems.asSequence()
                .map { RealTimeTalkListFragment.newInstance(it.second) to it.first }
                .forEach { pagerAdapter.addFragmentWithTitle(it.first, it.second) }
        }
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Inflates against the container without attaching, leaving attachment to the fragment system.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = FragmentRealTimeTalkBinding.inflate(inflater, container, false)

    companion object {
        @JvmStatic
        fun newInstance(): RealTimeTalkFragment {
            return RealTimeTalkFragment()
        }
    }
}
