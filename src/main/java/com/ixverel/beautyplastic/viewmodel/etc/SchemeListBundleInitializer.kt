package com.ixverel.beautyplastic.viewmodel.etc

import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 화면 진입 시 입력 값 초기화에 사용되는 Initializer
 * Bundle의 값으로 Scheme List에 사용되는 ViewModel을 생성함
 **/
internal class SchemeListBundleInitializer(private val bundle: Bundle?) :
    (CreationExtras) -> SchemeListComposeViewModel {
    /**
     * A null bundle gives null for every string and false for isFinishPage. The extras argument is
     * never read.
     */
    override fun invoke(extras: CreationExtras): SchemeListComposeViewModel {
        // lazy로 실제 데이터 전달이 필요한 시점에만 데이터 로드
        val scheme by lazy { bundle?.getString("scheme") }
        val root by lazy { bundle?.getString("root") }
        // The "empty_title" key feeds noResultTitle.
        val noResultTitle by lazy { bundle?.getString("empty_title") }
        val emptyMessage = bundle?.getString("empty_message")
        val emptyScheme = bundle?.getString("empty_scheme")
        val emptyButtonText = bundle?.getString("empty_button_text")
        // A missing key also reads as false, so only an explicit true marks a finishing page.
        val isFinishPage by lazy { bundle != null && bundle.getBoolean("is_finish_page") }
        return SchemeListComposeViewModel(
            scheme = scheme,
            root = root,
            noResultTitle = noResultTitle,
            emptyMessage = emptyMessage,
            emptyScheme = emptyScheme,
            emptyButtonText = emptyButtonText,
            isFinishPage = isFinishPage
        )
    }
}
