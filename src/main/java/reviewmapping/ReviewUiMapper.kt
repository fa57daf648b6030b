package reviewmapping

/**
 * Mapper registered for ReviewModel: maps to the ui model of a list item.
 */
class ReviewUiMapper
