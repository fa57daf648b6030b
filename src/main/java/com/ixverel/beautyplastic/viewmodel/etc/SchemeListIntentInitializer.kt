package com.ixverel.beautyplastic.viewmodel.etc

import android.content.Intent
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 화면 진입 시 입력 값 초기화에 사용되는 Initializer
 * Intent의 값으로 Scheme List에 사용되는 ViewModel을 생성함
 **/
internal class SchemeListIntentInitializer(private val intent: Intent) :
    (CreationExtras) -> SchemeListComposeViewModel {
    /**
     * The extras argument is never read, so the model depends only on the Intent. Every lazy value
     * is read when the constructor arguments are built.
     */
    override fun invoke(extras: CreationExtras): SchemeListComposeViewModel {
        // lazy로 실제 데이터 전달이 필요한 시점에만 데이터 로드
        val scheme by lazy { intent.getStringExtra("scheme") }
        val root by lazy { intent.getStringExtra("root") }
        // The "empty_title" key feeds noResultTitle. Any absent key gives null.
        val noResultTitle by lazy { intent.getStringExtra("empty_title") }
        val emptyMessage = intent.getStringExtra("empty_message")
        val emptyScheme = intent.getStringExtra("empty_scheme")
        val emptyButtonText = intent.getStringExtra("empty_button_text")
        return SchemeListComposeViewModel(
            scheme = scheme,
            root = root,
            noResultTitle = noResultTitle,
            emptyMessage = emptyMessage,
            emptyScheme = emptyScheme,
            emptyButtonText = emptyButtonText,
        )
    }
}
