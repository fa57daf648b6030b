package com.ixverel.beautyplastic.view.input

import android.text.Editable
import android.text.TextWatcher
import android.text.style.TtsSpan
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats the digits typed into a field as a currency amount for the default locale.
 * Formatting stops once non-digit text is inserted and resumes after the field is cleared.
 */
class CurrencyPriceTextWatcher : TextWatcher {

    private var selfChange = false
    private var stopFormatting = false

    @Synchronized
    override fun afterTextChanged(s: Editable?) {
        if (stopFormatting) {
            // While stopped, formatting stays off as long as the field holds text; clearing it
            // (null or empty) turns formatting back on for the next edit.
            stopFormatting = s != null && s.isNotEmpty()
            return
        }
        // to avoid to re-call when self text changed
        if (selfChange) {
            return
        }
        // Set before replace(), which calls this watcher again; the check above makes that nested
        // call return at once.
        selfChange = true
        // Keeps only digits, so separators and symbols from the previous formatting pass are
        // dropped before reformatting.
        val raw = s.toString().replace("\\D".toRegex(), "")
        if (raw.isNotEmpty()) {
            val currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            val formatted = currencyFormat.format(BigDecimal(raw).movePointLeft(currencyFormat.maximumFractionDigits))
            val spans = s?.getSpans(0, s.length, TtsSpan::class.java)
            if (spans != null) {
                for (span in spans) {
                    s?.removeSpan(span)
                }
            }
            s?.replace(0, s.length, formatted)
        }
        selfChange = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Edits made by this watcher's own replace, or made while stopped, are not checked.
        if (selfChange || stopFormatting) {
            return
        }
        // detect paste event and stop formatting
        if (count > 0 && hasSeparator(s, start, count)) {
            stopFormatting()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (selfChange || stopFormatting) {
            return
        }
        // optimize the case where a paste took place
        if (count > 0 && hasSeparator(s, start, count)) {
            stopFormatting()
        }
    }

    private fun stopFormatting() {
        stopFormatting = true
    }

    /**
     * True if any character in [start, start + count) is not a digit. Null text has none.
     */
    private fun hasSeparator(s: CharSequence?, start: Int, count: Int): Boolean {
        if (s == null) {
            return false
        }
        for (i in start until start + count) {
            if (!Character.isDigit(s[i])) {
                return true
            }
        }
        return false
    }

}
