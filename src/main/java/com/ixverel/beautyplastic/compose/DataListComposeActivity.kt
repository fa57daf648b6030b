package com.ixverel.beautyplastic.compose

import com.ixverel.beautyplastic.viewmodel.DataListViewModel

/**
 * Limits ComposeActivity to DataListViewModel types and adds no behaviour of its own.
 */
abstract class DataListComposeActivity<VM : DataListViewModel> : ComposeActivity<VM>()
