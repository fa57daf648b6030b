// Stand-in for the Sendbird UIKit's listener interfaces (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.interfaces

import android.view.View

interface UserInfo {
    fun getUserId(): String
    fun getNickname(): String?
    fun getProfileUrl(): String?
}

fun interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, data: T)
}

fun interface OnItemLongClickListener<T> {
    fun onItemLongClick(view: View, position: Int, data: T)
}

/** A click on one named part (see ClickableViewIdentifier) of a list row. */
fun interface OnIdentifiableItemClickListener<T> {
    fun onIdentifiableItemClick(view: View, identifier: String, position: Int, data: T)
}

fun interface OnIdentifiableItemLongClickListener<T> {
    fun onIdentifiableItemLongClick(view: View, identifier: String, position: Int, data: T)
}

/** Told once a list has taken new items. */
fun interface OnMessageListUpdateHandler {
    fun onListUpdated(messages: List<com.sendbird.android.message.BaseMessage>)
}
