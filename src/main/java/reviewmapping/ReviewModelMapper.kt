package reviewmapping

/**
 * Mapper registered for ReviewModel: maps to the cell model of a list item.
 */
class ReviewModelMapper
