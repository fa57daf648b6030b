/*
 * Keeps one process-wide filter made of plain words and regex patterns, which are downloaded from
 * the server and appended to two lists. ensureLoaded or fetchFilters starts the download, and
 * parseFilters fills the lists when the call succeeds. findMatch then checks a message against the
 * words first and the patterns second, and logs any hit. maskText turns a hit into a formatted
 * warning string. Each successful fetch appends without clearing, so repeated fetches leave
 * duplicate entries.
 */
package com.ixverel.beautyplastic.helper

import android.text.TextUtils
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import java.util.regex.Pattern
import retrofit2.Response

class ProfanityFilter {
    private val wordList: ArrayList<String> = ArrayList()
    private val regexList: ArrayList<String> = ArrayList()


    companion object {
        private val instance: ProfanityFilter? = ProfanityFilter()

        fun getInstance(): ProfanityFilter? {
            return instance
        }
    }

    /**
     * Expects an object whose "data" array holds entries with a "type" and an "items" array, and
     * skips unknown types. Any parse failure ends parsing silently and keeps the entries added so
     * far.
     */
    private fun parseFilters(response: Response<String>) {
        try {
            val rs = response.body() as String
            val jRes = JsonParser.parseString(rs).asJsonObject
            val dArr = jRes.get("data").asJsonArray
            for (v in dArr) {
                val type = v.asJsonObject.get("type").asString
                val items = v.asJsonObject.get("items").asJsonArray
                if ("regex.filter" == type) {
                    for (e in items) {
                        val regex = e.asJsonObject.get("regex").asString
                        regexList.add(regex)
                    }
                } else if ("word.filter" == type) {
                    for (e in items) {
                        val word = e.asJsonObject.get("word").asString
                        wordList.add(word)
                    }
                }
            }
        } catch (ignore: java.lang.Exception) {
        }
    }

    fun findMatch(msg: String): String? {
        // Words are matched as case-sensitive substrings, and the first word in list order wins.
        for (word in wordList) {
            if (msg.contains(word)) {
                EventTracker.logFilteredWord(word)
                return word
            }
        }

        // The first pattern that finds a match decides the result. An exception from compiling or
        // matching ends the regex scan, so the method falls through to the empty-string result.
        for (regex: String in regexList) {
            try {
                val m = Pattern.compile(regex).matcher(msg)
                if (m.find()) {
                    val text: String? = m.group(0)
                    var trimmed: String? = null
                    if (text != null) {
                        // trim leading and trailing characters up to ' '
                        var st = 0
                        var end = text.length - 1
                        var trim = false
                        // Moves st forward past characters with code 32 or below, then moves end
                        // back the same way. For "  ab " this gives st 2, end 3 and "ab". A match
                        // that is all blanks leaves st past end and yields an empty string.
                        while (st <= end) {
                            val ch = (if (!trim) {
                                text[st]
                            } else {
                                text[end]
                            }).code <= 32
                            if (!trim) {
                                if (ch) {
                                    st++
                                } else {
                                    trim = true
                                }
                                continue
                            } else {
                                if (!ch) {
                                    break
                                }
                                end--
                            }
                        }
                        trimmed = text.subSequence(st, end + 1).toString()
                    }
                    EventTracker.logFilteredWord(trimmed)
                    return trimmed
                }
            } catch (ignore: Exception) {
                break
            }
        }
        // An empty string, not null, signals that nothing matched.
        return ""
    }

    fun ensureLoaded() {
        // Only the word list is checked, so a filter set with patterns but no words is fetched
        // again on every call.
        if (wordList.size == 0) {
            fetchFilters()
        }
    }

    fun maskText(text: String): String {
        val found = findMatch(text)
        // A null or empty result from findMatch both mean there is no warning to show.
        if (TextUtils.isEmpty(found)) return ""
        val msgFmt = Global.appContext.getString(R.string.filtered_word_message)
        return String.format(msgFmt, found)
    }

    fun fetchFilters() {
        val call =
            ServerUrlConfig.getApiService().getResource("common", "filters")
        NetworkManager.executeWithSuccess(call) { response -> parseFilters(response) }
    }
}
