package com.ixverel.beautyplastic.compose

import android.os.Bundle
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

/**
 * Limits BaseComposeActivity to DataListViewModel types; once the content is set, initData loads
 * the first page if the list is empty, then bindViews lets a screen subscribe.
 */
abstract class DataListComposeActivity<VM : DataListViewModel> : BaseComposeActivity<VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        bindViews()
    }

    open fun initData() {
        viewModel?.initDataListIfEmpty()
    }

    open fun bindViews() {}
}
