/*
 * Read-only contract for top banner display data; onClick is null unless an implementer overrides
 * it.
 */
package com.ixverel.beautyplastic.model.content.banner

interface TopBannerGettable {

    fun getButtonText() : String
    fun GetTitle() : String
    fun getBgImage() : String
    fun getIconImage(): String
    fun getAchievementLabel(): String
    fun getExpiryTime():Long
    fun getSubtitle():String
    val onClick: ((Any?) -> Unit)?
        get()=null
}
