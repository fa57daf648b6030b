/*
 * Renders a date field with a calendar icon and a checkbox. Tapping the field opens a platform
 * date picker only while the checkbox is unchecked. The chosen text is kept in local state for
 * display and is also passed to onSelected. A preview stacks two variants.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import java.util.Calendar
import java.util.Locale

/**
 * The unselected parameter sets the checkbox's checked state and, on first composition only,
 * whether the picker starts disabled. emptyText is the placeholder shown while selectedText is
 * empty.
 */
@Composable
fun DateFieldItemComponent(
  label: String = "",
  initialText: String = "",
  onSelected: (String) -> Unit = {},
  unselected: Boolean = true,
  emptyText: String = "시술 날짜 선택 안함",
) {
  // The date picker is only available while the "not selected" check is off
  var isPickerEnabled by remember { mutableStateOf(!unselected) }
  // This value is remembered without keys, so it is seeded once from initialText and later changes
  // to initialText do not reset it.
  var selectedText by remember { mutableStateOf(initialText) }
  // The context is read during composition because the click callback cannot read composition
  // locals.
  val context = LocalContext.current

  SingleLineTextFieldItemWithEnd(
    text = selectedText,
    placeHolder = emptyText,
    label = label,
    endImage = R.drawable.ic_calendar,
    endImageTint = SemanticColorToken.Content.Neutral.soft,
    onClick = {
      if (isPickerEnabled) {
        // A new dialog is built on every tap and always opens on today's date, not on the current
        // selectedText.
        showDatePicker(context) { date ->
          selectedText = date
          // Local state is set before the caller is notified, so the field shows the new value
          // whatever onSelected does.
          onSelected(date)
        }
      }
    },
    isReadOnly = false,
    isInputEnabled = isPickerEnabled,
    showCheckBox = true,
    isChecked = unselected,
    onCheckedChange = { checked -> isPickerEnabled = !checked },
  )
}

@Preview
@Composable
fun DateFieldItemPreview() {
  // One default instance and one labelled instance are shown in a single preview column.
  previewColumnArray(
    contents =
      arrayOf<@Composable () -> Unit>(
        { DateFieldItemComponent() },
        { DateFieldItemComponent(label = "스페셜 라벨 명칭을 표기 합니다.") },
      ),
  )
}

private fun showDatePicker(
  context: Context,
  onSelectedDate: (String) -> Unit = {},
) {
  val calendar: Calendar = Calendar.getInstance()
  // DatePickerDialog reports months zero-based, so month + 1 turns March (2) into 3. The date is
  // then formatted with the R.string.date_format resource, read through Global.instance() rather
  // than the passed context.
  val dialog: DatePickerDialog =
    DatePickerDialog(
      context,
      { _, year: Int, month: Int, dayOfMonth: Int ->
        val formattedDate: String =
          String.format(Locale.getDefault(), Global.instance().getString(R.string.date_format), year, month + 1, dayOfMonth)
        onSelectedDate(formattedDate)
      },
      calendar.get(Calendar.YEAR),
      calendar.get(Calendar.MONTH),
      calendar.get(Calendar.DAY_OF_MONTH),
    )

  // The neutral button passes its own label string instead of a date, so the field displays that
  // label and the callback receives it.
  dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "선택안함") { dialog, which ->
    onSelectedDate("선택안함")
  }
  dialog.show()
}
