package tab

/**
 * The tabs of the procedure area picker, in the order of ProcedureAreaSelectionViewModel's
 * selectedTab: 0 is surgery, 1 is treatments.
 */
enum class ProcedureTab(val label: String) {
    SURGERY("수술"),
    TREATMENTS("시술");

    companion object {
        val all: List<ProcedureTab> get() = entries
    }
}
