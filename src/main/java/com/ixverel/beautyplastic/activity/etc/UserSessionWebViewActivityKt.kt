/*
 * Declares compile-time string keys, exposed to Java as static fields of
 * UserSessionWebViewActivityKt.
 */
@file:JvmName("UserSessionWebViewActivityKt")

package com.ixverel.beautyplastic.activity.etc

const val EXTRA_WEB_VIEW_TITLE = "extra_web_view_title"

const val EXTRA_WEB_VIEW_URL = "extra_web_view_url"

const val EXTRA_CAN_GO_BACK = "extra_can_go_back"
