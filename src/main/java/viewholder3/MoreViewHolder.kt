package viewholder3

import android.view.View
import app.ui.binding.LabelBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * 컨텐츠목록 더보기 클릭을 위한 ViewHolder.
 */
class MoreViewHolder(itemView: View) : BindingViewHolder<LabelBinding>(itemView) {

    /**
     * The cast throws if the model is null or another type, so this holder must only be paired
     * with ContentMore.
     */
    override fun bindItem(model: Model?) {
        // Model을 ContentMore 타입으로 캐스팅하여 데이터를 바인딩합니다.
        bindMore(model as ContentMore)
    }

    /**
     * ContentMore 데이터를 사용하여 뷰를 바인딩하고 클릭 리스너를 설정합니다.
     */
    fun bindMore(data: ContentMore) {
        // 전체 아이템 뷰에 클릭 리스너 설정 (더보기 클릭)
        itemView.setOnClickListener { onMoreClick(data, it) }
    }

    /**
     * 클릭 시 호출되는 내부 리스너
     */
    private fun onMoreClick(more: ContentMore, view: View?) {
        // Only the model decides what happens on click. The clicked view argument is ignored.
        more.invokeDetailHandler()
    }

    /**
     * ViewBinding 객체를 생성합니다.
     */
    override fun createBinding(itemView: View): LabelBinding {
        // LabelBinding의 bind 메서드를 사용하여 바인딩 객체를 생성합니다.
        return LabelBinding.bind(itemView)
    }
}
