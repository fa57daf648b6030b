/*
 * Shows prepayment event reviews in one tab per event category, with a filter button that opens
 * the age-group filter screen. Categories are fetched in initListeners and handed to the lazily
 * built CategoryPagerAdapter. Its observable categories property notifies the pager, and
 * TabLayoutMediator titles each tab from the same list. An optional PrepaymentReview extra
 * supplies the review given to every page, plus a scheme whose categories query parameter picks
 * the starting tab. Filter results update selectedAgeGroups and the button label and are pushed to
 * PrepaymentEventSubject.subject for subscribers.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentEventReviewListFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.etc.ContentTag
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.binding.FilterTabBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.resources3.ResourceIds2

class PrepaymentEventReviewListActivity : BaseBindingActivity<FilterTabBinding, MemoViewModel>() {

    /**
     * Built on the first getPagerAdapter call, so initViews, tab titles and category loading all
     * share one adapter instance.
     */
    private val pagerAdapterLazy = lazy { createPagerAdapter() }
    private val reviewLazy = lazy { readReviewExtra() }

    /**
     * Age groups last returned by the filter screen; they are sent back to it on each open so it
     * can preselect them.
     */
    private var selectedAgeGroups: List<ContentTag> = emptyList()

    /**
     * Registered as a field initializer during construction, which meets the Activity Result API
     * rule that launchers be registered before the activity is started.
     */
    private val filterLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        onFilterResult(result)
    }

    private fun onFilterClicked(view: View) {
        RedirectHelper.goPrepaymentReviewFilter(
            this,
            selectedAgeGroups,
            filterLauncher
        )
    }

    /**
     * Parses the categories array from the response; parse errors are logged and successHandler is
     * not called, so the pager stays empty.
     */
    private fun loadCategories(successHandler: (List<EventCategory>) -> Unit) {
        val post = ServerUrlConfig.apiService.getAction("prepayment_events", "meta", "categories")

        NetworkManager.executeWithSuccess(post) { response ->
            try {
                val root = JsonParser.parseString(response.body()).asJsonObject
                val categoriesArray = root["categories"].asJsonArray
                val categories = categoriesArray.map { item ->
                    GsonUtils.gson.fromJson(item.toString(), EventCategory::class.java)
                }
                successHandler(categories)
            } catch (e: Exception) {
                Log.e("PrepaymentReviewList", "Failed to parse prepayment event categories", e)
            }
        }
    }

    private fun onFilterResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as backing out, keeps the previous selection and
        // publishes nothing.
        if (result.resultCode == RESULT_OK) {
            selectedAgeGroups = result.data
                ?.getParcelableArrayListExtra<ContentTag>("extra_age_group_filter")
                ?: emptyList()

            updateFilterButton()

            // 선택된 AgeGroup 목록을 구독자에게 전달
            PrepaymentEventSubject.subject.onNext(selectedAgeGroups)
        }
    }


    private fun getReview(): PrepaymentReview? = reviewLazy.value
    private fun getPagerAdapter(): CategoryPagerAdapter = pagerAdapterLazy.value

    private fun onCategoriesLoaded(categories: List<EventCategory>) {
        // Adapter에 데이터 주입
        getPagerAdapter().review = getReview()
        // review must be set first: assigning categories fires notifyItemRangeChanged, and
        // fragments created afterwards read review.
        getPagerAdapter().categories = categories

        // ViewPager 초기 아이템 설정
        binding?.pager?.post {
            // Posted to the pager's queue so the selection runs after the adapter change has been
            // handled.
            selectInitialTab()
        }
    }

    // 탭 타이틀 설정
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // getOrNull yields an empty title rather than an exception when position is past the list.
        val category = getPagerAdapter().categories.getOrNull(position)
        tab.setText(category?.name.orEmpty())
    }

    private fun selectInitialTab() {
        val scheme = getReview()?.scheme
        selectTabFromScheme(scheme)
    }

    private fun selectTabFromScheme(scheme: String?) {
        // With a scheme carrying categories=5 and categories whose ids are 3 and 5, the pager
        // moves to index 1; a missing scheme, parameter or matching id leaves the current tab.
        val categoryId = scheme?.parseUri()?.getQueryParameter("categories")
        if (categoryId != null) {
            val index = getPagerAdapter().categories.indexOfFirst { it.id == categoryId }
            if (index != -1) {
                binding?.pager?.currentItem = index
            }
        }
    }

    private fun readReviewExtra(): PrepaymentReview? {
        return intent?.getParcelableExtra<PrepaymentReview>("prepayment_review")
    }

    private fun updateFilterButton() {
        val selected = selectedAgeGroups.isNotEmpty()
        val text = if (selected) {
            // With two age groups selected, the count format receives 2; with none, the plain
            // label shows and the button is unchecked.
            Global.getAppContext().getString(ResourceIds2.filterCountFormat).format(selectedAgeGroups.size)
        } else {
            Global.getAppContext().getString(ResourceIds2.filterLabel)
        }
        binding?.filterButton?.setText(text)
        binding?.filterButton?.setChecked(selected)
    }

    private fun createPagerAdapter(): CategoryPagerAdapter {
        return CategoryPagerAdapter(this)
    }

    override fun initViews() {
        super.initViews()

        binding?.let {
            // ViewPager adapter 연결
            it.pager.adapter = getPagerAdapter()

            // TabLayout 만 ViewPager 와 연결 (categories 는 Adapter 가 들고 있음)
            TabLayoutMediator(
                it.tabLayout,
                it.pager
            ) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }

        // Run once at setup so the button shows the plain label before any filter result arrives.
        updateFilterButton()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): FilterTabBinding {
        return FilterTabBinding.inflate(layoutInflater)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        binding?.let {
            it.filterButton?.setOnClickListener(::onFilterClicked)
        }
    }

    override fun initListeners() {
        // Categories load once here; tabs and pages stay empty until onCategoriesLoaded runs.
        loadCategories(::onCategoriesLoaded)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // 카테고리별 리뷰 리스트 ViewPager Adapter
    private class CategoryPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        /**
         * Passed unchanged to every page's fragment; it is null when the activity was opened
         * without the extra.
         */
        var review: PrepaymentReview? = null

        private class CategoriesObservableProperty(
            initialValue: List<EventCategory>,
            private val adapter: CategoryPagerAdapter
        ) : ObservableProperty<List<EventCategory>>(initialValue) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: List<EventCategory>,
                newValue: List<EventCategory>
            ) {
                // Every assignment, even of an equal list, marks rows 0 up to the new size as
                // changed.
                adapter.notifyItemRangeChanged(0, newValue.size)
            }
        }

        /**
         * Delegated to the observable above, so assigning a new list refreshes the pager without a
         * separate notify call.
         */
        var categories: List<EventCategory> by CategoriesObservableProperty(emptyList(), this)

        // 각 탭에 해당하는 ReviewListFragment 생성
        override fun createFragment(position: Int): Fragment {
            // getOrNull passes a null category to the fragment if position is past the list.
            val category = categories.getOrNull(position)
            return PrepaymentEventReviewListFragment.newInstance(category, review)

        }

        /**
         * Page and tab counts follow the current categories, zero until the first load.
         */
        override fun getItemCount(): Int = categories.size
    }
}
