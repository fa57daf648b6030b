/*
 * Holds a factory that opens the hospital map in a session web view. The URL is built from the
 * base map address, fixed service and entry parameters, the stored location-consent value and a
 * title.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.WebUrlHelper

internal val HospitalMapIntentFactory = {
    NavHelper.goUserSessionWebView(
        url = "${WebUrlHelper.hospitalsMap}&service=SURGERY&entry=event&acceptance=${SessionHelper.getLocationAccessAgreed()}&title=지도로 이벤트 탐색"
    )
}
