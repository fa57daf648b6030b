package com.ixverel.beautyplastic.compose.component.block

/**
 * Talk 게시글 제목 배지 종류.
 */
enum class TalkTitleBadge { NONE, NOTICE, BEST, VOTE }
