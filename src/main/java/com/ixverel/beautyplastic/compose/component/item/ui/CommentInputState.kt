package com.ixverel.beautyplastic.compose.component.item.ui

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User

/**
 * 注釋輸入區域的狀態類
 * 保存注釋輸入相關的狀態：私密設置、回復的父注釋、提及的用戶
 */
data class CommentInputState(
    val secretSettings: SecretSettings? = null,
    val parentComment: Comment? = null,
    val mentionUser: User? = null
) {
    /**
     * 私密注釋設置類
     * 管理注釋的私密狀態和啟用狀態
     */
    data class SecretSettings(
        var isSecret: Boolean = false,
        val isEnabled: Boolean = true
    )
}
