/*
 * Shows a scraped list whose background and empty-state content follow the tab state exposed by
 * ScrapedListViewModel. newInstance stores a path string in the arguments, and createViewModel
 * hands it to the view model. bindViews then toggles the empty view on each data change and
 * restyles the screen whenever the tab state emits.
 */
package com.ixverel.beautyplastic.fragment.mypage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentScrapedListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScrapedListFragment : DataListBindingFragment<FragmentScrapedListBinding, ScrapedListViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(type: String) = ScrapedListFragment().apply {
            // The key must match the one read in createViewModel, otherwise the view model
            // receives a null path.
            arguments = bundleOf("scraped_list_path" to type)
        }
    }


    /**
     * With no arguments set, the view model is built with a null path.
     */
    override fun createViewModel() = ScrapedListViewModel(arguments?.getString("scraped_list_path"))

    private fun setBackgroundColor(tab: ScrapedListTab) {
        binding?.clScrapedList?.run {
            // Only SCRAP_EVENT_ASK_MEMO_ITEM gets grey_100; every other tab falls back to white.
            when (tab) {
                ScrapedListTab.SCRAP_EVENT_ASK_MEMO_ITEM -> {
                    setBackgroundColor(ResourcesCompat.getColor(this@ScrapedListFragment.resources, R.color.grey_100, null))
                }

                else -> {
                    setBackgroundColor(ResourcesCompat.getColor(this@ScrapedListFragment.resources, R.color.white, null))
                }
            }
        }
    }

    private fun setEmptyView(tab: ScrapedListTab) {
        binding?.emptyView?.run {
            // Empty title
            emptyTitle = ScrapedListTab.getItemLabel(tab, this@ScrapedListFragment.resources)
            // Empty sub title
            emptySubTitle = ScrapedListTab.getScrapLabel(tab, this@ScrapedListFragment.resources)
            // Empty action button text
            actionButtonText = ScrapedListTab.getTitle(tab, this@ScrapedListFragment.resources)
            // Empty action button click listener
            setActionButtonClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // The tab is the one captured when setEmptyView last ran, so each tab emission
                    // replaces the listener and its deep link.
                    val scheme = ScrapedListTab.getDeepLink(tab)
                    SchemeHandler.push(scheme = scheme)
                }
            })
        }
    }

    override fun bindViews() {
        super.bindViews()
        // If the binding is gone, neither subscription is set up.
        val binding = binding ?: return
        viewModel?.subscribeUpdate()
        // Only true emissions recheck emptiness, and the subscription ends at DESTROY_VIEW.
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Observe empty state
                val isEmpty = viewModel?.dataList.isNullOrEmpty()
                // A null or empty dataList shows the empty view.
                binding.emptyView.isVisible = isEmpty
            }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED, and collectLatest
            // cancels an unfinished handler when a newer tab arrives.
            viewModel?.getTabState()
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                ?.collectLatest {
                    setBackgroundColor(it)
                    setEmptyView(it)
                }
        }
    }

    override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
	): FragmentScrapedListBinding = FragmentScrapedListBinding.inflate(inflater, container, false)
}
