/*
 * Remote nudge banner whose icon and colors are optional strings, not resource ids.
 */
package com.ixverel.beautyplastic.model.content.banner

data class RemoteNudgeBanner(
    val title: String,
    val icon: String? = null,
    val backgroundColorRes: String? = null,
    val strokeColor: String? = null,
) : NudgeBanner()
