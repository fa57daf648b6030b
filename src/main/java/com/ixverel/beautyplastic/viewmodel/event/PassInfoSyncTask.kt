package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.helper.SessionHelper

/**
 * 세션 정보를 모델에 동기화한다.
 *   - 세션 헬퍼의 PASS 이름/전화번호 조회 (이름이 있을 때만 갱신, 전화는 null 시 빈 문자열)
 *   - 인증 상태 갱신
 */
internal class PassInfoSyncTask(private val model: EventAskViewModel) {
    fun run() {
        val passName = SessionHelper.getPassName()
        // A null PASS name keeps the existing userName, but phone is always overwritten.
        if (passName != null) model.userName = passName
        model.phone = SessionHelper.getUserPhoneNumber().orEmpty()
        model.refreshVerified()
    }
}
