package app.ui

import android.net.Uri
import android.webkit.WebView

import androidx.core.graphics.Insets

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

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
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val addedInsets = WindowInsetsCompat.Builder(windowInsets).setInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(), Insets.NONE).setDisplayCutout(null).build()
        ViewCompat.onApplyWindowInsets(view, addedInsets)
    }
}
