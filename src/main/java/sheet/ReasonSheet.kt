package sheet

/**
 * The reasons a user checks in a bottom sheet before an action, and the sheet's confirm button.
 * Each reason's id is what the server receives; 0 is the free-text "other" reason.
 */
object ReasonSheet {

    fun deleteReasons(): List<Pair<Int, String>> = listOf(
        1 to "작성한 글을 다른 사람이 보는게 싫어서",
        2 to "다시 작성하기 위해서",
        3 to "궁금했던 것을 이미 알게되어서",
        4 to "아무도 답변을 달아주지 않아서",
        5 to "답변 내용이 부실해서",
        0 to "기타 (직접입력)"
    )

    sealed class Action {
        /** Runs with the checked reason ids and the typed text (empty when the sheet has no field). */
        data class Confirm(val text: String, val handler: (List<Int>, String) -> Unit) : Action()
    }
}
