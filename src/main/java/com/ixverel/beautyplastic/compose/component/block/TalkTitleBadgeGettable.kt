/*
 * Supplies a talk title badge, which is TalkTitleBadge.NONE unless overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface TalkTitleBadgeGettable {

    fun GetTalkTitleBadge(): TalkTitleBadge = TalkTitleBadge.NONE
}
