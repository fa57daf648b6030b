package com.ixverel.beautyplastic.compose.component.item.ui

import android.net.Uri
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User

/**
 * 注釋提交結果類
 * 封裝注釋提交所需信息
 * 包含注釋內容、圖片、私密設置和回復/提及對象信息
 */
data class CommentSubmissionResult(
    val content: String,                  // 注釋文本內容
    val imageUri: Uri?,                   // 選擇的圖片Uri，可能為null
    val isSecret: Boolean,                // 是否為私密注釋
    val parentComment: Comment?,          // 回復的父注釋，可能為null
    val mentionUser: User?                // 提及的用戶，可能為null
)
