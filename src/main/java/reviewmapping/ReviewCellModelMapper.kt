package reviewmapping

/**
 * Mapper registered for ReviewCellModel: maps to the cell model of a list item.
 */
class ReviewCellModelMapper
