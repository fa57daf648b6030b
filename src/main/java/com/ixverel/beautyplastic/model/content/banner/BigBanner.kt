package com.ixverel.beautyplastic.model.content.banner

data class BigBanner constructor(
    private val titleTop: String? = null,
    private val titleBottom: String? = null,
    private val description: String? = null,
    private val impressionKey: String? = null
): BrariZo(), BigBannerGettable {
    /**
     * image comes from BrariZo; null maps to an empty string.
     */
    override fun GetBackgroundImage() = image ?: ""

    override fun GetDescription() = description ?: ""

    /**
     * A null isAd counts as not an ad.
     */
    override fun GetIsAdBadge() = isAd == true

    override fun GetSubTitle() = titleBottom ?: ""

    override fun GetTitle() = titleTop ?: ""

    /**
     * 노출 키를 반환.
     *
     * - `impressionKey`가 null/비어 있으면 `id`로 폴백
     */
    fun resolveImpressionKey(): String? = impressionKey?.takeIf { it.isNotEmpty() } ?: id
}
