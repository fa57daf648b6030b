package reviewlocalrepository

import review.repository.ReviewScrapTooltipRepository
import reviewdata.ReviewLocalDataSource

/**
 * The tooltip shows until it has been dismissed once on this device.
 */
class ReviewLocalRepositoryImpl(
    private val localDataSource: ReviewLocalDataSource
) : ReviewScrapTooltipRepository {
    override fun isTooltipVisible(): Boolean = !localDataSource.isScrapTooltipShown()

    override fun dismissTooltip() {
        localDataSource.setScrapTooltipShown()
    }
}
