/*
 * Each call reads remainTime from the held SpecialEventInfo again, so callers get its value at
 * call time rather than a fixed copy.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.event.SpecialEventInfo
import com.ixverel.beautyplastic.utils.DateUtil

internal class SpecialEventRemainTimeProvider(private val info: SpecialEventInfo) : () -> DateUtil.RemainTime {
    override fun invoke() = info.remainTime
}
