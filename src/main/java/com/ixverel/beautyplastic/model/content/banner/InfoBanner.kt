/*
 * Holds the colors, text, icons and click callbacks of an info banner and serves them through the
 * InfoBannerGettable getters, falling back to semantic theme colors when a color is unset. The
 * title is rebuilt on each call from bannerText, with brace-wrapped parts colored by
 * pointTextColor. Compose rendering is chosen by type, which init presets.
 */
package com.ixverel.beautyplastic.model.content.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.InfoBannerItem
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper

class InfoBanner(
    var bannerColor: Int? = null,
    var bannerText: String? = null,
    var textColor: Int? = null,
    var pointTextColor: Int? = null, // 포인트 텍스트 컬러
    var bannerIconId: Int? = null,
    var bannerDescription: String? = null,
) : Model(), ModelComposable, InfoBannerGettable {

    /**
     * Preset so composeContent draws InfoBannerItem unless type is reassigned later.
     */
    init {
        type = "info_banner.cell"
    }

    var buttonColor: Int? = null
    var buttonIconId: Int? = null
    var buttonListener: (() -> Unit)? = null

    /**
     * { } 로 감싼 부분을 ```pointTextColor``` 를 기준으로 컬러를 지정 해야 함
     */
    private fun buildFormattedBannerText(): String {
        // With no pointTextColor the raw text is returned; a null bannerText ends in an empty
        // string whether or not a point color is set.
        return pointTextColor?.let {
            // For an opaque color such as 0xFF112233, toHexString gives "ff112233" and dropping
            // two characters removes the alpha, giving "#112233".
            val colorHex = Integer.toHexString(it).substring(2)
            val colorStr = String.format("#%s", colorHex)
            bannerText?.let { text ->
                if (text.isNotEmpty()) {
                    // Example: "Get {20%} off" becomes "Get <font color='#112233'>20%</font> off",
                    // with each newline turned into <br/>.
                    text.replace("\n", "<br/>").replace("{", String.format("<font color='%s'>", colorStr)).replace("}", "</font>")
                } else {
                    bannerText
                }
            }?.toSpanned()?.toString()
        } ?: bannerText ?: ""
    }

    var bannerListener: (() -> Unit)? = null

    /**
     * Both action lambdas read their listener only when invoked, so a listener assigned later
     * still fires, and a null one does nothing.
     */
    override fun getDetailAction(): () -> Unit = {
        bannerListener?.invoke()
    }

    override fun GetButtonText(): String {
        return ""
    }

    @Composable
    override fun composeContent() {
        // Any type other than the preset one is handed to ModelViewHolderMapper instead of the
        // built-in item.
        if (type == "info_banner.cell") {
            InfoBannerItem(
                infoBanner = this
            )
        } else {
            ModelViewHolderMapper.mapComposable(this)
        }
    }

    @Composable
    override fun GetBackgroundColor(): Color =
        bannerColor?.let { Color(it) } ?: SemanticColorToken.Container.Neutral.bright

    @Composable
    override fun GetPointedTextColor(): Color =
        pointTextColor?.let { Color(it) } ?: SemanticColorToken.Content.Primary.default

    @Composable
    override fun GetButtonIconColor(): Color = SemanticColorToken.Content.Neutral.subtle

    /**
     * -1 marks an unset icon; GetIconId uses the same value, so it never returns null.
     */
    override fun GetButtonIconId(): Int = buttonIconId ?: -1

    override fun GetButtonListener(): () -> Unit = {
        buttonListener?.invoke()
    }

    override fun GetDescription(): String = bannerDescription ?: ""

    // 아이콘은 타이틀과 같은 컬러
    @Composable
    override fun GetIconColor(): Color = GetTitleColor()

    override fun GetIconId(): Int? = bannerIconId ?: -1

    override fun GetPointedText(): String = ""

    override fun GetTitle(): String = buildFormattedBannerText()

    @Composable
    override fun GetTitleColor(): Color =
        textColor?.let { Color(it) } ?: SemanticColorToken.Content.Neutral.subtle

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        super<ModelComposable>.composeViewControlledModel(block)
    }
}
