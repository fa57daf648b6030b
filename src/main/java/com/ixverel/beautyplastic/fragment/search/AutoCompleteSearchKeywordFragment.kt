/*
 * Shows keyword suggestions that follow the text typed on the search screen, and turns a tapped
 * suggestion into a search request to the host. Typed text arrives on the shared
 * SearchActivity.keywordChanged stream. It is debounced and assigned to the view model's keyword.
 * Each list the base class binds then gets a tap handler on its SearchKeyword items. The host is
 * held as SearchImpl only between attach and detach, so a tap outside that window does nothing.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.activity.search.SearchImpl
import com.ixverel.beautyplastic.databinding.FragmentAutoCompleteSearchKeywordBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchKeyword
import com.ixverel.beautyplastic.viewmodel.search.AutoCompleteSearchKeywordViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 검색어 자동완성 오버레이
 */
class AutoCompleteSearchKeywordFragment :
    DataListBindingFragment<FragmentAutoCompleteSearchKeywordBinding, AutoCompleteSearchKeywordViewModel>() {

    /* 화면 이동 인터페이스 */
    private var searchImpl: SearchImpl? = null

    override fun bindViews() {
        super.bindViews()

        // The subscription ends at DESTROY_VIEW, so each new view gets its own subscription. With
        // the 150 ms debounce, three keystrokes 50 ms apart produce a single keyword update, 150
        // ms after the last keystroke.
        SearchActivity.keywordChanged
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filterNotNull()
            .debounce(150L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel?.keyword = it
            }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        // 핸들러 붙이기
        list.forEach {
            if (it is SearchKeyword) {
                // A model with null text searches for an empty string. The lambda reads searchImpl
                // when the item is tapped, not when it is bound, so it follows later attach and
                // detach calls.
                it.searchHandler = { model ->
                    searchImpl?.requestSearch(model.text ?: "")
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves the field null when the host does not implement SearchImpl, and
        // every later search request then does nothing.
        searchImpl = context as? SearchImpl
    }

    override fun onDetach() {
        super.onDetach()
        searchImpl = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAutoCompleteSearchKeywordBinding {
        return FragmentAutoCompleteSearchKeywordBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AutoCompleteSearchKeywordViewModel {
        return AutoCompleteSearchKeywordViewModel()
    }

    companion object {
        @JvmStatic
        fun newInstance() = AutoCompleteSearchKeywordFragment().apply {
            arguments = Bundle()
        }
    }
}
