/*
 * Shows a user's image, name and level badge in a TwoTextImageBinding row. The three views are
 * resolved lazily from the binding on first use, so the binding has to exist before any of them is
 * touched. bindUser fills the views and sends taps on the image or the name to the user's detail
 * handler. clearSubscriptions resets the image and empties both texts before the holder is reused.
 */
package app.ui.content

import android.view.View
import android.widget.TextView
import app.ui.binding.TwoTextImageBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class UserViewHolder(private var holder: View) : BindingViewHolder<TwoTextImageBinding>(holder) {

    private val imageView: RoundRectImageView by lazy { bindImageView(this) }
    private val nameView: TextView by lazy { bindNameView(this) }
    private val levelView: TextView by lazy { bindLevelView(this) }

    /**
     * The level is shown in titleText and the name in subtitleText.
     */
    private fun bindLevelView(holder: UserViewHolder): TextView = holder.binding.titleText
    private fun bindNameView(holder: UserViewHolder): TextView = holder.binding.subtitleText
    private fun bindImageView(holder: UserViewHolder): RoundRectImageView = holder.binding.imageView

    override fun createBinding(itemView: View): TwoTextImageBinding {
        return TwoTextImageBinding.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Touching imageView here forces its lazy lookup if bindUser has not run yet.
        imageView.reset()
        nameView.text = ""
        levelView.text = ""
    }

    override fun bindItem(model: Model) {
        bindUser(model as User)
    }

    fun bindUser(data: User) {
        imageView.load(data.image)
        nameView.text = data.name

        ViewUtils.setLevelBadge(levelView, data.level)

        // Taps on the image and on the name both end in invokeDetailHandler, through
        // onDebouncedClick.
        imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                data.invokeDetailHandler()
            }
        })

        nameView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                data.invokeDetailHandler()
            }
        })
    }

}
