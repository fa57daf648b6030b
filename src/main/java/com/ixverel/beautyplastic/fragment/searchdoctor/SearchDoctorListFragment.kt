/*
 * Shows the list for one category, driven by a SearchDoctorListViewModel whose observables are
 * subscribed in bindViews until DESTROY. Calling filter stores the chosen gender, subject and
 * career lists and the event flag, then sets filterChanged. That triggers a refresh with those
 * values behind a loading indicator and scrolls back to position 0 when it completes. Each
 * non-negative total count toggles the no-result view and is copied into SearchDoctorFragment's
 * static totalCountMap and the parent view model's totalCountVariable. The view model is created
 * in onCreate from the current filter state and marked active until onDestroy.
 */
package com.ixverel.beautyplastic.fragment.searchdoctor

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.TotalCount
import com.ixverel.beautyplastic.viewmodel.searchdoctor.SearchDoctorListViewModel
import com.ixverel.beautyplastic.viewmodel.searchdoctor.SearchDoctorViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlin.properties.Delegates
import rx.android.schedulers.AndroidSchedulers

class SearchDoctorListFragment : DataListFragment<SearchDoctorListViewModel>() {
    companion object {
        const val SEARCH_DOCTOR_CATEGORY_PARAM = "search.doctor.category.param"

        @JvmStatic
        fun newInstance(category: Category): SearchDoctorListFragment {
            // The category travels as a parcelable under SEARCH_DOCTOR_CATEGORY_PARAM and is read
            // back lazily by category.
            val fragment = SearchDoctorListFragment()
            val args = Bundle().apply {
                putParcelable(SEARCH_DOCTOR_CATEGORY_PARAM, category)
            }
            fragment.arguments = args
            return fragment
        }

    }

    // "<page title>(<category name>)" when the category has a name, otherwise no title
    override val title: String?
        get() {
            val categoryName = category?.name
            return if (!categoryName.isNullOrEmpty()) {
                String.format("%s(%s)", Global.appContext.getString(R.string.page_search_doctor), categoryName)
            } else {
                null
            }
        }

    /**
     * Null when the fragment has no arguments; title is then null and the count is stored under
     * the empty key.
     */
    private val category: Category? by lazy {
        arguments?.getParcelable<Category>(SEARCH_DOCTOR_CATEGORY_PARAM)
    }

    /**
     * Reads a static on SearchDoctorFragment, so every list fragment reports counts to the same
     * view model.
     */
    private val parentViewModel: SearchDoctorViewModel by lazy {
        SearchDoctorFragment.viewModel
    }

    /**
     * Reading this before initViews assigns it throws IllegalStateException.
     */
    private var noResultLayout: View by Delegates.notNull<View>()

    /**
     * These defaults (empty lists, onlyDoctorEvent true) are what onCreate hands a new view model.
     */
    private var selectedGenders: ArrayList<String> = arrayListOf()
    private var selectedSubjects: ArrayList<String> = arrayListOf()
    private var selectedCareers: ArrayList<String> = arrayListOf()
    private var onlyDoctorEvent: Boolean = true

    override fun layoutId(): Int = R.layout.fragment_search_doctor_list

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()

        viewModel?.dataChanged?.asObservable()
            ?.filter {
                it
            }
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.subscribe {
                val isEmpty = viewModel?.dataList?.isEmpty() == true
                noResultLayout.visibility = if (isEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        viewModel?.filterChanged?.asObservable()
            ?.filter { it }
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.subscribe {
                showLoading()
                // The callback sets the scroll index to 0, which the scrollIndexVariable
                // subscription turns into a scroll to the top.
                viewModel?.refresh(selectedGenders, selectedSubjects, selectedCareers, onlyDoctorEvent, {
                    viewModel?.scrollIndexVariable?.set(0)
                    dismissLoading()
                })
            }

        viewModel?.scrollIndexVariable?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                recyclerView?.smoothScrollToPosition(it)
            }

        viewModel?.totalCount?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter { it >= 0 }
            ?.subscribe { count ->

                val isEmpty = viewModel?.dataList?.isEmpty() == true
                // Both conditions must hold: a count of 0 with 3 loaded items still hides the
                // no-result layout.
                noResultLayout.visibility = if (count == 0 && isEmpty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // A category with no id is stored under "".
                SearchDoctorFragment.totalCountMap[category?.id ?: ""] = count
                parentViewModel.totalCountVariable.set(TotalCount(count, category?.id))
            }
    }

    /**
     * The view model is reset only when the list holds items; an empty list is left as it
     * is.
     */
    override fun clearList() {
        val isEmpty = viewModel?.dataList?.isEmpty() == true
        if (!isEmpty) {
            viewModel?.reset()
            super.clearList()
        }
    }

    /**
     * Null arguments keep the previous values. For example, filter(onlyDoctorEvent = false) keeps
     * the stored lists but still triggers a full refresh.
     */
    fun filter(selectedGenders: ArrayList<String>? = null, selectedSubjects: ArrayList<String>? = null, selectedCareers: ArrayList<String>? = null, onlyDoctorEvent: Boolean? = null) {
        selectedGenders?.let { gender ->
            this.selectedGenders = gender
        }
        selectedSubjects?.let {subject->
            this.selectedSubjects = subject
        }
        selectedCareers?.let {career ->
            this.selectedCareers = career
        }
        onlyDoctorEvent?.let {
            this.onlyDoctorEvent = it
        }
        viewModel?.filterChanged?.set(true)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        noResultLayout = view.findViewById(R.id.no_result_layout)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A parent that is not a ScrollTopInterface leaves scrollTopInterface null.
        scrollTopInterface = parentFragment as? ScrollTopInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An existing view model is kept. Only a missing one is built from the current category
        // and filters.
        if (viewModel == null) {
            viewModel = SearchDoctorListViewModel(category, selectedGenders, selectedSubjects, selectedCareers, onlyDoctorEvent)
        }
        // The adapter is given the view model's dataList.
        adapter = ModelRecyclerAdapter(viewModel?.dataList)
        viewModel?.setActive(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setActive(true) in onCreate.
        viewModel?.setActive(false)
    }

}
