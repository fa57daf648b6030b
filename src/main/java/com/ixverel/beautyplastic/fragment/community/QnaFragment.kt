/*
 * Hosts an ask page and a question list page as two tabs in a view pager, and passes FAB clicks,
 * scroll-to-top requests and visibility changes on to whichever page is showing. The pager adapter
 * is a lazy property of the fragment, built on the child fragment manager. onViewInitialized
 * attaches it to the pager and fills it the first time, and bindViews ties the bubble tab layout
 * to the same pager. Scroll-to-top visibility updates are ignored.
 */
package com.ixverel.beautyplastic.fragment.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.databinding.FragmentQnaBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.ViewModel

@StabilityInferred(parameters = 0)
class QnaFragment : BaseBindingFragment<FragmentQnaBinding, ViewModel>(), FabClickInterface, ScrollTopInterface {

    private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }

    private fun initTabs() {
        // The adapter lives as long as the fragment, not the view, so a rebuilt view must not add
        // the two pages a second time.
        if (pagerAdapter.count > 0) return

        listOf(
            "질문하기" to DoctorQnaAskFragment(),
            "질문과답변" to DoctorQnaListFragment()
        ).forEach { pagerAdapter.addFragmentWithTitle(it.second, it.first) }
        // Tells the pager and the linked tabs that pages were added, so they show the new pages
        // and titles.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun bindViews() {
        super.bindViews()
        binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)
    }

    /**
     * With no binding the index falls back to -1, so getOrNull gives null and nothing is called. A
     * page that does not implement FabClickInterface is also skipped.
     */
    override fun fabClick() {
        (pagerAdapter.fragments.getOrNull(binding?.viewPager?.currentItem ?: -1) as? FabClickInterface)?.fabClick()
    }

    override val ublNavigation: UblNavigation? get() = UblNavigation.DOCTOR_QNA

    override fun scrollTop() {
        (pagerAdapter.fragments.getOrNull(binding?.viewPager?.currentItem ?: -1) as? ScrollTopInterface)?.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {}

    /**
     * Before the view exists the binding is null and the hint is not passed on.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        binding?.viewPager?.let {
            (pagerAdapter.getItem(it.currentItem) as? BaseFragment)?.setVisibleToUser(isVisibleToUser)
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding?.viewPager?.run {
            adapter = pagerAdapter
            // With only two pages, a limit of one keeps both pages attached.
            offscreenPageLimit = 1
        }
        initTabs()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
            = FragmentQnaBinding.inflate(inflater)

    companion object {
        @JvmStatic
        fun newInstance(): QnaFragment {
            return QnaFragment()
        }
    }
}
