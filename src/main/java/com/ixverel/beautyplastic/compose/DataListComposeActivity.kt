package com.ixverel.beautyplastic.compose

import android.os.Bundle
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

/**
 * Limits BaseComposeActivity to DataListViewModel types; once the content is set, initData and then
 * bindViews let a screen load and subscribe.
 */
abstract class DataListComposeActivity<VM : DataListViewModel> : BaseComposeActivity<VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        bindViews()
    }

    open fun initData() {}

    open fun bindViews() {}
}
