package viewholder3

import android.view.View
import app.ui.binding.SectionHeaderBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class SectionHeaderBannerViewHolder(itemView: View) : BindingViewHolder<SectionHeaderBinding>(itemView) {
    override fun bindItem(model: Model) {
        // Model을 실제 데이터 타입으로 캐스팅
        bindSectionHeader(model as SectionHeader)
    }

    // 데이터를 뷰에 바인딩하는 로직
    fun bindSectionHeader(data: SectionHeader) {
        // All binding is delegated to bind on the root view. This holder keeps no state
        // itself.
        binding.root.bind(data)
    }

    override fun createBinding(itemView: View): SectionHeaderBinding {
        return SectionHeaderBinding.bind(itemView)
    }
}
