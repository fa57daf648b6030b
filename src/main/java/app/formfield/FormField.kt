package app.formfield

sealed class FormField {

    /**
     * 아이템 선택 UI
     */
    data class SelectOption(
        val options: List<Option>,
    ) : FormField() {
        data class Option(
            val id: String,
            val text: String,
        )
    }

    /**
     * initialDate is a String while the bounds are Long timestamps, so callers convert between the
     * two.
     */
    data class DatePicker(
        val initialDate: String? = null,
        val maxDate: Long? = null, // 선택 가능한 최대 날짜 (타임스탬프)
        val minDate: Long? = null  // 선택 가능한 최소 날짜 (타임스탬프)
    ) : FormField()
}
