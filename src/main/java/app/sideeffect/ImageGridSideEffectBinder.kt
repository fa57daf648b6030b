/*
 * Wires click, image and like callbacks onto a SideEffect that shows an image grid, on top of the
 * handlers SideEffectBinder sets. bind is the Context path: schemes go to SchemeHandler when the
 * context is an Activity, and image taps open the image viewer through RedirectHelper. bindSimple
 * is the view-model path: the same cases go through MemoViewModel.openScheme and a navigate block
 * that calls AppNavigator.openViewPager. Each override calls super first, so the parent's scrap
 * handler stays in place while its like handler is then replaced.
 */
package app.sideeffect

import android.app.Activity
import navigation.navigate
import navigation.openScheme
import android.content.Context
import app.action.TalkActions
import app.navigation2.AppNavigator
import app.sideeffect3.NavigationHelper
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.activity.hospital.SearchDoctorDetailActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2

/**
 * 이미지 그리드가 있는 사이드 이펙트 데이터를 위한 모델 바인더
 * SideEffectBinder를 상속받아 SideEffect 공통 로직 재사용
 */
class ImageGridSideEffectBinder : SideEffectBinder() {
    
    /**
     * Context path. super must run first because the parent installs the like and scrap handlers;
     * the setLikeHandler call below only takes effect because it runs afterwards.
     */
    override fun bind(data: SideEffect, context: Context, viewModel: MemoViewModel) {
        super.bind(data, context, viewModel)
        
        // detailHandler receives a generic Model, which handleModelClick narrows to SideEffect.
        data.detailHandler = { model -> handleModelClick(context, model) }
        // The grid reports the tapped index, which is used unchanged as an index into data.images.
        data.setImageClickHandler { position -> handleGridItemClick(data, context, position) }

        // 부모에서 설정한 LikeHandler 를 덮어쓴다.
        data.setLikeHandler({review -> openSideEffectDetail(viewModel, review)})
    }
    
    /**
     * View-model path, with the same super-first order as bind. The replacing like handler calls
     * the same likeAfterVerified that the parent's handler calls, so only the handler instance
     * changes.
     */
    override fun bindSimple(data: SideEffect, viewModel: MemoViewModel) {
        super.bindSimple(data, viewModel)
        
        data.detailHandler = { model -> openSchemeFromModel(viewModel, model) }
        data.setImageClickHandler { position -> handleGridItemClickWithViewModel(data, viewModel, position) }

        // 부모에서 설정한 LikeHandler 를 덮어쓴다.
        data.setLikeHandler({review -> openReviewDetail(viewModel, review)})
    }


    /**
     * This is the like handler installed by bindSimple; it forwards the review to
     * likeAfterVerified.
     */
    private fun openReviewDetail(viewModel: MemoViewModel, review: SideEffect) {
        viewModel.likeAfterVerified(review)
    }

    /**
     * This is the like handler installed by bind; it sends the like through the view model instead
     * of the parent's NetworkHelper.toggleLike call.
     */
    private fun openSideEffectDetail(viewModel: MemoViewModel, sideeffect: SideEffect) {
        viewModel.likeAfterVerified(sideeffect)
    }

    /**
     * MemoBinder용 모델 클릭 처리
     */
    private fun handleModelClick(context: Context, model: Model) {
        // Clicks on models other than SideEffect, and clicks from a non-Activity context, are
        // dropped with no effect.
        if (model is SideEffect) {
            if (context is Activity) {
                SchemeHandler.handleScheme(context, model.scheme)
            }
        }
    }
    
    /**
     * MemoViewModel용 스킴 처리
     */
    private fun openSchemeFromModel(viewModel: MemoViewModel, model: Model) {
        if (model is SideEffect) {
            viewModel.openScheme(model.scheme)
        }
    }

    /**
     * 그리드 아이템 클릭 처리 - MemoBinder용
     */
    private fun handleGridItemClick(item: SideEffect, context: Context, position: Int) {
        // position must be a valid index into item.images, or this access throws. A non-empty
        // scheme on the tapped image takes priority over opening the viewer.
        val scheme = item.images[position].scheme
        if (!scheme.isNullOrEmpty()) {
            if (context is Activity) {
                // The tracking event fires only for taps inside SearchDoctorDetailActivity, and it
                // fires before the scheme is handled. A non-Activity context skips both the event
                // and the scheme.
                if (context is SearchDoctorDetailActivity) {
                    EventTracker.track()
                }
                SchemeHandler.handleScheme(context, scheme)
            }
        } else {
            // Images with no URL become empty strings, so the list stays aligned with item.images
            // and position still points at the tapped image. For example, three images whose
            // second URL is null give [url1, "", url3].
            val imageURIs = item.images.map { it.image ?: "" }
            val imageURIsArrayList = CollectionUtils.toArrayList(imageURIs)
            val imageGrid = ImageGrid(item.images)
            // A side_effect_review cell that is not blinded is marked viewed before the pager
            // opens, and the pager call passes an extra null argument.
            if (item.type == "side_effect_review.cell" && item.isBlind != true) {
                NetworkHelper.sendView(item)
                RedirectHelper.goImageViewer(context, imageURIsArrayList, position, imageGrid, null)
            } else {
                RedirectHelper.goImageViewer(context, imageURIsArrayList, position, imageGrid)
            }
        }
    }
    
    /**
     * 그리드 아이템 클릭 처리 - MemoViewModel용
     */
    private fun handleGridItemClickWithViewModel(item: SideEffect, viewModel: MemoViewModel, position: Int) {
        val scheme = item.images[position].scheme
        if (!scheme.isNullOrEmpty()) {
            // This matches the Activity check of the Context path: only SearchDoctorViewModel2
            // also logs the tracking event, and both branches open the scheme.
            if (viewModel is SearchDoctorViewModel2) {
                EventTracker.track()
                viewModel.openScheme(scheme)
            } else {
                viewModel.openScheme(scheme)
            }
        } else {
            // The URL list is built the same way as in handleGridItemClick. This path has no
            // Context, so the pager is opened inside navigate instead of through RedirectHelper.
            val imageURIs = item.images.map { it.image ?: "" }
            val imageURIsArrayList = CollectionUtils.toArrayList(imageURIs)
            val imageGrid = ImageGrid(item.images)
            // Both branches open the same pager. The case that is not blinded only adds the view
            // report.
            if (item.type == "side_effect_review.cell" && item.isBlind != true) {
                NetworkHelper.sendView(item)
                viewModel.navigate {
                    AppNavigator.openViewPager(imageURIsArrayList, position, imageGrid)
                }
            } else {
                viewModel.navigate {
                    AppNavigator.openViewPager(imageURIsArrayList, position, imageGrid)
                }
            }
        }
    }
}
