/*
 * Write and apply choices, each pairing a label resource id with literal text and an icon; apply
 * has no icon.
 */
package com.ixverel.beautyplastic.model.content.user

import app.resources3.DrawableRes
import app.resources3.ResourceIds2

enum class SelectType(val textResId: Int, val text: String, val icon: Int?) {
    WRITE(ResourceIds2.writeLabel, "쓰기", DrawableRes.writeIcon),
    APPLY(ResourceIds2.applyLabel, "신청하기", null)
}
