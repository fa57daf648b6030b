/*
 * Content model for a blind count block holding a rank, a defamation count, a restore count and a
 * ranking list. Its type string picks the presentation: "blind_count.cell" uses the blindCountCell
 * layout, BlindCountBinder for view binding and BlindCountCellComponent in Compose. Any other type
 * uses the blindCount layout, no view binding and the shared ModelViewHolderMapper. The getters
 * turn raw counts into display text and map the private ranking wrapper into component items.
 */
package com.ixverel.beautyplastic.model.content.hospital

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.item.BlindCountCellComponent
import com.ixverel.beautyplastic.compose.component.item.BlindCountRanking
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.hospital.ui.BlindCountBinder
import app.resources3.LayoutIds2

/** 병원 블라인드 카운트 컨텐츠 모델 */
class BlindCount : Model(), ModelLayoutBindable,
    ModelDataBindable, ModelComposable, BlindCountGettable {

    /**
     * JvmName renames the generated property getters so they do not clash with the explicit
     * getDefamationCount, getRank and getRestoreCount functions, which share the same JVM
     * signature.
     */
    @get:JvmName("defamationCountValue") var defamationCount: Int = 0
    @get:JvmName("rankValue") var rank: Int = 0
    /**
     * Null when no ranking is present, in which case getRankingList gives an empty list.
     */
    private var items: WRanking? = null
    @get:JvmName("restoreCountValue") var restoreCount: Int = 0
    private var notice: String = ""

    /** 랭킹 항목 */
    data class Ranking(
        val rank: Int,
        val hospitalName: String?,
        val defamationCount: Int,
        val isDefamationHospital: Boolean
    )

    /** 랭킹 목록 래퍼 */
    private data class WRanking(
        val data: List<Ranking>?
    )

    override fun getLayoutId(): Int? {
        return if (type == "blind_count.cell") {
            LayoutIds2.blindCountCell
        } else {
            LayoutIds2.blindCount
        }
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        if (type == "blind_count.cell") {
            // Any other type binds nothing here.
            BlindCountBinder().bind(this, context, viewModel)
        }
    }

    override fun getDefamationCount(): Int {
        return defamationCount
    }

    fun getDefamationCountRaw(): Int {
        return defamationCount
    }

    fun getRank(): Int {
        return rank
    }

    fun getRankingList(): List<Ranking> {
        return items?.data ?: emptyList()
    }

    override fun getRestoreCountText(): String {
        // For example, restoreCount 3 gives "3건".
        return "${restoreCount}건"
    }

    override fun getRankingItems(): List<BlindCountRanking> {
        return getRankingList().map {
            BlindCountRanking(
                rank = it.rank,
                hospitalName = it.hospitalName,
                defamationCount = it.defamationCount,
                isDefamationHospital = it.isDefamationHospital
            )
        }
    }

    override fun getActionCallback(): () -> Unit {
        val model = this
        // Captures this model so the returned lambda calls its detail handler whenever it is run
        // later.
        return { model.invokeDetailHandler() }
    }

    override fun getRankText(): String {
        return "${rank}위"
    }

    fun getRestoreCount(): Int {
        return restoreCount
    }

    @Composable
    override fun ComposeModel() {
        if (type == "blind_count.cell") {
            BlindCountCellComponent(this)
        } else {
            // Types other than the cell type fall back to the shared composable mapper.
            ModelViewHolderMapper.mapComposable(this)
        }
    }

    @Composable
    override fun composeViewControlledModel(block: ComposeBlock) {
        // Names ModelComposable explicitly to run that supertype's implementation.
        super<ModelComposable>.composeViewControlledModel(block)
    }
}
