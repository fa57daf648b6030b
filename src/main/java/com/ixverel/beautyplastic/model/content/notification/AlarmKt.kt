@file:JvmName("AlarmKt")

package com.ixverel.beautyplastic.model.content.notification

/**
 * A missing updatedAt becomes an empty createdAt, and a missing unreadCount becomes 0, which shows
 * no badge.
 */
internal fun Chat.toAlarm(
    editMode: Boolean,
    itemClick: (Chat) -> Unit,
    imageClick: (Chat) -> Unit,
    checkListener: (Alarm, Boolean) -> Unit,
): Alarm {
    return Alarm(
        notificationType = Alarm.NotificationType.CHAT.type,
        text = text,
        createdAt = updatedAt.orEmpty(),
        title = sender?.user?.name.orEmpty(),
        image = sender?.user?.smallImage,
        notiChat = unreadCount ?: 0,
        mode = if (editMode) Alarm.Mode.EDIT else Alarm.Mode.NONE,
        userId = sender?.user?.id,
        itemClick = { itemClick.invoke(this) },
        imageClick = { imageClick.invoke(this) }
    ).also { alarm ->
        alarm.type = "alarm.item"
        alarm.id = alarm.id
        alarm.scheme = alarm.scheme
        // The listener is set after construction because it passes the alarm itself, which the
        // constructor call cannot refer to.
        alarm.setCheckListener { checked -> checkListener.invoke(alarm, checked) }
    }
}
