/*
 * Shows the review list for one category inside a parent review screen, driving a
 * ReviewListViewModel built from the category passed to newInstance. bindViews connects the
 * model's total-count, scroll-index and added-data streams to the empty-state layouts, to
 * ReviewFragment's shared count map and to the spacing of section headers. It also forwards sort
 * and condition filters from ReviewFragment to the model. Every subscription it makes ends at the
 * DESTROY event. For the category whose id equals the string form of Integer.MIN_VALUE, a cover
 * layout appears until the user dismisses it, and its visibility is reported to the parent through
 * ShowCoverListener.
 */
package com.ixverel.beautyplastic.fragment.review

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.review.BaseFilter
import com.ixverel.beautyplastic.model.content.review.ConditionFilter
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.review.ReviewTotalCount
import com.ixverel.beautyplastic.model.content.review.SortFilter
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.android.schedulers.AndroidSchedulers

class ReviewListFragment : DataListFragment<ReviewListViewModel>() {

    companion object {
        private val REVIEW_CATEGORY_PARAM = "review.category"

        /**
         * The category may be null. reviewCategory then has a null id, so every side-effect check
         * fails and the title is formatted with "null" as the name.
         */
        fun newInstance(category: ReviewCategory?): ReviewListFragment {
            return ReviewListFragment().apply {
                arguments = Bundle().apply { putParcelable(REVIEW_CATEGORY_PARAM, category) }
            }
        }
    }

    /**
     * The parent fragment implements this. onAttach picks it up by a safe cast, so a parent that
     * does not implement it gets no callbacks.
     */
    interface ShowCoverListener {
        fun coverVisibility(isAppear: Boolean)
    }

