/*
 * Describes a text badge with optional hex colours and an icon, turns the colours into Compose
 * colours with defaults, and passes between components as a Parcelable. The write and read order
 * must match: the four strings come first, then the data of the Model superclass.
 */
package com.ixverel.beautyplastic.model.content.category

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

/**
 * 标签数据类
 */
data class CategoryBadge(
    val text: String, // 标签文本
    val textColor: String? = null, // 文字颜色(十六进制)
    val bgColor: String? = null, // 背景颜色(十六进制)
    val icon: String? = null, // 标签图标
) : Model() {

    /**
     * A null text read from the parcel becomes an empty string, and the superclass read comes
     * after the four strings to match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // 读取父类 Model 写入的数据
        super.readFromParcel(parcel)
    }

    /**
     * 获取背景颜色值,未设置时使用默认颜色
     */
    fun getBgColorValue(): androidx.compose.ui.graphics.Color {
        // Only a null colour falls back to the opaque default; a set but malformed string makes
        // parseColor throw instead.
        return bgColor?.let {
            androidx.compose.ui.graphics.Color(
                Color.parseColor(it)
            )
        } ?: androidx.compose.ui.graphics.Color(0xFF373649)
    }

    /**
     * 获取文字颜色值,未设置时使用默认颜色
     */
    fun getTextColorValue(): androidx.compose.ui.graphics.Color {
        return textColor?.let {
            androidx.compose.ui.graphics.Color(
                Color.parseColor(it)
            )
        } ?: androidx.compose.ui.graphics.Color.White
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(textColor)
        dest.writeString(bgColor)
        dest.writeString(icon)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryBadge> {
        override fun createFromParcel(parcel: Parcel): CategoryBadge {
            return CategoryBadge(parcel)
        }

        override fun newArray(size: Int): Array<CategoryBadge?> {
            return arrayOfNulls(size)
        }
    }
}
