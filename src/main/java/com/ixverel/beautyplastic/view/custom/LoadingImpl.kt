package com.ixverel.beautyplastic.view.custom

/**
 * A screen that shows and dismisses a loading indicator when its view model's LoadingStatus changes.
 */
interface LoadingImpl {
    fun showLoading()

    fun dismissLoading()
}
