package com.ixverel.beautyplastic.model.content.babisale

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.home.babisale.BabiSaleVoucherSectionComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

/**
 * 바비세일 쿠폰 섹션 모델.
 */
data class BabiSaleVoucherSection(
    val vouchers: List<BabiSaleVoucher>,
    /** 상단 구분선 표시 여부. */
    val hasTopDivider: Boolean = false,
): Model(), ModelComposable {

    /** 쿠폰 발급 클릭 콜백 — 호스트에서 주입한다. */
    var onIssueClick: ((BabiSaleVoucher) -> Unit)? = null

    /**
     * onIssueClick is declared in the body, so equals, hashCode and copy() ignore it; a copied
     * section starts with a null callback.
     */
    @Composable
    override fun ComposeModel() {
        BabiSaleVoucherSectionComponent(this)
    }

}
