/*
 * Lets a fragment pass its current page, optional data and login type onward.
 */
package com.ixverel.beautyplastic.activity.login

import com.ixverel.beautyplastic.helper.SessionHelper

interface OnFragmentInteractionListener {
    fun runNextAction(currentPage: Int, data: String = "", type: SessionHelper.LoginType? = null)
}
