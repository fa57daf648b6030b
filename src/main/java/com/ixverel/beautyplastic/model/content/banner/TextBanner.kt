/*
 * Models a text banner list cell that Compose draws with TextBannerItemComponent, which reads it
 * through TextBannerGettable. The Get* methods turn the nullable constructor colors and text into
 * concrete values, and each falls back to a fixed default when its field is unset. Click handling
 * sits in two mutable listener fields that the action getters read when their actions run, so
 * listeners can be assigned after the component has taken the actions.
 */
package com.ixverel.beautyplastic.model.content.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.TextBannerItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import app.resources3.DrawableRes

class TextBanner(var bannerColor:Int?=null,
                 var bannerText:String?=null,
                 var textColor:Int?=null,
                 var pointTextColor: Int?=null,
                 var bannerIconId: Int?=null
):Model(),ModelComposable,TextBannerGettable {
    init{
        type = "text_banner.cell"
    }

    var buttonIconId:Int?=null
    var bannerListener: (() -> Unit)?=null
    var buttonListener: (() -> Unit)?=null

    /**
     * Returns a wrapper lambda that reads bannerListener only when it is invoked, so a listener
     * set or replaced later still fires. With no listener set, the call does nothing;
     * getButtonAction works the same way with buttonListener.
     */
    override fun getDetailAction(): () -> Unit =  {
        bannerListener?.let {
            it.invoke()
        }
    }

    override fun getButtonAction(): () -> Unit = {
        buttonListener?.let{
            it.invoke()
        }
    }


    companion object{

        fun sample() = TextBanner(
            0xFFFFFFFF.toInt(),
            "test {TEST} test test test",
            0xFF000000.toInt(),
            0xFFFF0000.toInt(),
            DrawableRes.sampleBannerIcon
        ).apply {
            buttonIconId = DrawableRes.sampleButtonIcon
        }
    }

    fun currentBannerListener() = bannerListener
    fun currentButtonListener() = buttonListener

    @Composable
    override fun composeContent() {
        TextBannerItemComponent(gettable = this)
    }

    /**
     * Each color getter wraps the stored ARGB Int in Color or falls back to a fixed default, so a
     * null constructor argument still renders.
     */
    @Composable
    override fun GetBackgroundColor(): Color {
        return bannerColor?.let {
            Color(it)
        } ?: Color(0xFFF4F3FF)
    }

    /**
     * Yields -1 instead of null when no button icon is set, unlike GetIconId, which passes null
     * through.
     */
    override fun GetButtonIconId(): Int {
        return buttonIconId ?: -1
    }

    @Composable
    override fun GetButtonIconColor():Color{
        return SemanticColorToken.Content.Primary.default
    }

    @Composable
    override fun GetIconColor(): Color {
        return super<TextBannerGettable>.GetIconColor()
    }

    override fun GetIconId(): Int? {
        return bannerIconId
    }

    @Composable
    override fun GetPointedTextColor(): Color {
        return pointTextColor?.let {
            Color(it)
        } ?: Color(0xFF7264FF)
    }

    override fun GetPointedText(): String {
        return super<TextBannerGettable>.GetPointedText()
    }

    override fun GetTitle(): String {
        return bannerText?:""
    }

    @Composable
    override fun GetTitleColor(): Color {
        return textColor?.let {
            Color(it)
        } ?: Color(0xFF605F76)
    }
}
