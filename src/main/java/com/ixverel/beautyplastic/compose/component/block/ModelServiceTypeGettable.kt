package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.activity.AppServiceType

/** 컴포넌트 아이템 서비스타입이 있어야 할 경우 사용 **/
interface ModelServiceTypeGettable {
    /**
     * Default is SURGERY, not null, although the return type allows null.
     */
    fun GetModeServiceType(): AppServiceType.Type? { return AppServiceType.Type.SURGERY }
}
