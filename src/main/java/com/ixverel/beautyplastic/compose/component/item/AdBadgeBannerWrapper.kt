/*
 * Wraps another BigBannerGettable and passes every call through to it unchanged, except
 * GetIsAdBadge, which returns the flag given at construction. One source banner can therefore be
 * shown with or without the ad badge while its title, images, handlers and colors still come from
 * the wrapped object.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.banner.BigBannerGettable

/**
 * 광고 뱃지 여부를 오버라이드하는 BigBannerGettable 래퍼
 */
internal class AdBadgeBannerWrapper(
    private val origin: BigBannerGettable,
    private val isAdBadge: Boolean
) : BigBannerGettable {

    override fun runHandler(which: String): () -> Unit {
        return origin.runHandler(which)
    }

    /**
     * The wrapped object's own badge value is never consulted, so only the constructor flag
     * decides whether the badge appears.
     */
    override fun GetIsAdBadge(): Boolean {
        return isAdBadge
    }

    override fun isPromoted(): Boolean {
        return origin.isPromoted()
    }

    override fun getServiceType(): AppServiceType.Type {
        return origin.getServiceType()
    }

    override fun getDeleteAction(): () -> Unit {
        return origin.getDeleteAction()
    }

    override fun GetModelDetailHandler(): () -> Unit {
        return origin.GetModelDetailHandler()
    }

    override fun GetBackgroundImage(): String? {
        return origin.GetBackgroundImage()
    }

    override fun GetDescription(): String {
        return origin.GetDescription()
    }

    /**
     * The forwarded getter is composable, so this override keeps the annotation and must itself be
     * called during composition.
     */
    @Composable
    override fun GetDesignBackgroundColor(): Color {
        return origin.GetDesignBackgroundColor()
    }

    override fun GetModelId(): String? {
        return origin.GetModelId()
    }

    override fun GetSubTitle(): String {
        return origin.GetSubTitle()
    }

    override fun GetTitle(): String {
        return origin.GetTitle()
    }
}
