/*
 * Function object mapping a hospital request to its model id, giving an empty string when
 * GetModelId returns null.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.model.content.prepaymentevent.HospitalRequestGettable

internal object HospitalRequestModelIdMapper : (
    HospitalRequestGettable
) -> CharSequence {
    override fun invoke(request: HospitalRequestGettable): CharSequence {
        return mapToModelId(request)
    }

    fun mapToModelId(request: HospitalRequestGettable): CharSequence {
        return request.GetModelId() ?: ""
    }

}
