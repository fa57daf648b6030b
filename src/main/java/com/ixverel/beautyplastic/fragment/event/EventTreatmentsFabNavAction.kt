/*
 * A singleton whose invoke returns NavHelper.goRecentEvents(), a function from Context to Intent.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.delegate.navigate.NavHelper

/** 최근 본 이벤트 화면 이동 */
internal object EventTreatmentsFabNavAction : () -> (Context) -> Intent {
    override fun invoke(): (Context) -> Intent = NavHelper.goRecentEvents()
}
