/*
 * Shows the videos of one category in a refreshable list. The category travels in the fragment
 * arguments. onCreate builds the view model and adapter from it, and onViewReady shows or hides an
 * empty-state layout based on the view model's loading state. The fragment should be created
 * through newInstance so that the lazy category finds its argument.
 */
package com.ixverel.beautyplastic.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.studio.CategoryVideosViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import app.ui.binding.RecyclerRefreshBinding2
import resources.ResourceIds

class StudioCategoryListFragment : DataListFragment<RecyclerRefreshBinding2, CategoryVideosViewModel>() {
    /**
     * Read lazily from the arguments. It is null when the fragment has no arguments or when
     * newInstance was given a null category.
     */
    private val category: Category? by lazy {
        val arguments = arguments
        arguments?.getParcelable(ARG_CATEGORY)
    }

    override fun onViewReady() {
        super.onViewReady()

        // Only true loading-state emissions are handled. Each one shows the empty layout when the
        // view model's items are null or empty and hides it otherwise. The subscription ends on
        // DESTROY.
        viewModel?.loadingState?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.filter { it }
                ?.subscribe { bool ->
                    binding?.emptyLayout?.visibility = if(!viewModel?.items.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerRefreshBinding2 {
        return RecyclerRefreshBinding2.inflate(
            inflater,
            container,
            false
        )
    }


    override val screenName: String? get() {
        // For a category named Nose this yields the screen-name resource text followed by (Nose).
        // With no category the screen name is null.
        return category?.let { "%s(%s)".format(getString(ResourceIds.studioCategoryScreenName), it.name) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model has to exist before the adapter, which receives its item list, or an
        // empty list when there is none.
        viewModel = CategoryVideosViewModel(category)

        dataRecyclerAdapter = ModelRecyclerAdapter(viewModel?.items.orEmpty())
    }

    companion object {
        @JvmStatic
        fun newInstance(category: Category?) = StudioCategoryListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_CATEGORY, category)
            }
        }

        const val ARG_CATEGORY = "param.category"
    }
}
