/*
 * A stateless factory that, when invoked, returns NavHelper's intent builder for the recent-events
 * screen, which callers hand to navigate.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.delegate.navigate.NavHelper

object RegionEventAllRecentEventsNav: () -> ((Context) -> Intent) {

    override fun invoke(): (Context) -> Intent {
        return NavHelper.goRecentEvents()
    }

}
