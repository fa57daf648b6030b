/*
 * Shows the like and scrap toggle buttons for a post, a side effect or an event memo, and passes
 * their clicks to the model. The constructor inflates the binding and applies the icon attributes.
 * Callers then call one setPostOption overload. With a Post, the checked states follow the model's
 * observables, which stay bound until the activity is destroyed and are also held in disposables.
 * reset cancels those subscriptions and restores the unchecked, visible defaults, so a reused view
 * should be reset before it is bound again.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.CustomviewPostActionBinding
import subscriptions.CompositeDisposable
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.Styleable

/**
 * [Post]의 좋아요/스크랩 버튼 이벤트 처리.
 */
class PostActionView: FrameLayout {

    /**
     * Inflated with attachToRoot false, because the constructor adds the root itself. The first
     * access creates it.
     */
    private val binding: CustomviewPostActionBinding by lazy {
        CustomviewPostActionBinding.inflate(
            LayoutInflater.from(context), this, false
        )
    }

    val postScrapButton: CheckableImageButton
        get() = binding.postScrapButton

    val scrapTooltipView: TooltipView
        get() = binding.tooltipView

    private val disposables = CompositeDisposable()

    /**
     * addView runs before the icons are applied, and both go through the same lazy binding.
     */
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        addView(binding.root)
        recognizePostOptionAttr(context, attributeSet)
    }

    private fun recognizePostOptionAttr(context: Context, attributeSet: AttributeSet?) {
        // The attributes are read inside apply, before recycle returns the TypedArray.
        context.obtainStyledAttributes(attributeSet, Styleable.PostActionView).apply {
            setTypedArrayAttr(this)
        }.recycle()
    }

    private fun setTypedArrayAttr(typedArray: TypedArray) {
        // Falls back to the default drawable when the layout does not set the attribute.
        val resLike = typedArray.getResourceId(Styleable.PostActionView_likeIcon, DrawableRes.ic_post_like)
        val resScrap = typedArray.getResourceId(Styleable.PostActionView_scrapIcon, DrawableRes.ic_post_scrap)
        binding.apply {
            postLikeButton.setImageResource(resLike)
            postScrapButton.setImageResource(resScrap)
        }
    }

    /**
     * Disposes the previous post's observers so they no longer toggle these buttons, and brings
     * back the scrap button that the SideEffect overload hides.
     */
    fun reset() {
        disposables.clear()
        binding.postLikeButton.setChecked(false)
        binding.postScrapButton.setChecked(false)
        binding.postScrapButton.visibility = View.VISIBLE
    }

    private fun bindPostSubscriptions(post: Post) {
        post.run {
            // 구독은 액티비티가 있을 때만, DESTROY 시점까지 유지
            disposableActivity?.let { activity ->
                val dispose = isLikedVariable
                        .asObservable()
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe {
                            // Emissions are untyped and are cast before use.
                            val isLiked = it as Boolean
                            binding.postLikeButton.setChecked(isLiked)
                        }
                // Kept here as well, so reset can end the subscription before DESTROY.
                disposables.add(dispose)

                val dispose2 = isScrapedVariable
                        .asObservable()
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe {
                            val isScraped = it as Boolean
                            binding.postScrapButton.setChecked(isScraped)
                        }
                disposables.add(dispose2)
            }
        }

        // The click only notifies the post. The new checked state comes back through
        // isLikedVariable when an activity is present.
        binding.postLikeButton.setOnClickListener {
            post.invokeLikeHandler()
        }

        binding.postScrapButton.setOnClickListener {
            post.invokeScrapHandler()
        }

    }


    private fun bindSideEffect(sideEffect: SideEffect) {
        sideEffect.apply {
            // The side effect pushes its liked state into the button through this handler.
            setIsLikedHandler {
                binding.postLikeButton.setChecked(it)
            }
        }

        binding.postLikeButton.setOnClickListener {
            sideEffect.runLike()
        }
    }

    /**
     * Sets the current values first, so the buttons are correct even when no activity is available
     * to subscribe.
     */
    fun setPostOption(post: Post) {
        binding.also{
            it.postLikeButton.setChecked(post.isLiked)
            it.postScrapButton.setChecked(post.isScraped)
        }
        bindPostSubscriptions(post)
    }

    fun setPostOption(sideEffect: SideEffect) {
        binding.also{
            // A null isLiked counts as not liked.
            it.postLikeButton.setChecked(sideEffect.isLiked == true)
            it.postScrapButton.visibility = View.GONE
        }
        bindSideEffect(sideEffect)
    }

    fun setPostOption(eventAskMemo: EventAskMemo) {
        (binding.postLikeButton).apply {
            // Set once with no subscription. A click passes the memo to its optional handler and
            // does nothing if the handler is null.
            setChecked(eventAskMemo.isLiked())
            setOnClickListener {
                eventAskMemo.likeHandler?.invoke(eventAskMemo)
            }
        }
        (binding.postScrapButton).apply{
            setChecked(eventAskMemo.isScraped())
            setOnClickListener {
                eventAskMemo.scrapHandler?.invoke(eventAskMemo)
            }
        }
    }

}
