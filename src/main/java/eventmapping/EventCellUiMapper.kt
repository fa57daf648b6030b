package eventmapping

/**
 * Mapper registered for EventCellModel: maps to the ui model of a list item.
 */
class EventCellUiMapper
