package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.manager.AppServiceType

/**
 * The service type a model belongs to. Default is SURGERY.
 */
interface ServiceTypeGettable {
    fun getServiceType(): AppServiceType.Type = AppServiceType.Type.SURGERY
}
