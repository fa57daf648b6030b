/*
 * Shows autocomplete keyword suggestions in a list fragment and sends a chosen keyword to the
 * hosting activity. When a page of items loads, each SearchKeyword gets a tap handler that calls
 * onSearchKeywordSelected. That method forwards the keyword text to searchHost. searchHost is only
 * set while the fragment is attached, so taps arriving outside that window do nothing.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.search.SearchKeywordReceiver
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchKeyword
import com.ixverel.beautyplastic.viewmodel.search.AutoCompleteSearchKeywordViewModel
import app.ui.binding.EmptyLayoutBinding

class AutoCompleteSearchFragment: DataListFragment<EmptyLayoutBinding, AutoCompleteSearchKeywordViewModel>() {
    /**
     * Set in onAttach only when the context implements SearchKeywordReceiver, otherwise null, and
     * cleared in onDetach.
     */
    private var searchHost: SearchKeywordReceiver? = null
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmptyLayoutBinding
    {
        return EmptyLayoutBinding.inflate(inflater, container,false)
    }
    
    override fun createViewModel(): AutoCompleteSearchKeywordViewModel
    {
        return AutoCompleteSearchKeywordViewModel()
    }
    
    override fun onItemsLoaded(list: List<Model>)
    {
        super.onItemsLoaded(list)
        // Only SearchKeyword items get a handler; other Model types in the list are left as they
        // are.
        list.forEach {
            if(it is SearchKeyword) {
                it.searchHandler = { searchKeyword ->
                    onSearchKeywordSelected(searchKeyword)
                }
            }
        }
    }
    
    private fun onSearchKeywordSelected(searchKeyword: SearchKeyword) {
        // A keyword with null text is sent as an empty string, and nothing happens when no host is
        // attached.
        searchHost?.search(searchKeyword.text ?: "")
    }
    
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // as? yields null rather than throwing when the activity is not a SearchKeywordReceiver.
        searchHost = context as? SearchKeywordReceiver
    }
    
    override fun onDetach()
    {
        super.onDetach()
        searchHost = null
    }
    
    companion object
    {
        @JvmStatic
        fun newInstance(): AutoCompleteSearchFragment {
            val fragment = AutoCompleteSearchFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
