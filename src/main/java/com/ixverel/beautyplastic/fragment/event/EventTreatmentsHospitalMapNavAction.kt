package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper

/** 병원 지도 웹뷰 이동 - 위치 정보 동의 여부를 함께 전달 */
internal object EventTreatmentsHospitalMapNavAction : () -> (Context) -> Intent {
    /**
     * Each parameter is appended with '&' onto hospitalsMap; location agreement is read on
     * every invoke, so it follows the current session.
     */
    override fun invoke(): (Context) -> Intent = NavHelper.goUserSessionWebView(
        url = WebUrlHelper.hospitalsMap
            .plus("&service=TREATMENTS")
            .plus("&entry=event")
            .plus("&acceptance=${SessionHelper.getLocationAccessAgreed()}")
            .plus("&title=지도로 이벤트 탐색")
    )
}
