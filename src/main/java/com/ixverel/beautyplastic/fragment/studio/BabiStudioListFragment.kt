/*
 * Shows a list for one optional Category that newInstance stores in the arguments and the fragment
 * reads back lazily. onCreate builds the view model from that category and hands its dataList to a
 * ModelRecyclerAdapter. bindViews then listens to the view model's dataChanged stream until
 * DESTROY and shows or hides the no-result layout from the list's contents. The screen name
 * carries the category name and is null when there is no category.
 */
package com.ixverel.beautyplastic.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentBabiStudioBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.studio.BabiStudioListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class BabiStudioListFragment : DataListBindingFragment<FragmentBabiStudioBinding, BabiStudioListViewModel>() {

    companion object {
        const val PARAM_CATEGORY = "param.category"

        @JvmStatic
        fun newInstance(category: Category?): BabiStudioListFragment {
            return BabiStudioListFragment().apply {
                arguments = Bundle().apply {
                    // A null category is stored as a null value under PARAM_CATEGORY.
                    putParcelable(PARAM_CATEGORY, category)
                }
            }
        }
    }

    /**
     * Read once, on first access; null when there are no arguments or they hold no category.
     */
    private val category: Category? by lazy {
        arguments?.getParcelable(PARAM_CATEGORY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before the adapter, which receives its dataList. A null
        // category is passed through unchanged.
        viewModel = BabiStudioListViewModel(category)
        dataRecyclerAdapter = ModelRecyclerAdapter(viewModel?.dataList.orEmpty())
    }

    /**
     * Example: for a category named X this gives the page_babistudio text followed by (X).
     */
    override val screenName: String? get() =
        category?.let { String.format("%s(%s)", getString(R.string.page_babistudio), it.name) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBabiStudioBinding =
        FragmentBabiStudioBinding.inflate(inflater, container, false)

    override fun bindViews() {
        super.bindViews()

        // Show the empty-result layout only when the list has no items
        viewModel?.dataChanged
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // Only true emissions reach here. A null view model or a null or empty list counts
                // as empty and shows the layout.
                binding?.noResultLayout?.visibility = if (viewModel?.dataList?.isNotEmpty() == true) View.GONE else View.VISIBLE
            }
    }
}
