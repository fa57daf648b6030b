/*
 * Renders three kinds of NudgeBanner into one banner view, choosing the path by the model's
 * concrete type. Both local kinds take background, stroke and text colors as resource ids, and
 * they set an icon only when one is given. They differ in the title: LocalNudgeBanner's title is a
 * string resource, while LocalTextNudgeBanner's title is used as given. RemoteNudgeBanner carries
 * its colors as strings that are parsed with a fallback to resource defaults. It passes no text
 * color and always sets its icon.
 */
package app.banner

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.resources3.ColorRes
import app.ui.binding.NudgeBannerBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.LocalNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.LocalTextNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.NudgeBanner
import com.ixverel.beautyplastic.model.content.banner.RemoteNudgeBanner
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class NudgeBannerViewHolder(itemView: View) : BindingViewHolder<NudgeBannerBinding>(itemView) {

    private val bannerView by lazy { binding.banner }

    /**
     * The cast is unchecked, so a Model that is not a NudgeBanner throws ClassCastException here.
     */
    override fun bindItem(model: Model) {
        bindNudgeBanner(model as NudgeBanner)
    }

    fun bindNudgeBanner(data: NudgeBanner) {

        // The when is used as a statement, so a NudgeBanner subtype not listed here would match no
        // branch and the view would not be changed by this call.
        when (data) {

            is LocalNudgeBanner -> {

                // 스타일 적용
                bannerView.applyStyle(
                    backgroundColor = ResourcesCompat.getColorStateList(bannerView.resources, data.backgroundColorRes, null),
                    strokeColor = ResourcesCompat.getColorStateList(bannerView.resources, data.strokeColor, null),
                    textColor = ResourcesCompat.getColorStateList(bannerView.resources, data.textColor, null)
                )

                // 텍스트 및 아이콘 설정
                bannerView.setTitle(bannerView.resources.getString(data.title))

                // When icon is null, setIcon is not called, so this branch does not change the
                // view's current icon.
                data.icon?.let { resId ->
                    bannerView.setIcon(resId)
                }

            }
            is LocalTextNudgeBanner -> {

                // 스타일 적용
                bannerView.applyStyle(
                    backgroundColor = ResourcesCompat.getColorStateList(bannerView.resources, data.backgroundColorRes, null),
                    strokeColor = ResourcesCompat.getColorStateList(bannerView.resources, data.strokeColor, null),
                    textColor = ResourcesCompat.getColorStateList(bannerView.resources, data.textColor, null)
                )

                // 텍스트 및 아이콘 설정
                bannerView.setTitle(data.title)

                data.icon?.let { resId ->
                    bannerView.setIcon(resId)
                }

            }
            is RemoteNudgeBanner -> {

                // Null or empty uses the resource default. Otherwise Color.parseColor, which
                // accepts forms like "#RRGGBB" or "#AARRGGBB"; anything it cannot parse
                // also uses the resource default.
                val backgroundColor =
                    if (data.backgroundColor.isNullOrEmpty()) ResourcesCompat.getColorStateList(bannerView.resources, R.color.nudge_banner_background, null)
                    else try {
                        // A parsed value such as "#FF2F76" becomes one opaque color int, and
                        // valueOf wraps it as a state list that returns that same color for every
                        // state.
                        ColorStateList.valueOf(Color.parseColor(data.backgroundColor))
                    } catch (e: IllegalArgumentException) {
                        // Catching IllegalArgumentException means a server value parseColor
                        // rejects, such as "red1", falls back to the default instead of failing
                        // the bind.
                        ResourcesCompat.getColorStateList(bannerView.resources, R.color.nudge_banner_background, null)
                    }

                // Same rule as the background: blank or unparseable means the resource default.
                val strokeColor =
                    if (data.strokeColor.isNullOrEmpty()) ResourcesCompat.getColorStateList(bannerView.resources, R.color.nudge_banner_stroke, null)
                    else try {
                        ColorStateList.valueOf(Color.parseColor(data.strokeColor))
                    } catch (e: IllegalArgumentException) {
                        ResourcesCompat.getColorStateList(bannerView.resources, R.color.nudge_banner_stroke, null)
                    }

                // 스타일 적용
                bannerView.applyStyle(
                    backgroundColor = backgroundColor,
                    strokeColor = strokeColor
                )

                // 텍스트 및 아이콘 설정
                bannerView.setTitle(data.title)
                // Unlike the local branches, the icon is passed without a null check, whatever
                // value the model holds.
                bannerView.setIcon(data.icon)
            }
        }
    }

    override fun createBinding(itemView: View): NudgeBannerBinding {
         return NudgeBannerBinding.bind(itemView)
    }

}
