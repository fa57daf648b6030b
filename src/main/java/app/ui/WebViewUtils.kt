package app.ui

import android.net.Uri
import android.webkit.WebView

import androidx.core.graphics.Insets

import i5.c1_2
import i5.c2_2

// WebView utilities

/**
 * URL의 no_layout_limit 쿼리 파라미터가 "true"인지 확인합니다. 파싱에 실패하면 false를 반환합니다.
 */
fun isNoLayoutLimit(url: String?): Boolean {
    // Parse errors, including a null url, yield false. The match is case-sensitive, so only
    // exactly "true" passes.
    return runCatching { Uri.parse(url).getQueryParameter("no_layout_limit") == "true" }
        .getOrDefault(false)
}

/**
 * WebView에 전달되는 윈도우 인셋에서 지정한 유형의 인셋을 비웁니다.
 */
fun WebView.applyWindowInsets() {
    c1_2.B0(this) { view, windowInsets ->
        val addedInsets = c2_2.a_2(windowInsets).c(c2_2.n_2.i() or c2_2.n_2.c(), Insets.NONE).b(null).a()
        c1_2.Y(view, addedInsets)
    }
}
