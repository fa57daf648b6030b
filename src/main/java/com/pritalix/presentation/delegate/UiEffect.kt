package com.pritalix.presentation.delegate

import bottomsheet.BottomSheetPresentationModel
import app.formfield.FormField

/**
 * 일회성 UI 이벤트 (Effect)
 */
sealed class UiEffect {

    /**
     * Popup is its own sealed subtype so handleEvent can accept only popups while they still
     * travel through the same UiEffect stream.
     */
    sealed class Popup : UiEffect() {
        /**
         * BottomSheet 형태의 팝업 이벤트입니다.
         * @param model BottomSheet의 UI 정보를 담은 PresentationModel 객체입니다.
         */
        data class BottomPopup(val model: BottomSheetPresentationModel) : Popup()
    }

    /**
     * 다이얼로그 단위의 요청 이벤트입니다.
     * @param tag 다이얼로그를 식별하는 태그입니다.
     * @param payload 다이얼로그 관련 데이터입니다.
     */
    data class DialogRequest(val tag: String, val payload: FormField) : UiEffect()

    /**
     * 스낵바 형태의 UI 이벤트입니다.
     * @param message 사용자에게 보여지는 메시지 텍스트입니다.
     * @param buttonText 스낵바에 표시될 버튼의 텍스트입니다.
     * @param buttonScheme 버튼 클릭 시 실행될 스킴입니다.
     */
    data class SnackBar(val message: String, val buttonText: String?, val buttonScheme: String?) : UiEffect()

    /**
     * 토스트 형태의 UI 이벤트입니다.
     * @param message 사용자에게 보여지는 메시지 텍스트입니다.
     */
    data class Toast(val message: String) : UiEffect()
    data class Navigate(val scheme: String) : UiEffect()

}
