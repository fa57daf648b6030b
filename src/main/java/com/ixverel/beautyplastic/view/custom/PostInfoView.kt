/*
 * Shows labelled view, scrap, like and comment counts, each formatted by
 * FormatUtils.formatKoreanCount. Counts come from one of three sources. A Post feeds them through
 * observables and a scrap handler. An EventAskMemo gives a one-time snapshot. A SideEffect feeds
 * handlers and hides the scrap and comment rows. Post subscriptions are stored both in this view's
 * disposables and in the caller's detachDisposable, so either reset or the caller can end them.
 * reset blanks every text and restores visibility for the next bind.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.utils.FormatUtils
import subscriptions.CompositeDisposable
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import com.ixverel.beautyplastic.R.string as ResourceIds2

class PostInfoView: FrameLayout {

    /**
     * Inflated with attachToRoot false and added in the constructor. The TextView lookups below
     * search this view lazily.
     */
    private val view : View by lazy {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(LayoutIds2.view_post_info, this, false)
    }

    private val postViewCountText: TextView by lazy {
        view.findViewById(ResourceIds.post_view_count_text)
    }

    private val postScrapCountText: TextView by lazy {
        view.findViewById(ResourceIds.post_scrap_count_text)
    }

    private val postLikeCountText: TextView by lazy {
        view.findViewById(ResourceIds.post_like_count_text)
    }

    private val postCommentCountText: TextView by lazy {
        view.findViewById(ResourceIds.post_comment_count_text)
    }

    private val disposables = CompositeDisposable()

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        addView(view)
    }

    /**
     * [Post]의 스크랩/조회/좋아요/댓글 수를 표시하고, 값이 바뀌면 갱신한다.
     */
    fun bindPost(post: Post, detachDisposable: CompositeDisposable) = post.run {
        // The scrap count is written once from the current value. Later changes arrive through
        // scrapCountHandler instead of an observable.
        postScrapCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_scrap_count)} ${FormatUtils.formatKoreanCount(scrapCount)}"

        val dispose = viewCountVariable
                .asObservable()
                .subscribe {
                    // Emissions are untyped. Each one is cast to a nullable Int and unwrapped
                    // before formatting.
                    val count = it as Int?
                    postViewCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_view_count)} ${FormatUtils.formatKoreanCount(count!!)}"
                }
        disposables.add(dispose)
        // Registered in both containers, so clearing either one disposes the subscription.
        detachDisposable.add(dispose)


        // Assigning the handler replaces any handler set by an earlier bind of the same post.
        scrapCountHandler = {
            val count = it
            postScrapCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_scrap_count)} ${FormatUtils.formatKoreanCount(count)}"
        }

        val dispose2 = likeCountVariable
                .asObservable()
                .subscribe {
                    val count = it as Int?
                    postLikeCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_like_count)} ${FormatUtils.formatKoreanCount(count!!)}"
                }

        disposables.add(dispose2)
        detachDisposable.add(dispose2)

        val dispose3 = commentCountVariable
                .asObservable()
                .subscribe {
                    val count = it as Int?
                    postCommentCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_comment_count)} ${FormatUtils.formatKoreanCount(count!!)}"
                }
        disposables.add(dispose3)
        detachDisposable.add(dispose3)
    }

    fun setPostInfo(eventAskMemo: EventAskMemo) {
        // A snapshot only. Nothing updates these texts until the next call.
        postViewCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_view_count)} ${FormatUtils.formatKoreanCount(eventAskMemo.getViewCount())}"
        postScrapCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_scrap_count)} ${FormatUtils.formatKoreanCount(eventAskMemo.getScrapCountValue())}"
        postLikeCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_like_count)} ${FormatUtils.formatKoreanCount(eventAskMemo.getLikeCountValue())}"
        postCommentCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_comment_count)} ${FormatUtils.formatKoreanCount(eventAskMemo.getCommentCountValue())}"

    }

    fun setPostInfo(sideEffect: SideEffect?) {
        // A null side effect leaves the current texts and visibility untouched.
        if(sideEffect == null) return

        // Missing counts are shown as 0.
        val viewCount = sideEffect.getViewCount() ?: 0
        val likeCount = sideEffect.likeCount ?: 0
        postViewCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_view_count)} ${FormatUtils.formatKoreanCount(viewCount)}"
        // Uses the side-effect like label rather than the post like label.
        postLikeCountText.text = "${Global.requireAppContext().getString(ResourceIds2.side_effect_like_count)} ${FormatUtils.formatKoreanCount(likeCount)}"
        // Hidden for side effects. reset makes both rows visible again.
        postScrapCountText.visibility = View.GONE
        postCommentCountText.visibility = View.GONE

        // These handlers keep the view and like texts current after binding.
        sideEffect.setViewCountHandler {
            val count = it
            postViewCountText.text = "${Global.requireAppContext().getString(ResourceIds2.post_view_count)} ${FormatUtils.formatKoreanCount(count)}"
        }

        sideEffect.setLikeCountHandler {
            val count = it
            postLikeCountText.text = "${Global.requireAppContext().getString(ResourceIds2.side_effect_like_count)} ${FormatUtils.formatKoreanCount(count)}"
        }
    }

    /**
     * Clears only this view's container. It blanks the texts so a reused view shows no stale
     * counts before the next bind.
     */
    fun reset() {
        disposables.clear()
        postViewCountText.text = ""
        postLikeCountText.text = ""
        postCommentCountText.text = ""
        postScrapCountText.text = ""

        postViewCountText.visibility = View.VISIBLE
        postLikeCountText.visibility = View.VISIBLE
        postCommentCountText.visibility = View.VISIBLE
        postScrapCountText.visibility = View.VISIBLE
    }
}
