package com.ixverel.beautyplastic.activity.login

import com.ixverel.beautyplastic.helper.SessionHelper

/**
 * 로그인 페이지 네비게이션을 관리하는 인터페이스입니다.
 */
interface LoginPageNavigator {
    /**
     * 현재 페이지 인덱스에 따라 다음 액션을 실행합니다.
     * @param currentPage 현재 페이지 인덱스
     * @param data 전달할 데이터
     * @param type 로그인 타입 정보
     */
    fun runNextAction(
        currentPage: Int,
        data: String = "",
        type: SessionHelper.LoginType? = null,
    )

}
