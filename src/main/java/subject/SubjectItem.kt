package subject

/**
 * One line of an event's subject list: an attribute's name and its values joined for display.
 */
data class SubjectItem(
    val name: String,
    val value: String,
)
