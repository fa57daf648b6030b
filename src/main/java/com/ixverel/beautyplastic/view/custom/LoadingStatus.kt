package com.ixverel.beautyplastic.view.custom

/**
 * Two loading states: shown or dismissed.
 */
enum class LoadingStatus { SHOW, DISMISS }
