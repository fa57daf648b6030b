/*
 * Callback that lets an info list page report its item count to the activity.
 */
package com.ixverel.beautyplastic.activity.mypage

interface OnRefreshItemListener {
    fun setTabCount(pageType: InfoActivity.InfoTab?, count: Int)
}
