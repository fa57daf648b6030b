package viewholder3

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ButtonTextBinding3
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.wrapColorFont
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * Every step sets both outcomes (shown or gone, listener or null, color or transparent), so a
 * recycled view keeps nothing from the previous header.
 */
class SectionHeaderViewHolder(itemView: View) : BindingViewHolder<ButtonTextBinding3>(itemView) {
    override fun bindItem(model: Model) {
        // Model을 실제 데이터 타입으로 캐스팅
        bindSectionHeader(model as SectionHeader)
    }

    // 데이터를 뷰에 바인딩하는 로직
    fun bindSectionHeader(data: SectionHeader) {
        // 1. 라벨 텍스트 설정
        binding.textView.text = data.title?.wrapColorFont(ContextCompat.getColor(itemView.context, data.titlePointColor))?.toSpanned()

        // 2. 부제목 및 액션 버튼 설정
        data.subText?.let { subText ->
            showViews(binding.actionButton)
            binding.actionButton.text = subText
        } ?: run {
            // The button is hidden only when subText is null. An empty string still shows it.
            goneViews(binding.actionButton)
        }

        // 3. 스킴 클릭 리스너 설정
        if (!data.scheme.isNullOrEmpty()) {
            // A visible button dispatches clicks only when scheme is non-empty.
            binding.actionButton.setOnClickListener { onSchemeClick(data, it) }
        } else {
            binding.actionButton.setOnClickListener(null) // 스킴이 없으면 리스너 제거
        }

        // 4. 전체 아이템 클릭 설정
        if (data.isFullClickable || data.subImage != null) {
            // A subImage alone also makes the whole row clickable.
            binding.root.setOnClickListener { onRootClick(data, it) }
        } else {
            binding.root.setOnClickListener(null)
        }

        // 5. 배경 색상 설정
        data.backgroundColorRes?.let {
             // The value goes to setBackgroundColor unchanged, so it is used as a color value and
             // not resolved here.
             binding.root.setBackgroundColor(it)
        } ?: run {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }

        // 6. 패딩 설정
        val bottomPadding = data.sectionHeaderBottomPadding.paddingValue
        // The sizes are whole dp values, converted to pixels below. Start and end padding
        // keep their current values.
        val topPadding = data.sectionHeaderTopPadding.paddingValue

        // DP를 PX로 변환하여 패딩 적용
        binding.root.setPadding(
            binding.root.paddingStart,
            dpIntToPx(topPadding),
            binding.root.paddingEnd,
            dpIntToPx(bottomPadding)
        )
    }

    // 스킴 클릭 시 실행될 로직
    private fun onSchemeClick(header: SectionHeader, view: View) {
        header.invokeDetailHandler()
    }

    // 전체 아이템 클릭 시 실행될 로직
    private fun onRootClick(header: SectionHeader, view: View) {
        header.invokeDetailHandler()
    }

    override fun createBinding(itemView: View): ButtonTextBinding3 {
        return ButtonTextBinding3.bind(itemView)
    }
}
