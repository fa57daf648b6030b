/*
 * Shows a model's list of real-time talks as swipeable pages in a list row. The view holder binds
 * the model: it puts the talk list into a private pager adapter and wires the model's refresh and
 * entry callbacks. The adapter builds one page per talk, with a name, a rolling description and a
 * chat image that keeps fading between two drawables. Every change to the adapter's items redraws
 * all pages, and a click on a page's enter button passes that page's talk back through the model.
 */
package com.ixverel.beautyplastic.view.viewholder.talk

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderRecommendRealTimeTalkBannerBinding
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.model.content.talk.RecommendRealTimeTalk
import com.ixverel.beautyplastic.view.custom.RollingTextView
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.Date
import kotlin.properties.Delegates

class RecommendRealTimeTalkViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderRecommendRealTimeTalkBannerBinding, RecommendRealTimeTalk>(
        itemView
    ) {
    /**
     * Resolved lazily from the binding, so it is only read after the binding exists.
     */
    private val viewPager: ViewPager by lazy { binding.viewPager }
    /**
     * One adapter per view holder, reused across every model bound to it.
     */
    private val adapter by lazy { RecommendRealTimeTalkAdapter() }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Assigning an empty list fires the observable delegate, so the pager drops every page of
        // the previous model.
        adapter.items = listOf()
    }

    override fun bindByModel(data: RecommendRealTimeTalk) {
        viewPager.adapter = adapter
        // Lets the model push a refresh later: calling this handler re-reads realTimeTalks into
        // the adapter.
        data.updateViewHandler = {
            adapter.items = data.realTimeTalks
        }
        adapter.items = data.realTimeTalks
        // Each click is forwarded with both the model and the talk of the clicked page.
        adapter.onItemSelectListener = {
            data.enterRecommendRealTimeTalkHandler?.invoke(data, it)
        }
    }

    override fun createBinding(itemView: View): ViewholderRecommendRealTimeTalkBannerBinding {
        return ViewholderRecommendRealTimeTalkBannerBinding.bind(itemView)
    }

    private class RecommendRealTimeTalkAdapter : PagerAdapter() {
        var onItemSelectListener: ((RealTimeTalk) -> Unit)? = null
        /**
         * Every assignment, even of an equal list, calls notifyDataSetChanged.
         */
        var items: List<RealTimeTalk> by Delegates.observable(listOf()) { _, _, _ ->
            notifyDataSetChanged()
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The object here is the page view that instantiateItem returned.
            container.removeView(obj as? View)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItemPosition(obj: Any): Int {
            // Reporting every page as gone makes the pager destroy and rebuild all pages on each
            // data change, so replaced items are shown.
            return PagerAdapter.POSITION_NONE
        }

        // Fades between the chat images, switching again every 2 seconds while the view stays attached
        fun animateChatImage(imageView: ImageView?, position: Int = 0) {
            try {
                val images = listOf(
                    R.drawable.img_circle_talk,
                    R.drawable.ic_chat2
                )
                imageView?.animate()?.alpha(0f)?.setDuration(250)
                    ?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            if (imageView.isAttachedToWindow.not()) {
                                return
                            }
                            // The index wraps over the two images: position 0 gives 1, then 1
                            // gives (1 + 1) % 2 = 0.
                            val nextPosition = (position + 1) % images.size
                            images.getOrNull(nextPosition)?.let { imageView.setImageResource(it) }
                            imageView.animate()?.alpha(1f)?.setDuration(250)
                                ?.setListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(p0: Animator) {
                                    }

                                    override fun onAnimationEnd(p0: Animator) {
                                    }

                                    override fun onAnimationCancel(p0: Animator) {
                                    }

                                    override fun onAnimationStart(p0: Animator) {
                                        // The next cycle is scheduled when the fade-in starts,
                                        // 2000 ms later, so each image stays about 2 seconds
                                        // including its 250 ms fade-in.
                                        imageView.postDelayed({
                                            animateChatImage(imageView, nextPosition)
                                        }, 2000)
                                    }
                                })?.start()
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationStart(p0: Animator) {
                        }
                    })?.start()
            } catch (e: Exception) {
            }
        }

        private fun getDescription(item: RealTimeTalk): List<String> {
            val defaultDescription = listOf(
                "\"지방흡입 견적 받고왔어요\"",
                "\"눈 견적 받고 왔어요\"",
                "\"코 견적 받고 왔어요\"",
            )

            return if (item.lastMessage == null) {
                defaultDescription
            } else {
                // Age of the last message in whole seconds.
                val diff = (Date().time - item.lastMessage!!.createdAt) / 1000
                // The limit is 3 * 60 * 60 = 10800 seconds; an age of exactly 10800 still takes
                // the hours branch.
                if (diff > 3 * 60 * 60) { // over 3hr
                    defaultDescription
                } else {
                    // A single entry, bold around the age text: 150 seconds gives 150 / 60 = 2
                    // minutes, 7200 seconds gives 2 hours, 40 seconds gives the just-now text.
                    listOf(
                        "<b>" + when {
                            diff < 60 -> {
                                "방금 전"
                            }
                            diff < 60 * 60 -> {
                                "최근 ${diff / 60}분 전"
                            }
                            else -> {
                                "최근 ${diff / (60 * 60)}시간 전"
                            }
                        } + "</b>에 채팅이 올라왔어요"
                    )
                }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.viewholder_recommend_real_time_talk, container, false)
            val imageView = view.findViewById<ImageView>(R.id.img_chat)
            val nameTextView = view.findViewById<TextView>(R.id.real_time_talk_name)
            val descriptionTextView = view.findViewById<RollingTextView>(R.id
                .real_time_talk_description)
            val enterRealTimeTalkButton = view.findViewById<RoundRectButton>(R.id
                .enter_real_time_talk)
            // The page is added before it is filled, so an out-of-range position still yields an
            // empty page that destroyItem can remove.
            container.addView(view)
            items.getOrNull(position)?.let {
                nameTextView.text = it.name
                descriptionTextView.direction = RollingTextView.AnimationDirection.TOP
                // The image starts fully visible before its first fade-out.
                imageView.alpha = 1f
                // Deferred with post, so the fade loop and the rolling text start on a later pass
                // of the message queue, after the view has been added to the container.
                descriptionTextView.post {
                    animateChatImage(imageView)
                    descriptionTextView.animateForeverTextView(getDescription(it))
                }
                // The listener holds this page's talk, not the position, so a later list change
                // cannot shift which talk is sent.
                enterRealTimeTalkButton.setOnClickListener { _ ->
                    onItemSelectListener?.invoke(it)
                }
            }
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Identity match works because instantiateItem returns the inflated view itself as the
            // page key.
            return view == obj
        }

    }
}
