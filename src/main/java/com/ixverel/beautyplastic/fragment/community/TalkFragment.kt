/*
 * Shows talk categories as tabs over a pager. The view model fetches the categories, and once its
 * loaded flag turns true one list fragment per category is added to the pager and the current
 * category's tab is selected. Deep-link schemes and activity results can also pick a tab. A scheme
 * request is kept in notifyCategoryIdSelected and combined with the loaded flag, so a request that
 * arrives before loading is applied afterwards. Scroll-to-top, FAB clicks and refreshes go to the
 * shown page fragment if it implements the matching interface.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentTalkBinding
import com.ixverel.beautyplastic.extension.changeBoundsAnimation
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.view.custom.OnRefreshListener
import com.ixverel.beautyplastic.viewmodel.talk.TalkViewModel
import com.trello.rxlifecycle.android.FragmentEvent

import rx.Observable

class TalkFragment : BaseBindingFragment<FragmentTalkBinding, TalkViewModel>(), SchemeReceivable, FabClickInterface, ScrollTopInterface {
    private val pagerAdapter: SimpleTabPageAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }
    /**
     * Holds the latest category id asked for by a scheme; it starts as null, which the combined
     * stream filters out.
     */
    private val notifyCategoryIdSelected: Variable<String?> = Variable(null)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTalkBinding =
            FragmentTalkBinding.inflate(inflater, container, false)

    override fun createViewModel(): TalkViewModel = TalkViewModel().apply {
        // This is the category id used until a selection is made.
        currentCategory = TalkCategory("popular")
    }

    /**
     * The tab row and its bottom line are shown or hidden together, with the bounds animation
     * started before the visibility changes.
     */
    private fun changeVisibleTalkCategoriesTabLayout(visibility: Int) {
        binding?.bubbleTabLayout?.changeBoundsAnimation()
        binding?.bubbleTabLayout?.visibility = visibility
        binding?.tabBottomLine?.visibility = visibility
    }

    /**
     * Null or empty ids leave the tab unchanged, and so do ids not among the loaded categories,
     * where indexOfFirst gives -1. The lookup uses getCategories, so it only finds a tab after the
     * pager has been filled.
     */
    fun moveToCategory(categoryId: String?) {
        if (!categoryId.isNullOrEmpty()) {
            val foundationTabIndex = viewModel?.getCategories()?.indexOfFirst { category -> category.id == categoryId } ?: -1
            if (foundationTabIndex != -1) {
                binding?.bubbleTabLayout?.getTabAt(foundationTabIndex)?.select()
            }
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        binding?.viewPager?.adapter = pagerAdapter
        // Tabs are linked to the pager's pages, so their labels come from the adapter's titles.
        binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)
    }

    override fun initData() {
        super.initData()

        viewModel?.fetchTalkCategories()
    }

    override fun bindViews() {
        super.bindViews()

        // Because of first(), pages are added only on the first true value for each view, so later
        // emissions add no duplicate pages.
        viewModel?.isLoadedCategoryTabs
                ?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                ?.filter { it }
                ?.first()
                ?.subscribe({
                    val currentCategory = viewModel?.currentCategory?.id ?: "popular"
                    // Only id "73" hides the tab row; every other id, including the "popular"
                    // fallback, shows it.
                    if (currentCategory != "73") {
                        changeVisibleTalkCategoriesTabLayout(View.VISIBLE)
                    } else {
                        changeVisibleTalkCategoriesTabLayout(View.GONE)
                    }
                    viewModel?.getCategories()?.asSequence()
                            ?.map { talkCategory ->
                                TalkListComposeFragment.newInstance(talkCategory) to (talkCategory.name ?: "")
                            }
                            ?.forEach { pagerAdapter.addFragmentWithTitle(it.first, it.second) }
                    // The adapter is notified before moveToCategory so the tab at the found index
                    // already exists.
                    pagerAdapter.notifyDataSetChanged()
                    moveToCategory(currentCategory)
                }, { })

        val currentLoadedCategories = viewModel?.isLoadedCategoryTabs?.asObservable()?.filter { it }
        val currentNotifyCategoryChange = notifyCategoryIdSelected.asObservable()
        // combineLatest emits only after both sources have emitted, and the loaded source passes
        // only true values. For example, a scheme that sets "72" before loading is held and
        // applied once loading emits true.
        Observable.combineLatest(currentLoadedCategories, currentNotifyCategoryChange, { categoriesLoaded, categoryId -> categoriesLoaded to categoryId })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter { it.first && !it.second.isNullOrEmpty() }
                .map { it.second!! }
                .subscribe({ categoryId ->
                    moveToCategory(categoryId)
                }, { })
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Only main/community/talk and main/community/anonymous paths get past these checks, and
        // anonymous paths then select nothing.
        if (uri.pathSegments.getOrNull(0) != "main") return
        if (uri.pathSegments.getOrNull(1) != "community") return
        if (uri.pathSegments.getOrNull(2) != "talk" && uri.pathSegments.getOrNull(2) != "anonymous") return
        if (uri.pathSegments.getOrNull(2) == "talk" && uri.pathSegments.getOrNull(3) != null) {
            val ret1 = uri.pathSegments.getOrNull(3)
            // The slugs surgery, treatments and daily become "79", "71" and "72", and any other
            // fourth segment is used as the id itself. For example, .../talk/55 sets "55".
            val ret2 = if (ret1 == "surgery") "79" else ret1
            val ret3 = if (ret2 == "treatments") "71" else ret2
            val ret4 = if (ret3 == "daily") "72" else ret3
            notifyCategoryIdSelected.set(ret4)
        }
    }

    override fun scrollTopVisibility(isShow: Boolean) {
        // do nothing
    }

    /**
     * The call goes only to the page shown by the pager, and only if that page implements
     * ScrollTopInterface.
     */
    override fun scrollTop() {
        binding?.viewPager?.let { viewPager ->
            pagerAdapter.fragments.getOrNull(viewPager.currentItem)?.let { fragment ->
                if (fragment is ScrollTopInterface) {
                    fragment.scrollTop()
                }
            }
        }
    }

    override fun fabClick() {
        binding?.bubbleTabLayout?.let { bubbleTabLayout ->
            val fragment = pagerAdapter.getItem(bubbleTabLayout.selectedTabPosition)
            if (fragment is FabClickInterface) {
                fragment.fabClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 2 with RESULT_OK selects the tab named by the "category" extra. Any
            // other result for code 2 does nothing, and other request codes go to super.
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    moveToCategory(data?.getStringExtra("category"))

                    // The refresh is posted to the pager's queue, so it runs later and reads
                    // currentItem at that time.
                    binding?.viewPager?.post {
                        binding?.viewPager?.let { viewPager ->
                            pagerAdapter.fragments.getOrNull(viewPager.currentItem)?.let { fragment ->
                                if (fragment is OnRefreshListener) {
                                    fragment.onRefresh()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): TalkFragment = TalkFragment()
    }
}
