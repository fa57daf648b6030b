/*
 * Shows the talk list for one category inside a parent fragment. newInstance stores the category
 * as a parcelable argument, and onCreate reads it to build a TalkListViewModel whose data list
 * backs the recycler adapter. The view model is marked active from onCreate until onDestroy, and
 * its deletion and update subscriptions start once the views are bound. Visibility hints are held
 * back until the parent calls createdParent, and scroll-to-top goes to the parent when it
 * implements ScrollTopInterface.
 */
package com.ixverel.beautyplastic.fragment.talk

import android.content.Context
import android.os.Bundle
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.viewmodel.talk.TalkListViewModel

class TalkListFragment : DataListFragment<TalkListViewModel>() {

    private var isParentCreated = false
    private var talkCategory: TalkCategory? = null

    /**
     * Returns null unless the category has a non-empty name. For example, a category named "Nose"
     * gives the talk page string followed by "(Nose)".
     */
    override fun getTitle(): String? {
        var title: String? = null
        if (talkCategory?.name?.isNotEmpty() == true) {
            title = String.format("%s(%s)", Global.appContext.getString(R.string.page_talk), talkCategory?.name)
        }
        return title
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
    }

    override fun showEmptyState() {
        // 목록이 로드되어 비어 있을 때만 처리
        val dataList = viewModel?.dataList
        // A null list, which happens when there is no view model, shows nothing, so the empty
        // state appears only after an actual empty load.
        if (dataList != null && dataList.isEmpty()) super.showEmptyState()
    }

    fun createdParent() {
        isParentCreated = true
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // 부모 프래그먼트의 스크롤 인터페이스 연결
        scrollTopInterface = parentFragment as? ScrollTopInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The null checks keep a category and view model that are already set, so only the first
        // onCreate builds them.
        if (talkCategory == null) {
            talkCategory = arguments?.getParcelable(TALK_CATEGORY_PARAM)
        }
        if (viewModel == null) {
            viewModel = TalkListViewModel(talkCategory)
        }
        adapter = ModelRecyclerAdapter(viewModel?.dataList)

        viewModel?.isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel?.isActive = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // A true hint is sent as false until createdParent has run, and the flag is never reset
        // afterwards.
        super.setUserVisibleHint(isVisibleToUser && isParentCreated)
    }

    override fun getLayoutId(): Int = R.layout.fragment_talk_list

    companion object {

        private const val TALK_CATEGORY_PARAM = "talk.category.param"

        fun newInstance(talkCategory: TalkCategory?) = TalkListFragment().apply {
            arguments = Bundle().apply { putParcelable(TALK_CATEGORY_PARAM, talkCategory) }
        }
    }
}
