package com.ixverel.beautyplastic.view.viewholder.etc

/**
 * Milliseconds, the same unit as autoScrollTime in HorizontalAutoScrollingViewHolder.
 */
private const val AUTO_SCROLL_TIME = 4000L // 4초
