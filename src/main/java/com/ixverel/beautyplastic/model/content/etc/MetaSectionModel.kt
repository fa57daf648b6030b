/*
 * Keeps one home section's UI state in Compose state and renders it through
 * MetaSectionItemComponent. bindData records the context and view model. Each later updateState
 * then binds the new state's nested tabs, container and carousel models through ModelBinder before
 * publishing that state. bindLevels also routes the nested models' handlers to this model's
 * callback properties, passing level and item indices. Until bindData runs, binding is skipped,
 * and bindData then binds whatever state is current. The callback lambdas read the properties only
 * when they fire, so callbacks may be assigned before or after binding.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.ixverel.beautyplastic.compose.component.item.MetaSectionItemComponent
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.content.home.EventTab
import com.ixverel.beautyplastic.model.content.home.HomeSectionType
import com.ixverel.beautyplastic.model.content.home.LauncherTab
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalCarouselEvent
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MetaSectionModel(
    private val sectionPath: String,
    val sectionType: HomeSectionType?,
) : Model(), ModelComposable, ModelDataBindable {

    init {
        id = sectionPath
        type = "home.section"
    }

    /**
     * Reading through the mutable state holder lets composables recompose when updateState stores
     * a new value.
     */
    val state: MetaSectionUiState get() = stateHolder.value

    /**
     * Starts as Skeleton and changes only through storeState.
     */
    private val stateHolder = mutableStateOf<MetaSectionUiState>(MetaSectionUiState.Skeleton)

    /**
     * These scroll states live on the model rather than being remembered in composition, so the
     * carousel and tab scroll positions last as long as this model object.
     */
    val carouselScrollState: ScrollState = ScrollState(0)

    val tabScrollState: ScrollState = ScrollState(0)

    var onCellClick: ((model: Model, position: Int) -> Unit)? = null
    var onMoreClick: ((() -> Unit))? = null
    var onCtaClick: ((() -> Unit))? = null

    /** Hospital carousel 의 이벤트 행 노출 */
    var onHospitalEventImpression: ((carouselIndex: Int, event: HospitalCarouselEvent) -> Unit)? = null

    /** Hospital carousel 의 이벤트 행 클릭 — carousel index + 이벤트 전달 */
    var onHospitalEventClick: ((carouselIndex: Int, event: HospitalCarouselEvent) -> Unit)? = null

    /** 탭 선택 시 — level index + tab index 전달 */
    var onTabClick: ((sectionIdx: Int, tabIdx: Int) -> Unit)? = null

    /** Event tab 의 상세 클릭 */
    var onEventTabDetail: ((sectionIdx: Int, tabIdx: Int) -> Unit)? = null

    /** Event tab 의 좋아요 */
    var onTabLike: ((sectionIdx: Int, tabIdx: Int) -> Unit)? = null

    /** Container 의 detail 클릭 시 invoke — level index + container 전달 */
    var onContainerClick: ((sectionIdx: Int, model: Model) -> Unit)? = null

    /** context 와 viewModel 을 기억하고 현재 state 의 cell 들을 binding 한다. */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // An updateState call made before this point stored its state unbound, so binding the
        // current state here catches it up.
        boundContext = context
        boundViewModel = viewModel
        bindLevels(state)
    }

    fun updateState(newState: MetaSectionUiState) {
        // state 를 바꾸기 전에 nested cell 들을 binding.
        bindLevels(newState)
        storeState(newState)
    }

    private var boundContext: Context? = null
    private var boundViewModel: ActionViewModel? = null

    /** 각 level 의 tabs / container / carousel 을 binding 하고 콜백을 연결한다. bind 전이면 아무것도 하지 않는다. */
    private fun bindLevels(target: MetaSectionUiState) {
        // Without a context and view model nothing is bound, and bindData binds the state later.
        val ctx = boundContext ?: return
        val vm = boundViewModel ?: return
        // levelIdx is the level's position in this list and is the value callbacks receive as
        // sectionIdx.
        target.getLevelsOrEmpty().forEachIndexed { levelIdx, level ->
            val node = level.node
            ModelBinder.bindAll(node.tabs, ctx, vm)
            node.container?.let { container ->
                ModelBinder.bind(container, ctx, vm)
                container.attachLogging { onContainerClick?.invoke(levelIdx, container) }
            }
            ModelBinder.bindAll(node.carousel, ctx, vm)
            // itemIdx counts every carousel entry, ContentMore included: for [A, B, More], A
            // reports 0 and B reports 1, while More calls onMoreClick without an index.
            node.carousel.forEachIndexed { itemIdx, item ->
                when (item) {
                    is ContentMore -> item.attachLogging { onMoreClick?.invoke() }
                    else -> {
                        item.attachLogging { onCellClick?.invoke(item, itemIdx) }
                        // Hospital carousel 의 이벤트 행 클릭 콜백.
                        if (item is Hospital) {
                            // This handler is assigned fresh on each bind, so rebinding replaces
                            // it instead of stacking a new one on top.
                            item.carouselEventClickHandler = { event -> onHospitalEventClick?.invoke(itemIdx, event) }
                        }
                    }
                }
            }
            // Only LauncherTab and EventTab get callbacks; other tab models are bound but not
            // wired.
            node.tabs.forEachIndexed { tabIdx, tab ->
                when (tab) {
                    is LauncherTab -> tab.detailHandler = { onTabClick?.invoke(levelIdx, tabIdx) }
                    is EventTab -> {
                        tab.setSelectHandler { onTabClick?.invoke(levelIdx, tabIdx) }
                        tab.setDetailLogHandler { onEventTabDetail?.invoke(levelIdx, tabIdx) }
                        tab.setLikeHandler { onTabLike?.invoke(levelIdx, tabIdx) }
                    }
                }
            }
        }
    }

    private fun storeState(state: MetaSectionUiState) {
        stateHolder.value = state
    }

    @Composable
    override fun composeContent() {
        MetaSectionItemComponent(section = this@MetaSectionModel)
    }
}
