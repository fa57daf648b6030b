package app.model

import review.Concern

/**
 * ConcernModel → Concern 매핑
 */
fun ConcernModel.toReviewConcern(): Concern = Concern(
    id = id,
    name = name,
    parentId = parentId,
    scheme = scheme,
)

/**
 * Concern → ConcernModel 매핑
 */
fun Concern.toConcernModel(): ConcernModel = ConcernModel(
    id = id,
    name = name,
    parentId = parentId,
    scheme = scheme,
)