    private val reviewCategory: ReviewCategory? by lazy {
        arguments?.getParcelable(REVIEW_CATEGORY_PARAM)
    }
    /**
     * Resolved on first use inside the total-count subscriber. The lazy delegate then keeps that
     * result for the rest of the fragment's life.
     */
    private val exViewModel: ReviewViewModel? by lazy {
        ReviewFragment.getViewModel()
    }
    private var coverSideEffectLayout: View? = null
    private var neverShowSideEffectCheckBox: CheckBox? = null
    private var noResultSideEffectLayout: View? = null
    private var noResultReviewLayout: View? = null
    private var goSideEffectView: View? = null
    private var coverAppearListener: ShowCoverListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_review_list
    }

    override fun getTitle(): String? {
        // The side-effect category is identified by the id Integer.MIN_VALUE
        return if ("" + Integer.MIN_VALUE == reviewCategory?.id) {
            Global.getAppContext().getString(R.string.page_side_effect)
        } else {
            String.format("%s(%s)", Global.getAppContext().getString(R.string.page_review), reviewCategory?.name)
        }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.apply {
            subscribeDeletion()
            subscribeUpdate()
            subscribeUpdateReviewPolicy()
            // On each count, the empty layout matching the category is shown when dataList is
            // empty or null, since isEmpty() != false covers null. The choice rests on dataList,
            // not on the emitted count. The count is then stored under this category id and pushed
            // to the parent model as a ReviewTotalCount.
            totalCount?.asObservable()?.compose(bindUntilEvent<Int>(FragmentEvent.DESTROY))
                    ?.subscribe { it ->
                        if ("" + Integer.MIN_VALUE == reviewCategory?.id) {
                            noResultSideEffectLayout?.visibility = if (viewModel?.dataList?.isEmpty() != false) View.VISIBLE else View.GONE
                        } else {
                            noResultReviewLayout?.visibility = if (viewModel?.dataList?.isEmpty() != false) View.VISIBLE else View.GONE
                        }
                        ReviewFragment.getTotalCountMap()
                                .put(reviewCategory?.id, it)
                        exViewModel?.getTotalCountVariable()
                                ?.set(ReviewTotalCount(it, reviewCategory?.id))
                    }
            // Moved to the main thread because scrollToPosition touches the RecyclerView.
            scrollIndexVariable?.asObservable()
                    ?.compose(bindUntilEvent<Int>(FragmentEvent.DESTROY))
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe {
                        recyclerView?.scrollToPosition(it)
                    }
            // Null batches are dropped, and only SectionHeader items from each batch are adjusted
            // in place. Other header types keep their spacing.
            dataListToAdd?.asObservable()?.compose(bindUntilEvent<List<Model>>(FragmentEvent.DESTROY))
                    ?.filterNotNull()
                    ?.map({ it.filterIsInstance(SectionHeader::class.java) })
                    ?.subscribe({
                        it.forEach {
                            // Video headers get no padding and margins of 8 above and 21 below.
                            // Keyword headers get padding of 20 above and 16 below and no margins.
                            if ("section.video" == it.type) {
                                it.topPadding = 0
                                it.bottomPadding = 0
                                it.topMargin = 8
                                it.bottomMargin = 21
                            } else if ("section.keyword" == it.type) {
                                it.topPadding = 20
                                it.bottomPadding = 16
                                it.topMargin = 0
                                it.bottomMargin = 0
                            }
                        }
                    })
        }

        ReviewFragment.getFilterChanged()
                .compose(bindUntilEvent<BaseFilter>(FragmentEvent.DESTROY))
                .subscribe {
                    if (it is SortFilter) {
                        viewModel?.apply {
                            // A sort filter whose sorting is not a ReviewSort is passed on as
                            // null. The loading callbacks are passed as function references.
                            applySortFilter(if (it.sorting is ReviewViewModel.ReviewSort) it else null,
                                    this@ReviewListFragment::showLoading, this@ReviewListFragment::dismissLoading)
                        }
                    } else if (it is ConditionFilter) {
                        viewModel?.applyConditionFilter(it, this::showLoading, this::dismissLoading)
                    }
                }
        goSideEffectView?.setOnClickListener({
            // The opt-out is saved only when the box is checked. In every case the cover is hidden
            // and the parent is told. Unless the box was checked, initViews or
            // setUserVisibleHint(false) can show the cover again later.
            if (true == neverShowSideEffectCheckBox?.isChecked) {
                PreferencesHelper.setNeverShowSideEffectCover()
            }
            coverSideEffectLayout?.visibility = View.GONE
            coverAppearListener?.coverVisibility(false)
        })
    }

    override fun refresh() {
        // Reloads only when dataList is non-null and empty. A null list yields false through the
        // elvis operator, and a non-empty list is left as it is.
        if (viewModel?.dataList?.isEmpty() ?: false) {
            viewModel?.reset()
            super.refresh()
        }
    }

    override fun initViews(v: View) {
        super.initViews(v)

        noResultReviewLayout = v.findViewById(R.id.no_result_review_layout);
        noResultSideEffectLayout = v.findViewById(R.id.no_result_side_effect_layout);
        coverSideEffectLayout = v.findViewById(R.id.cover_side_effect_layout)
        goSideEffectView = v.findViewById(R.id.view_go_side_effect)
        neverShowSideEffectCheckBox = v.findViewById(R.id.checkbox_never_show_side_effect)

        // On view creation the cover is shown only for the side-effect category and only if the
        // user has not opted out.
        if ("" + Integer.MIN_VALUE == reviewCategory?.id && !PreferencesHelper.isNeverShowSideEffectCover()) {
            coverSideEffectLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns false while coverSideEffectLayout is null, for example before initViews.
     */
    fun isShowCover() = View.VISIBLE == coverSideEffectLayout?.visibility


    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Safe casts, so either field stays null when the parent does not implement the interface.
        coverAppearListener = parentFragment as? ShowCoverListener
        scrollTopInterface = parentFragment as? ScrollTopInterface
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A model that is already set is kept. The adapter is built on that model's dataList.
        viewModel ?: run { viewModel = ReviewListViewModel(reviewCategory) }
        adapter = ModelRecyclerAdapter(viewModel?.dataList)
        // Paired with setActive(false) in onDestroy.
        viewModel?.setActive(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel?.setActive(false)
    }

    override fun onDetach() {
        super.onDetach()

        coverAppearListener = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        val isNeverShow = PreferencesHelper.isNeverShowSideEffectCover()
        // Leaving the side-effect tab brings the cover back unless the user opted out, and returns
        // without notifying the parent. For example, if the user dismissed the cover without
        // checking the box and then switched tabs, the cover is visible again. On return,
        // isShowCover() then reports true.
        if (!isVisibleToUser && "" + Integer.MIN_VALUE == reviewCategory?.id) {
            if (!isNeverShow) {
                coverSideEffectLayout?.visibility = View.VISIBLE
            }
            return
        }

        if (isVisibleToUser) {
            coverAppearListener?.coverVisibility(isShowCover())
        }
    }
}
