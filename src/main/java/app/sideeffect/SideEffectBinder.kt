package app.sideeffect

import android.content.Context
import app.action.TalkActions
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

/**
 * SideEffect 모델의 공통 바인딩 로직을 관리하는 기본 바인더
 * 모든 SideEffect 기반 모델(DefaultSideEffectBinder, ImageGridSideEffectBinder 등)의 부모 클래스
 */
open class SideEffectBinder : ModelBinder<SideEffect> {
    
    override fun supports(model: Model): Boolean {
        return super.supports(model)
    }
    
    /**
     * Sets the Context handlers: a like opens a confirm dialog and a scrap opens a video.
     * Subclasses that call this and then set a handler again replace the one set here.
     */
    override fun bind(data: SideEffect, context: Context, viewModel: MemoViewModel) {
        // Context 버전: SideEffect 핸들러 설정
        data.setLikeHandler { sideEffect -> showConfirm(context, sideEffect, viewModel) }
        data.setScrapHandler { sideEffect -> showDetail(context, sideEffect) }
    }
    
    /**
     * Routes both handlers through the view model instead of a Context, so nothing is shown
     * directly from here.
     */
    override fun bindSimple(data: SideEffect, viewModel: MemoViewModel) {
        // MemoViewModel 버전: SideEffect 핸들러 설정
        data.setLikeHandler { sideEffect -> sendToViewModel(viewModel, sideEffect) }
        data.setScrapHandler { sideEffect -> sendToViewModelAsAction(viewModel, sideEffect) }
    }
    

    /**
     * LikeHandler 처리: 콜백에서 isLiked 가 true 이면 좋아요 상태를 갱신
     */
    private fun showConfirm(context: Context, sideEffect: SideEffect, viewModel: MemoViewModel) {
        NetworkHelper.toggleLike(context, sideEffect, {
            // A null isLiked counts as not liked, so the like state is left unchanged.
            if (sideEffect.isLiked == true) {
                ContentUpdateHelper.setUpdateVariable(sideEffect)
            }
        })
    }
    
    /**
     * ScrapHandler 처리 (Context 버전)
     */
    private fun showDetail(context: Context, sideEffect: SideEffect) {
        NetworkHelper.toggleScrap(context, sideEffect)
    }
    
    /**
     * MemoViewModel로 사이드 이펙트 데이터 전달
     */
    private fun sendToViewModel(viewModel: MemoViewModel, sideEffect: SideEffect) {
        viewModel.likeAfterVerified(sideEffect)
    }
    
    /**
     * MemoViewModel로 사이드 이펙트 데이터 전달 (ScrapHandler)
     */
    private fun sendToViewModelAsAction(viewModel: MemoViewModel, sideEffect: SideEffect) {
        viewModel.scrapAfterVerified(sideEffect)
    }

    
}
