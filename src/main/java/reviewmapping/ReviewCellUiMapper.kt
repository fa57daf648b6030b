package reviewmapping

/**
 * Mapper registered for ReviewCellModel: maps to the ui model of a list item.
 */
class ReviewCellUiMapper
