/*
 * Binds a ServiceLauncher to a round image tile with a caption and a badge that shows only when
 * newBadge is true. The launcher can report badge changes later through onNewBadgeChangeHandler.
 * So the holder remembers the launcher it last bound and applies a change only while it still
 * shows that launcher.
 */
package app.viewholder2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ui.binding.RoundImageItemBinding
import ui.dpFloatToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ServiceLauncherViewHolder(itemView: View) : BindingViewHolder<RoundImageItemBinding>(itemView) {
    private var boundLauncher: ServiceLauncher? = null

    override fun createBinding(itemView: View): RoundImageItemBinding {
        return RoundImageItemBinding.bind(itemView)
    }

    override fun bindItem(model: Model) {
        bindLauncher(model as ServiceLauncher)
    }

    fun bindLauncher(data: ServiceLauncher) {
        boundLauncher = data
        binding.photo.load(data.image)
        binding.photo.setStrokeWidth(1.5f.dpFloatToPx())
        binding.caption.text = data.title
        val badgeView = binding.badge
        if (data.newBadge == true) {
            showViews(badgeView)
        } else {
            goneViews(badgeView)
        }
        // 아이템에서 new Badge 변화가 발생하는 경우 Callback 처리
        data.onNewBadgeChangeHandler = { if (boundLauncher === data) applyBadgeState(badgeView, it == true) }
        itemView.setOnClickListener { data.invokeDetailHandler() }
    }

    private fun applyBadgeState(badgeView: AppCompatImageView, visible: Boolean) {
        if (visible) showViews(badgeView) else goneViews(badgeView)
    }
}
