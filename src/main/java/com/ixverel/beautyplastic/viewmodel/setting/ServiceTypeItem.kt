package com.ixverel.beautyplastic.viewmodel.setting

import com.ixverel.beautyplastic.manager.AppServiceType

/**
 * 설정 페이지의 서비스 유형(성형 먼저 / 시술 먼저) Type
 *
 * @param type 선택된 서비스 유형; 선택이 없으면 SURGERY
 * @param onClick item 클릭 이벤트
 */
data class ServiceTypeItem(
    val type: AppServiceType.Type = AppServiceType.selectedTypeSubject.value ?: AppServiceType.Type.SURGERY,
    val onClick: () -> Unit = {},
)
