/*
 * Holds what one alarm row shows and does: its text fields, its flags and its click and check
 * callbacks, which default to doing nothing.
 */
package com.ixverel.beautyplastic.compose.component.item

/**
 * Only type, icon, title and date have no default, so every other field can be left out.
 */
data class AlarmItemModel(
    val type: Type,
    val icon: Int,
    val editable: Boolean = false,
    val checked: Boolean = false,
    val notiDot: Boolean = false,
    val notiChat: String? = null,
    val title: String,
    val subTitle: String? = null,
    val body: String? = null,
    val description: String? = null,
    val subDescription: String? = null,
    val category: String? = null,
    val people: String? = null,
    val image: String? = null,
    val date: String,
    val btnText: String? = null,
    val btnClick: () -> Unit = {},
    val itemClick: () -> Unit = {},
    val imageClick: () -> Unit = {},
    val checkListener: (Boolean) -> Unit = {},
) {
    enum class Type{
        BRAZE,ACTIVITY,BENEFIT,MESSAGE,CHAT,NOTIFICATION
    }
}
