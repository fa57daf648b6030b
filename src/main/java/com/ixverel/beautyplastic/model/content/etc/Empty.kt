package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.EmptyListSmallItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import resources.DrawableIds
import app.resources3.LayoutIds2

/**
 * 빈 상태 UI를 표시하기 위한 모델
 */
data class Empty(
    // 표시할 아이콘/일러스트레이션
    val icon: String? = null,
    
    // 아이콘 색상
    val iconColor: String? = "grey_400",
    
    // 빈 상태의 메인 타이틀 텍스트
    val title: String? = null,
    
    // 보충 설명 텍스트 (선택사항)
    val description: String? = null,
    
    // 뷰 높이 설정
    val viewHeight: Int? = null,

    // 버튼 타이틀
    val buttonTitle: String? = null,
    
    // 아이콘 너비
    val iconWidth: Int? = null,

    // 아이콘 높이
    val iconHeight: Int? = null,
) : Model(), ModelLayoutBindable, ModelDataBindable, ModelComposable, EmptyModelGettable {
    // Compose용 아이콘 리소스 ID
    var composeIcon: Int? = null
    
    // Compose용 배경색
    var composeBackgroundColor: androidx.compose.ui.graphics.Color? = null
    
    // Compose용 아이콘 색상
    var composeIconColor: androidx.compose.ui.graphics.Color? = null

    // Compose용 텍스트 색상 (null이면 기본 색상)
    var textColor: androidx.compose.ui.graphics.Color? = null

    // Compose용 뷰 높이
    var composeViewHeight: Dp? = null

    // Compose용 높이 설정
    var wrapContentHeight: Boolean = false

    @Composable
    override fun ComposeModel() {
        // Only DEFAULT and REGION draw anything. A null or unrecognised type renders nothing.
        when (ModelType.fromType(type)) {
            ModelType.DEFAULT, ModelType.REGION -> {
                EmptyListSmallItemComponent(
                    this,
                    textColor ?: SemanticColorToken.Content.Neutral.default,
                    (if (type == ModelType.REGION.type) 16 else 20).dp,
                )
            }

            null -> {}
        }
    }

    @Composable
    override fun composeViewControlledModel(composeBlock: ComposeBlock) {
        // Uses ModelComposable's default implementation unchanged.
        super<ModelComposable>.composeViewControlledModel(composeBlock)
    }

    companion object {
        /**
         * 기본 빈 상태 모델 생성
         *
         * @return 기본 빈 상태 모델
         */
        fun createDefault(): Empty {
            return Empty(
                title = "비었어요 타이틀 비었어요 타이틀 비었어요 타이틀 비었어요 타이틀",
                description = "비었어요 디스크립션 비었어요 디스크립션",

            ).apply {
                // composeIcon is declared in the body, not the constructor. So it is left out of
                // equals, hashCode and copy(), and a copy has no icon.
                composeIcon = DrawableIds.emptyIcon
            }
        }

        /**
         * 제목만 있는 빈 상태 모델 생성
         *
         * @return 제목만 있는 빈 상태 모델
         */
        fun createTitleOnly(): Empty {
            return Empty(
                title = "비었어요 타이틀 비었어요 타이틀 비었어요 타이틀 비었어요 타이틀",
            ).apply {
                composeIcon = DrawableIds.emptyIcon
            }
        }

        /**
         * 버튼이 있는 빈 상태 모델 생성
         *
         * @return 버튼이 있는 빈 상태 모델
         */
        fun createWithButton(): Empty {
            return Empty(
                title = "비었어요 타이틀 비었어요 타이틀 비었어요 타이틀 비었어요 타이틀",
                description = "비었어요 디스크립션 비었어요 디스크립션",
                buttonTitle = "액션 버튼",
            ).apply {
                composeIcon = DrawableIds.emptyIcon
            }
        }
    }

    /**
     * A null title or description is returned as an empty string.
     */
    override fun GetTitle(): String = title.orEmpty()
    override fun GetDescription(): String = description.orEmpty()

    /**
     * Every type, including null or unrecognised, uses the same emptyCell layout.
     */
    override fun getLayoutId(): Int {
        return when (ModelType.fromType(type)) {
            ModelType.DEFAULT -> LayoutIds2.emptyCell
            ModelType.REGION -> LayoutIds2.emptyCell
            null -> LayoutIds2.emptyCell
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {}
    enum class ModelType(val type: String) {
        DEFAULT("empty.cell"),
        REGION("empty.cell.region"),
        ;

        companion object {
            /**
             * Matches the exact type string. A null or unmatched value yields null, so
             * ComposeModel draws nothing and getLayoutId still falls back to emptyCell.
             */
            fun fromType(type: String?): ModelType? = type?.let {  entries.firstOrNull { it.type == type }
            }
        }
    }
}
