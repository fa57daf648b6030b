package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.manager.AppServiceType
import service.type.ServiceType

/**
 * Only types with isSpecialServiceType() map to TREATMENTS. All others map to SURGERY.
 */
fun ServiceType.toAppServiceType(): AppServiceType.Type {
    return if (isSpecialServiceType()) {
        AppServiceType.Type.TREATMENTS
    } else {
        AppServiceType.Type.SURGERY
    }
}
