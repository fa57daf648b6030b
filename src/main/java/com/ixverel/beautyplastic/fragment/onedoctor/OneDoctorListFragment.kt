/*
 * Shows a data list scoped to one ReviewCategory that is passed through the fragment arguments.
 * newInstance stores the category in a Bundle, the lazy property reads it back, and
 * createViewModel hands it to OneDoctorListViewModel. setupView caches the empty view, which
 * bindViews shows or hides each time the view model reports a change.
 */
package com.ixverel.beautyplastic.fragment.onedoctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentOneDoctorListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

private const val REVIEW_CATEGORY_PARAM = "review.category"

class OneDoctorListFragment : DataListBindingFragment<FragmentOneDoctorListBinding, OneDoctorListViewModel>() {

    /**
     * Null if the fragment was created without the category argument.
     */
    private val reviewCategory: ReviewCategory? by lazy {
        arguments?.getParcelable(REVIEW_CATEGORY_PARAM)
    }

    private var emptyView: View? = null

    companion object {
        @JvmStatic
        fun newInstance(reviewCategory: ReviewCategory) =
            OneDoctorListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(REVIEW_CATEGORY_PARAM, reviewCategory)
                }
            }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // A null view model or list counts as empty, so the empty view is shown.
                emptyView?.visibility = if (viewModel?.dataList?.isNotEmpty() == true) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
    }

    override fun initData() {
        // Loads only when the view model holds no items; a null view model or list also skips
        // loading, because the comparison is then false.
        if (viewModel?.dataList?.isEmpty() == true) {
            super.initData()
        }
    }

    override val screenName: String? get() {
        // Builds the page title followed by the category name in parentheses, or returns null when
        // there is no category or its name is null or empty.
        val name = reviewCategory?.takeIf {
            it.name.isNullOrEmpty().not()
        }
        return name?.let {
            String.format(
                "%s(%s)",
                Global.appContext.getString(R.string.page_one_doctor),
                it.name
            )
        }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        emptyView = view.findViewById(R.id.empty_view)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOneDoctorListBinding =
        FragmentOneDoctorListBinding.inflate(inflater, container, false)

    override fun createViewModel(): OneDoctorListViewModel = OneDoctorListViewModel(reviewCategory)
}
