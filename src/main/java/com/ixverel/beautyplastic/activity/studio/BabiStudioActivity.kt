/*
 * Hosts a tabbed screen with one pager page per category and a collapsible panel of tag buttons.
 * Asking the view model to load categories starts the flow. When its loading state emits true, the
 * activity builds the tabs, the pager fragments and the tag buttons from the same category list.
 * The tabs, the pager, the tag panel and the all-tags button are kept in step through listeners,
 * so selecting in any one of them updates the others.
 */
package com.ixverel.beautyplastic.activity.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.studio.StudioCategoryListFragment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.viewmodel.studio.CategoryListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.TabsBinding
import app.resources3.DrawableRes
import com.ixverel.beautyplastic.R.string as StringRes

class BabiStudioActivity : BaseBindingActivity<TabsBinding, CategoryListViewModel>() {

    /**
     * Keeps the fragments in its own list, so the page count and each page are simply that list's
     * size and its entries by position; callers fill the list and then call notifyDataSetChanged.
     */
    inner class StudioPagerAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm)  {
        private val fragments = ArrayList<BaseFragment>()
        fun getFragments(): ArrayList<BaseFragment> {
            return fragments
        }
        override fun getItem(position: Int): BaseFragment {
            return fragments.get(position)
        }
        override fun getCount(): Int {
            return fragments.size
        }
    }

    private val pagerAdapter: StudioPagerAdapter by lazy { StudioPagerAdapter(supportFragmentManager) }

    override fun initViews() {
        super.initViews()
        binding?.tabsTagButton?.labelView?.setText(StringRes.all_tags_label)
        // The adapter is attached while still empty; pages are appended later once categories
        // arrive.
        binding?.tabsViewPager?.let {
            it.offscreenPageLimit = 1
            it.adapter = pagerAdapter
        }

        binding?.tabsTabLayout?.apply {
            // Moves the pager when the user taps a tab; the reverse direction, pager to tabs, is
            // wired in bindViewModel.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding?.tabsViewPager?.currentItem = tab.position
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    var tagsPending = false

    override fun bindViewModel() {
        super.bindViewModel()
        viewModel?.subscribePolicyUpdates()

        viewModel?.let {
            // Runs on every true value, appending tabs, pages and tag buttons each time; the tab
            // and the page for a category are added in the same order, so tab i matches page i.
            it.loadingState?.asObservable()?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    viewModel?.getCategories()?.forEach { cat ->
                        val name = cat.name
                        val fragment = StudioCategoryListFragment.newInstance(cat)
                        binding?.tabsTabLayout?.let { tabs ->
                            tabs.addTab(tabs.newTab().setText(name))
                        }
                        pagerAdapter.getFragments().add(fragment)
                    }
                    pagerAdapter.notifyDataSetChanged()

                    // Categories with id "0" get a tab and page but no tag button, so the flex
                    // layout can hold fewer children than the pager has pages.
                    viewModel?.getCategories()?.forEach { cat ->
                        if (cat.id != "0") {
                            val tagButton = TagButtonView(this)
                            tagButton.labelView?.text = cat.name
                            tagButton.setOnClickListener {
                                it : View ->

                                setAllTagsChecked(false)
                                tagButton.applySelected(true)
                                selectCategory(cat.id)
                            }
                            binding?.tabsFlexLayout?.addView(tagButton)
                        }
                    }
                }
        }

        binding?.tabsRowOne?.setOnClickListener {

            finish()

        }

        // Toggles the tag panel; when opening it, all selections are cleared first and then the
        // button for the current page is marked.
        binding?.tabsRowTwo?.setOnClickListener {
            binding?.let { bind ->
                if (bind.tabsHeaderLayout.visibility == View.GONE) {
                    setAllTagsChecked(false)
                    clearTagSelection()
                }

                val currentIndex = bind.tabsViewPager.currentItem

                // The mapping is shifted by one: for example, page 3 highlights flex child 2.
                if (currentIndex == 0) {
                    setAllTagsChecked(true)
                } else {
                    // Page 0 belongs to the tag button, later pages to the flex tags
                    val categoryIndex = currentIndex - 1
                    val tagView = bind.tabsFlexLayout.getChildAt(categoryIndex)
                    (tagView as? TagButtonView)?.applySelected(true)
                }

                // Visibility is read before it changes, so GONE here opens the panel and anything
                // else closes it.
                setTagPanelVisible(bind.tabsHeaderLayout.visibility == View.GONE)
            }
        }

        // Checks all tags and jumps to page 0 unless already there; a null binding also counts as
        // not on page 0.
        binding?.tabsTagButton?.setOnClickListener {
            val currentIndex = binding?.let { bind ->
                bind.tabsViewPager.currentItem
            }

            if (currentIndex == null || currentIndex != 0) {
                setAllTagsChecked(true)
                binding?.tabsViewPager?.currentItem = 0
            }
        }

        // Keeps the tab indicator in step with swipes on the pager.
        binding?.tabsViewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding?.tabsTabLayout))

        binding?.tabsViewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            // Any page change, including one started by a tag tap, closes the panel and logs an
            // event.
            override fun onPageSelected(position: Int) {
                setTagPanelVisible(false)
                EventTracker.instance.logStudioPageSelected()
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        binding?.tabsDivider?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                setTagPanelVisible(false)
            }
        })
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): TabsBinding =
        TabsBinding.inflate(layoutInflater)

    override fun createViewModel(savedInstanceState: Bundle?): CategoryListViewModel =
        CategoryListViewModel()

    override fun initListeners() {
        // Only starts loading; the resulting tabs and pages are built in the loadingState
        // subscription.
        viewModel?.loadCategories()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Shows or hides the panel and swaps the header icon to match its state.
     */
    fun setTagPanelVisible(visible: Boolean) {
        binding?.tabsHeaderLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.tabsIconTwo?.setImageResource(if (visible) DrawableRes.iconPanelExpanded else DrawableRes.iconPanelCollapsed)

    }

    /**
     * Checking also unchecks every flex tag, so all-tags and single tags are never shown checked
     * together; passing false only unchecks the all-tags button.
     */
    private fun setAllTagsChecked(checked: Boolean) {
        binding?.tabsTagButton?.applySelected(checked)
        if(checked) {
            clearTagSelection()
        }
    }

    private fun clearTagSelection() {
        binding?.let { bind ->
            for (i in 0 until bind.tabsFlexLayout.flexItemCount) {
                (bind.tabsFlexLayout.getFlexItemAt(i) as? TagButtonView)?.applySelected(false)
            }
        }
    }

    /**
     * Searches the full category list, including id "0", so the index found is the pager position:
     * with categories [0, A, B], tapping B selects page 2. An empty list or an unknown id leaves
     * the page unchanged.
     */
    private fun selectCategory(categoryId: String?) {
        val index = viewModel?.getCategories()
            ?.takeIf { it.isNotEmpty() }
            ?.let { categories ->
                val idx = categories.indexOfFirst { it.id == categoryId }
                if (idx == -1) null else idx
            }

        index?.let {
            val target = index
            binding?.tabsViewPager?.currentItem = target
        }
    }
}
