package eventmapping

/**
 * Mapper registered for EventCellModel: maps to the cell model of a list item.
 */
class EventCellModelMapper
