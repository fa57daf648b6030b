/*
 * Shows a category-filtered list of hospitals in a recycler view, backed by a
 * HospitalListViewModel built in onCreate from the argument category and the doctor-event flag.
 * bindViews subscribes, until DESTROY, to the view model's filterChanged, scrollIndexVariable and
 * dataChanged streams. A filter change shows loading, refreshes, resets the scroll index to 0 and
 * dismisses loading, which in turn scrolls the list to the top. Callers use filter(), which stores
 * the flag the refresh reads and then signals filterChanged. The view model is marked active from
 * onCreate until onDestroy.
 */
package com.ixverel.beautyplastic.fragment.hospital

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.view.custom.EmptyView
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.android.schedulers.AndroidSchedulers

class HospitalListFragment : DataListFragment<HospitalListViewModel>() {
    /**
     * Read once from the arguments written by newInstance; null when no category was passed.
     */
    private val category: Category? by lazy { arguments?.getParcelable(HOSPITAL_CATEGORY_PARAM) as Category? }
    override fun title(): String? {
        val name = category?.name
        // For a category named "X" this gives the page_hospital string followed by "(X)"; a null
        // or empty name gives null.
        return if (name != null && name.isNotEmpty()) {
            String.format(
                    "%s(%s)",
                    Global.appContext.getString(R.string.page_hospital),
                    category!!.name
            )
        } else null
    }

    /**
     * Each lazy lookup runs once on first access, so these must first be read after rootView holds
     * the inflated layout.
     */
    private val scrollOnTopButton: ImageButton? by lazy { rootView?.findViewById( R.id.scroll_on_top) as? ImageButton}
    private val emptyView: EmptyView? by lazy { rootView?.findViewById( R.id.empty_view) as? EmptyView}

    /**
     * Defaults to true; it is read when the view model is created and again at each
     * filter-triggered refresh.
     */
    private var onlyDoctorEvent = true

    override fun bindViews() {
        super.bindViews()
        viewModel?.apply {
            subscribeDeletion()
            subscribeUpdate()


            // Only true values trigger a refresh, and the refresh reads onlyDoctorEvent at that
            // moment, so filter() must assign the field before signalling.
            filterChanged
                    ?.asObservable()
                    ?.filter { it }
                    ?.compose(this@HospitalListFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    ?.subscribe {
                        showLoading()
                        viewModel?.refresh(this@HospitalListFragment.onlyDoctorEvent) {
                            viewModel?.scrollIndexVariable?.set(0)
                            dismissLoading()
                        }
                    }

            // Moved to the main thread because smoothScrollToPosition touches the view.
            scrollIndexVariable
                    ?.asObservable()
                    ?.compose(this@HospitalListFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe { position ->
                        recyclerView?.smoothScrollToPosition(position)
                    }

            // The empty view shows only when dataList is non-null and empty; a null list leaves it
            // hidden.
            dataChanged
                    ?.asObservable()
                    ?.compose(this@HospitalListFragment.bindUntilEvent(FragmentEvent.DESTROY))
                    ?.filter { it }
                    ?.subscribe {
                        emptyView?.apply {
                            visibility = if (viewModel?.dataList?.isEmpty() == true) View.VISIBLE else View.GONE
                        }
                    }
        }

        scrollOnTopButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                EventTracker.shared.scrollTop()
                scrollTop()
                // Fades the button to alpha 0 after scrolling; nothing here restores it.
                v.animate().alpha(0f).start()
            }
        })

        emptyView?.setActionButtonClickListener {
            // isSafe picks the target page, matching the button title chosen in initViews.
            val url = if (viewModel?.isSafe == true) "https://link.example/safe-hospital" else "http://www.hospital-app.example/join"
            RedirectHelper.goSchemeWebView(it.context, url)
        }
    }

    override fun reloadData() {
        // Reloads only when the list is empty, so a filled list keeps its items; reset runs before
        // the base reload.
        if (viewModel?.dataList?.isEmpty() == true) {
            viewModel?.reset()
            super.reloadData()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_hospital_list
    }

    override fun initViews(view: View) {
        super.initViews(view)
        emptyView?.apply {
            setActionButtonTitle(
                    getString(
                            if (viewModel?.isSafe == true) R.string.reg_safe_hospital
                            else R.string.register_hospital
                    )
            )
        }
    }

    fun filter(onlyDoctorEvent: Boolean) {
        this.onlyDoctorEvent = onlyDoctorEvent
        viewModel?.filterChanged?.set(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Null when the parent fragment does not implement ScrollTopInterface.
        scrollTopInterface = parentFragment as? ScrollTopInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model that is already set is kept rather than replaced.
        if (viewModel == null) viewModel = HospitalListViewModel(category, onlyDoctorEvent)
        // The adapter shares the view model's dataList, so the view model must exist first.
        adapter = ModelRecyclerAdapter(viewModel?.dataList)
        viewModel?.setActive(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.setActive(false)
    }
    companion object {
        /**
         * Same key is used to write the argument in newInstance and to read it in the category
         * property.
         */
        private val HOSPITAL_CATEGORY_PARAM = "hospital.category.param"
        fun newInstance(category: Category?): HospitalListFragment {
            return HospitalListFragment().apply {
                arguments = Bundle().apply { putParcelable(HOSPITAL_CATEGORY_PARAM, category) }
            }
        }
    }
}
