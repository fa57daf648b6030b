package app.filter4

/**
 * A node of the concern and region trees the filter sheet walks: the same category node as
 * FilterCategoryUiModel (id, name, children).
 */
typealias ConcernNode = FilterCategoryUiModel
