/*
 * Declares page setup hooks for views, data and Intent input.
 */
package com.ixverel.beautyplastic.activity

import android.content.Intent

interface BasePageImpl {
  fun initViews()
  fun bindViews()
  fun initData()
  fun setupDataByIntent(intent: Intent)
}
