package viewholder3

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.binding.ImageButtonBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

/**
 * 하단 상단 이동 버튼을 바인딩하는 ViewHolder.
 *
 * - 버튼 클릭 시 [Footer.scrollOnTopHandler]를 호출한다.
 */
class FooterViewHolder(itemView: View) :
    BindingViewHolder<ImageButtonBinding>(itemView) {

    // View Binding (lazy 초기화)
    private val button: AppCompatImageButton by lazy { binding.button }

    /**
     * 제네릭 Model 타입을 캐스팅하여 바인딩 로직을 실행합니다.
     */
    override fun bindItem(model: Model) {
        // Throws ClassCastException if the model is null or not a Footer.
        bindFooter(model as Footer)
    }

    /**
     * Footer 데이터를 사용하여 뷰를 바인딩하고 클릭 리스너를 설정합니다.
     */
    fun bindFooter(data: Footer) {
        // Each bind replaces the earlier listener, so a recycled holder never calls the handler of
        // a previous footer.
        button.setOnClickListener { onFooterClick(data, it) }
    }

    /**
     * 버튼 클릭 시 호출되는 내부 리스너입니다.
     */
    private fun onFooterClick(footer: Footer, button: View?) {
        // A null handler makes the click a no-op. The clicked view is not used.
        footer.scrollOnTopHandler?.invoke()
    }

    /**
     * ViewBinding 객체를 생성합니다. (BindingViewHolder의 추상 함수 구현)
     * ImageButtonBinding의 bind 메서드를 사용합니다.
     */
    override fun createBinding(itemView: View): ImageButtonBinding {
        return ImageButtonBinding.bind(itemView)
    }
}
