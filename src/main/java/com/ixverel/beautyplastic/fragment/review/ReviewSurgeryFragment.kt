/*
 * Hosts three review lists as tabs of a view pager and routes deep-link schemes to them. An
 * accepted scheme is held in a BehaviorSubject, so a scheme that arrives before the views exist is
 * replayed once bindViews subscribes. The subscriber then selects the tab whose key equals the
 * scheme's last path segment and passes the scheme on to that tab.
 */
package com.ixverel.beautyplastic.fragment.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentReviewSurgeryBinding
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.event.EventAskMemoListSurgeryFragment
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

class ReviewSurgeryFragment : BaseBindingFragment<FragmentReviewSurgeryBinding, ViewModel>(), SchemeReceivable {

    companion object {

        @JvmStatic
        fun newInstance() =
            ReviewSurgeryFragment().apply {
                this.arguments = Bundle()
            }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReviewSurgeryBinding =
        FragmentReviewSurgeryBinding.inflate(inflater, container, false)

    private lateinit var pagerAdapter: SimpleTabPageAdapter

    /**
     * Holds only the latest scheme; an empty string marks it as already handled.
     */
    private val moveToPage: BehaviorSubject<String> by lazy { BehaviorSubject.create<String>() }

    private enum class ReviewSurgeryTabType(val text: String) {
        REVIEWS("시술후기"),
        EVENT_ASK_MEMO("발품후기"),
        SIDE_EFFECT_REVIEWS("부작용후기");
    }

    // Page key (matched against the scheme's last path segment) paired with its tab fragment
    private val fragmentsWithType:List<Pair<String, Fragment>> by lazy { listOf(
        "review" to ReviewListSurgeryFragment.newInstance(),
        "event_ask_memo" to EventAskMemoListSurgeryFragment.newInstance(),
        "side_effect" to SideEffectReviewListFragment.newInstance()
    ) }

    override fun bindViews() {
        super.bindViews()

        // The subject is reset to an empty string before each scheme is handled, and empty values
        // are filtered out, so a new subscription after the view is recreated does not replay the
        // same navigation.
        moveToPage.asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.isNotEmpty() }
            .subscribe { scheme ->
                moveToPage.onNext("")
                val uri = scheme.toUri()
                // A path ending in side_effect gives index 2. If no key matches, the result is -1,
                // the page is left unchanged, and getOrNull returns null so no tab receives the
                // scheme.
                val moveToSectionIndex = fragmentsWithType.indexOfFirst { it.first == uri.lastPathSegment }
                if (moveToSectionIndex >= 0) unusedBinding.viewPager.currentItem = moveToSectionIndex
                fragmentsWithType.getOrNull(moveToSectionIndex)?.second?.let { it as? SchemeReceivable }?.receiveScheme(scheme)
            }
    }

    override fun receiveScheme(scheme: String) {
        // Schemes that checkReceiveScheme rejects for main/review/surgery are ignored.
        if (!checkReceiveScheme(scheme.toUri(), "main", "review", "surgery")) return
        moveToPage.onNext(scheme)
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        pagerAdapter = SimpleTabPageAdapter(childFragmentManager)
        unusedBinding.viewPager.adapter = pagerAdapter
        // A limit equal to the tab count (3) keeps every tab's fragment alive while off screen.
        unusedBinding.viewPager.offscreenPageLimit = fragmentsWithType.size
        unusedBinding.bubbleTabLayout.setupWithViewPager(unusedBinding.viewPager)
        // zip pairs fragments with titles by position, so the enum order must match
        // fragmentsWithType; extra entries on either side are dropped.
        fragmentsWithType.map { it.second }.zip(ReviewSurgeryTabType.values()).forEach {
                (fragment, type) -> pagerAdapter.addFragmentWithTitle(fragment, type.text)
        }
        pagerAdapter.notifyDataSetChanged()
    }
}
