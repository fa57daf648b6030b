/*
 * Checks user text against banned words and regular expressions downloaded from the server, and
 * builds the warning shown when one is found. requestSlangAddings fills the two lists when the
 * response arrives. filter and makeFilteredText see only what has been loaded so far, so before
 * that they find nothing. The shared instance holds the lists for the whole app.
 */
package com.ixverel.beautyplastic.helper

import android.text.TextUtils

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker

import java.util.ArrayList
import java.util.regex.Pattern

class SlangFilter {
    private val slangWords = ArrayList<String>()
    private val slangRegexs = ArrayList<String>()

    companion object {
        var shared = SlangFilter()
    }

    /**
     * Plain words are checked first as case-sensitive substrings, and the first hit is reported to
     * EventTracker and returned. Each regex is then tried in list order, and the first match is
     * returned with characters up to space trimmed from both ends. With no hit the result is "".
     */
    fun filter(text: String): String? {
        for (slangWord in slangWords) {
            if (text.contains(slangWord)) {
                EventTracker.shared.slang(slangWord)
                return slangWord
            }
        }

        for (slangRegular in slangRegexs) {
            try {
                val pattern = Pattern.compile(slangRegular)
                val matcher = pattern.matcher(text)
                return if (matcher.find()) {
                    var filteredText = matcher.group(0)
                    filteredText = filteredText?.trim { it <= ' ' }
                    EventTracker.shared.slang(filteredText)
                    return filteredText
                } else {
                    continue
                }
            } catch (e: Exception) {
                // A pattern that fails to compile is skipped, and later patterns are still
                // tried.
                continue
            }
        }
        return ""
    }

    fun init() {
        // Only requests when no plain words have been loaded yet.
        if (slangWords.size == 0 )
            requestSlangAddings()
    }

    fun makeFilteredText(text: String): String {
        // For example, a text that contains the listed word "abc" yields the cant_use_word string
        // formatted with "abc", and a clean text yields "".
        val text = filter(text)
        return if (TextUtils.isEmpty(text))
            ""
        else
            Global.appContext.getString(R.string.cant_use_word).format(text)
    }

    fun requestSlangAddings() {
        val endpoint = DataRequestService.api().getResourcesTarget("common", "filters")
        NetworkManager.request(
            endpoint, {
                try {
                    // Expects {"data":[{"type":..., "items":[...]}]}. Items of type word.filter
                    // add their "word" field and items of type regex.filter add their "regex"
                    // field, while other types are ignored. Any parse error ends the loop, and
                    // entries added before it stay in the lists.
                    val itemsJson = JsonParser.parseString(it.body()).asJsonObject
                    val array = itemsJson["data"].asJsonArray
                    for (item in array) {
                        val cat = item.asJsonObject["type"].asString
                        val tmpArray = item.asJsonObject["items"].asJsonArray
                        if ("word.filter" == cat) {
                            for (word in tmpArray) {
                                slangWords.add(word.asJsonObject["word"].asString)
                            }
                        } else if ("regex.filter" == cat) {
                            for (regex in tmpArray) {
                                slangRegexs.add(regex.asJsonObject["regex"].asString)
                            }
                        }
                    }
                } catch (exception: Exception) {
                }
            }
        )
    }
}
