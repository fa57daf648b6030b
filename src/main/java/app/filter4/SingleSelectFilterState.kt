/*
 * Holds a filter's options and one selected value, defaulting to no options and no selection.
 */
package app.filter4

data class SingleSelectFilterState(
    val options: List<FilterOption> = emptyList(),
    val selectedValue: String? = null
)
