package com.ixverel.beautyplastic.viewmodel.setting

/**
 * 设置页面的开关Type
 *
 * @param type 类型
 * @param title 标题
 * @param description 描述
 * @param isChecked 是否选中
 * @param onCheckedChange 选中状态变化监听
 */
data class SettingSwitchModel(
    val type: Type = Type.SINGLE,
    val title: String,
    val description: String = "",
    val isChecked: Boolean = false,
    val onCheckedChange: (Boolean) -> Unit = { checked -> },
) {
    /**
     * 类型
     */
    enum class Type {
        /**
         * Default value of SettingSwitchModel.type, so a switch built without a type is SINGLE.
         */
        SINGLE,
        SECTION
    }
}
