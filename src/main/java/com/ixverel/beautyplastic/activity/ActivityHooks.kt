/*
 * Setup steps a screen implements, called in order by BaseBindingActivity.onCreate.
 */
package com.ixverel.beautyplastic.activity

import android.content.Intent

interface ActivityHooks {
    fun initViews()
    fun bindViewModel()
    fun handleIntent(intent: Intent)
    fun initListeners()
}
