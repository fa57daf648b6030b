package com.pritalix.com.core.ui.component.item

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

/**
 * WebViewError 클래스는 웹뷰 오류에 대한 정보를 담는 데이터 클래스입니다.
 * 이 클래스는 웹뷰에서 발생한 오류에 대한 요청과 오류 정보를 포함합니다.
 *
 * @property request 웹뷰에서 발생한 요청에 대한 정보를 포함하는 WebResourceRequest 객체입니다.
 * @property error 웹뷰에서 발생한 오류에 대한 정보를 포함하는 WebResourceError 객체입니다.
 */
data class WebViewError(val request: WebResourceRequest?, val error: WebResourceError)
