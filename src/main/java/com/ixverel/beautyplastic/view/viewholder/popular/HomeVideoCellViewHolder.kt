/*
 * Binds one Video into a list cell. bindByModel loads the video into the item view and wires its
 * taps to the detail screen and to a show-all handler supplied from outside. It then sets the
 * show-all row, the divider and the bottom margin according to the video's mode.
 * clearSubscriptions drops the thumbnail when the holder is cleared.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixverel.beautyplastic.databinding.ViewholderHomeVideoCellBinding
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.VideoItemView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class HomeVideoCellViewHolder(var holder: View) : ModelBindingViewHolder<ViewholderHomeVideoCellBinding, Video>(holder) {

    private val popularVideoLayout by lazy { binding.popularVideoLayout } // 전체보기 버튼 컨테이너
    private val showAllButton by lazy { binding.popularVideoButton } // 전체보기 버튼
    private val videoItemView: VideoItemView by lazy { binding.videoItem } // 비디오 View
    private val videoDiv by lazy { binding.videoDiv } // 구분선

    /**
     * Assigned by the owner of the holder; while it is null, tapping the show-all button does
     * nothing.
     */
    var showAllHandler: Runnable? = null

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        videoItemView.clearThumbnail()
    }

    override fun bindByModel(data: Video) {

        videoItemView.setVideo(data)
        popularVideoLayout.visibility = if (data.mode == Video.Mode.HOME) View.VISIBLE else View.GONE // 전체 보기 표시
        // The divider starts visible here, and the when below hides it for HOME and LIST, so only
        // the other modes keep it.
        videoDiv.visibility = View.VISIBLE // 구분선 표시

        videoItemView.setOnClickListener { data.runDetail() } // 영상 상세 화면
        showAllButton.setOnClickListener { showAllHandler?.run() } // 전체 보기 핸들러

        when (data.mode) {
            Video.Mode.HOME -> { // 홈 화면에서는 구분선 없이 하단 Margin 값을 준다.
                videoDiv.visibility = View.GONE
                // Only HOME replaces the item's layout params, giving it full width, wrapped
                // height and a 7dp bottom margin.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.setMargins(0, 0, 0, ViewUtil.dpToPixel(7))
                videoItemView.layoutParams = lp
            }
            Video.Mode.LIST -> { // 목록에서는 전체 보기 없음, 구분선 표시 안함
                videoDiv.visibility = View.GONE
            }
            else -> { }
        }

    }

    override fun createBinding(itemView: View): ViewholderHomeVideoCellBinding {
        return ViewholderHomeVideoCellBinding.bind(itemView)
    }
}
