/*
 * Lists four category depths; Gson maps the JSON values 1 to 4 onto them.
 */
package com.ixverel.beautyplastic.model.content.category

import com.google.gson.annotations.SerializedName

/**
 * 分类层级类型
 */
enum class CategoryDepth (val value: Int) {
    @SerializedName("1") DEPTH_1(1),
    @SerializedName("2") DEPTH_2(2),
    @SerializedName("3") DEPTH_3(3),
    @SerializedName("4") DEPTH_4(4)
}
