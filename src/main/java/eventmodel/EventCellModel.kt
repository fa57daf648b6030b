package eventmodel

/**
 * An event shown as a list cell. The component's mapper registries are keyed by this class.
 */
class EventCellModel
