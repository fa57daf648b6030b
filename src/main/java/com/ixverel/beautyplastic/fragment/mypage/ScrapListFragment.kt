/*
 * Shows the scrapped items for one tab in a list, built on DataListFragment with a
 * ScrapListViewModel. onCreate builds the view model and adapter from the tab argument,
 * onViewInitialized looks up the empty-state views, and bindViews subscribes to the view model's
 * totalCount and dataChanged streams until DESTROY. Those streams drive showNoResult, whose text
 * and link depend on whether the tab is REVIEW.
 */
package com.ixverel.beautyplastic.fragment.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.mypage.ScrapListActivity
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class ScrapListFragment : DataListFragment<ViewBinding, ScrapListViewModel>() {

    /**
     * Read once from the arguments set by newInstance; it is null when the key is absent or holds
     * something other than a Tab.
     */
    private val tab by lazy {
        arguments?.getSerializable("tab") as? ScrapListActivity.Tab
    }
    private var goPostText: TextView? = null
    private var noResultLayout: View? = null
    private var noResultText: TextView? = null

    companion object {
        @JvmStatic
        fun newInstance(tab: ScrapListActivity.Tab?): Fragment {
            return ScrapListFragment().apply {
                val b = Bundle()
                // Stored under the "tab" key that the lazy tab property reads back.
                b.putSerializable("tab", tab)
                arguments = b
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflater.inflate(R.layout.fragment_scrap_list, container, false).let { view -> ViewBinding { view } }

    /**
     * tab!! throws if the fragment was created without a tab.
     */
    override val screenName: String? get() {
        return String.format(
            "%s(%s)",
            Global.appContext.getString(R.string.page_scrap),
            tab!!.value
        )
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdateReviewPolicy()
        viewModel?.totalCount?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter { it >= 0 }
            ?.subscribe {
                // Shown only when the count is 0 and the list is null or empty; a count of 3 hides
                // it.
                showNoResult(
                    it == 0 &&
                            viewModel?.dataList?.isNullOrEmpty() ?: true
                )
            }
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                showNoResult(viewModel?.dataList?.isNullOrEmpty() ?: true)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing tab leaves viewModel null and the adapter empty, so the later viewModel calls in
        // bindViews do nothing.
        tab ?: return
        viewModel = ScrapListViewModel(activity, tab)
        dataRecyclerAdapter = ModelRecyclerAdapter(viewModel?.dataList ?: ArrayList())
    }

    private fun showNoResult(isShow: Boolean) {
        // Every call sets the visibility, the text and the click target again, so a tab that is
        // not REVIEW, or is null, gets the talks wording and link.
        noResultLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
        noResultText?.text =
            if (tab == ScrapListActivity.Tab.REVIEW) Global.appContext.getString(
                R.string.empty_like_reviews
            )
            else "${Global.appContext.getString(R.string.empty_like_talks)}"
        goPostText?.setText(
            if (tab == ScrapListActivity.Tab.REVIEW) R.string.view_like_reviews
            else R.string.view_like_talks
        )
        goPostText?.setOnClickListener {
            // Opens the reviews or talks scheme through SchemeHandler.
            SchemeHandler.push(
                activity,
                if (tab == ScrapListActivity.Tab.REVIEW) "babi://reviews" else "babi://talks"
            )
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        // Until these lookups run, the null-safe calls in showNoResult do nothing.
        noResultLayout = view.findViewById(R.id.no_result_layout)
        noResultText = view.findViewById(R.id.no_result_text)
        goPostText = view.findViewById(R.id.go_post_text)
    }
}
