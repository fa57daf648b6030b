/*
 * Shows talk posts in tabs, one tab and one TalkListFragment page for each category loaded by
 * TalkViewModel. The tabs and pages are built when the view model's dataChanged signal emits true.
 * Selecting a tab moves the ViewPager, and swiping the pager moves the tab, so the two stay in
 * sync. Each page change updates the post button icon and hides the scroll-to-top button. The
 * categoryId getter, which is derived from the current page index, is shared by the post button,
 * the icon choice and the initial visibility lookup. A successful post result moves to the
 * returned category and refreshes it.
 */
package com.ixverel.beautyplastic.fragment.talk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.adapters.SimpleTabPageAdapter
import com.ixverel.beautyplastic.fragment.BaseFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.networks.ApiEnums
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.talk.TalkListViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkViewModel
import com.trello.rxlifecycle.android.FragmentEvent

import rx.Observable

class TalkFragment : BaseFragment(), ScrollTopInterface {

    /**
     * Set on the first page selection, after every page has been told createdParent. It also gates
     * the visibility flag that setUserVisibleHint passes to the current page.
     */
    private var isCreated = false

    /* ----------------
     * Layout
     * ---------------- */
    private val scrollOnTopButton: ImageButton? by lazy { rootView?.findViewById<ImageButton>(R.id.scroll_on_top) }
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private val btnPost: ImageButton? by lazy { rootView?.findViewById<ImageButton>(R.id.fab_button) }
    /* ----------------
     * Variables
     * ---------------- */
    private val pagerAdapter: SimpleTabPageAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }
    /**
     * True while the scroll-top fade is running. scrollTopVisibility ignores every call until
     * onAnimationEnd clears it.
     */
    private var isStartAnimation = false
    /**
     * Created in onCreate only if it is still null.
     */
    private var viewModel: TalkViewModel? = null

    /**
     * Returns the id of the category at the pager's current index. It returns an empty string when
     * the pager, view model, list or id is missing, or when the index is out of range. For
     * example, with three categories and current item 3, takeIf fails and "" is returned.
     */
    val categoryId: String
        get() {
            viewPager?.currentItem?.let { curIndex ->
                viewModel?.let { model ->
                    model.categories?.takeIf { it.size > curIndex && curIndex >= 0 }?.get(curIndex)?.id?.let {
                        return it
                    }
                }
            }
            return ""
        }

    /* ----------------
     * Rx - events
     * ---------------- */
    val notifyCategoryIdSelected = Variable<String?>(null)

    override fun bindViews() {
        super.bindViews()

        // Emits only after both sources have passed their filters: the loaded flag must be true
        // and the id must be non-empty. Any later id then re-emits against the last true flag, so
        // a category requested before the tabs load is applied once they load.
        Observable.combineLatest(
                viewModel?.isLoadedCategoryTabs?.asObservable()?.filter { it },
                notifyCategoryIdSelected.asObservable().filter { it != null && it.isNotEmpty() },
                { flag1, categoryId -> categoryId })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({
                    moveToCategory(it)
                })

        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    // Each true emission appends one tab and one page per category to whatever
                    // tabs and pages the adapter already holds.
                    viewModel?.categories?.let { categories ->
                        categories.asSequence().map {
                            Pair(it.name, TalkListFragment.newInstance(it))
                        }.forEach {
                            val (title, fragment) = it
                            tabLayout?.let { layout -> layout.addTab(layout.newTab().setText(title.toString())) }
                            pagerAdapter.addFragment(fragment)
                        }
                        pagerAdapter.notifyDataSetChanged()
                        // The lookup below reads the categoryId getter, which now reflects the
                        // page just selected. That is the "popular" page if it exists, otherwise
                        // the page that was already current. That page receives userVisibleHint
                        // true.
                        moveToCategory("popular")
                        viewModel?.categories?.indexOfFirst { it.id == categoryId }?.takeIf { it != -1 }
                                ?.let { pagerAdapter.fragments.getOrNull(it) }?.userVisibleHint = true
                    }
                }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager?.currentItem = tab.position
                val isAnonymous = viewModel?.categories?.get(tab.position)?.anonymous == true
                // Anonymous categories use point_color for the selected tab text and indicator,
                // and others use brand_color. Unselected text always uses primary_text_color.
                val color = if (isAnonymous) {
                    ContextCompat.getColor(Global.appContext, R.color.point_color)
                } else {
                    ContextCompat.getColor(Global.appContext, R.color.brand_color)
                }
                tabLayout?.setTabTextColors(ContextCompat.getColor(Global.appContext, R.color.primary_text_color), color)
                tabLayout?.setSelectedTabIndicatorColor(color)
            }
        })

        // Moves the tab when the user swipes. Together with onTabSelected setting currentItem,
        // this gives two-way syncing.
        viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // post button icon follows the selected category
                btnPost?.setImageResource(if (ApiEnums.SUB_CATEGORY.ANONYMOUS_19.value == categoryId) R.drawable.button_post_anonymous else R.drawable.button_post_freetalk)
                // Only the first page selection notifies the pages, and it notifies all of them,
                // including pages not yet visible.
                if (!isCreated) {
                    pagerAdapter.fragments.forEach {
                        (it as? TalkListFragment)?.createdParent()
                    }
                    isCreated = true
                }

                // hide scroll top button
                scrollTopVisibility(false)
            }
        })

        scrollOnTopButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Records the click, scrolls the current page to the top, then fades the button
                // out.
                EventTracker.shared.scrollTop()
                scrollTop()
                scrollTopVisibility(false)
            }
        })

        btnPost?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                EventTracker.shared.sendCreateTalkButtonClick()
                // Passes the current categoryId, which may be empty. The result comes back in
                // onActivityResult under REQUEST_ADD_TALK.
                RedirectHelper.goWriteTalk(this@TalkFragment, categoryId, REQUEST_ADD_TALK)
            }
        })
    }

    override fun loadCategories() {
        viewModel?.getTalkCategories()
    }

    override fun initViews(view: View) {
        super.initViews(view)
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById<ViewPager>(R.id.viewpager).apply {
            // Keeps one page on each side of the current page attached.
            offscreenPageLimit = 1
            adapter = pagerAdapter
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only REQUEST_ADD_TALK with RESULT_OK is handled here. The "category" extra selects and
        // refreshes that tab, and a non-empty "returnScheme" is pushed through SchemeHandler.
        // Other request codes are passed to super.
        if (requestCode == REQUEST_ADD_TALK) {
            if (resultCode == Activity.RESULT_OK) {
                moveToCategoryAndRefresh(data?.getStringExtra("category"))
                data?.getStringExtra("returnScheme")?.takeIf { it.isNotEmpty() }?.let { schemeStr ->
                    SchemeHandler.push(activity, schemeStr)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /* ----------------
     * Lifecycle
     * ---------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel == null) {
            viewModel = TalkViewModel()
        }

        EventTracker.shared.sendMainTalkTab()
    }

    override fun scrollTop() {
        // Delegates to the current page only if that page implements ScrollTopInterface.
        viewPager?.currentItem?.let { curIndex ->
            (pagerAdapter.getItem(curIndex) as? ScrollTopInterface)?.scrollTop()
        }
    }

    override fun scrollTopVisibility(isShow: Boolean) {
        if (isStartAnimation) return
        // Skips the call when the current state already matches: alpha 1 counts as shown and any
        // other alpha counts as hidden. For example, at alpha 0.5 a hide request returns, but a
        // show request animates to 1.
        if ((scrollOnTopButton?.alpha == 1f) == isShow) {
            return
        }
        scrollOnTopButton?.animate()
                ?.alpha(if (isShow) 1f else 0f)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        isStartAnimation = true
                        // VISIBLE is set at the start so the fade-in can be seen. GONE is set only
                        // at the end so the fade-out finishes first.
                        if (isShow) {
                            scrollOnTopButton?.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        isStartAnimation = false
                        if (!isShow) {
                            scrollOnTopButton?.visibility = View.GONE
                        }
                    }
                })?.start()

    }

    /**
     * parent viewpager visible
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports the current page as visible only when this fragment is visible and isCreated is
        // already true.
        viewPager?.currentItem?.let { curIndex ->
            (pagerAdapter.getItem(curIndex) as? BaseFragment)?.parentVisible(isVisibleToUser && isCreated)
        }
    }
    /* ----------------
     * Abstract Method
     * ---------------- */
    override fun getLayoutId(): Int {
        return R.layout.fragment_talk
    }

    /* ----------------
     * Custom Method
     * ---------------- */
    /**
     * return ViewModel.categories.index(categoryId) -> moveTab
     */
    private fun moveToCategory(categoryId: String?) {
        // Does nothing if the categories are null or no category has this id.
        viewModel?.categories?.indexOfFirst { it.id == categoryId }?.takeIf { it != -1 }?.let { index ->
            viewPager?.currentItem = index
        }
    }

    private fun moveToCategoryAndRefresh(categoryId: String?) {
        // Null or empty ids return before any tab move or refresh.
        if (categoryId.isNullOrEmpty()) return

        moveToCategory(categoryId as String)
        // Repeats the index lookup so the page at that index can refresh its TalkListViewModel
        // with a null argument.
        viewModel?.categories?.indexOfFirst { it.id == categoryId }?.takeIf { it != -1 }?.let { index ->
            (pagerAdapter.getItem(index) as? TalkListFragment)?.getDataListViewModel<TalkListViewModel>()?.refresh(null)
        }
    }

    companion object {
        private const val REQUEST_ADD_TALK = 2

        fun newInstance(): TalkFragment {
            // Attaches an empty arguments Bundle.
            val fragment = TalkFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
