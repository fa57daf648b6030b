/*
 * Turns a paged JSON response string into a flat list of Gettable items plus page links. The
 * root's "data" is either an array, mapped entry by entry through ModelMapper with "section."
 * entries expanded into their nested items, or one object mapped alone. Which links are read from
 * meta.pagination.links depends on the requested PageDirection. Any parse failure is caught and
 * logged, and whatever was collected before it is still returned.
 */
package com.pritalix.android.data

import app.network2.DateGsonProvider
import com.pritalix.android.data.common.PageDirection
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ListModelMapper {
    fun map(jsonString: String?, pageDirection: PageDirection = PageDirection.Current): ParseResult {
        // Null or empty input short-circuits to an empty ParseResult with no links.
        return if (jsonString.isNullOrEmpty()) ParseResult()
        else {
            val models =
                mutableListOf<Model>()
            var next: PageDirection.Next? = null
            var previous: PageDirection.Previous? = null

            try {
                DateGsonProvider().gson

                val root = JsonParser.parseString(jsonString).asJsonObject

                if (root["data"].isJsonArray) {
                    root["data"].asJsonArray.run {
                        iterator().forEach {
                            val data = it.asJsonObject

                            val type = data["type"].asString

                            if (type.startsWith("section.")) {

                                /**
                                 * 혹시 타이틀 있는 섹션타입은 추가.
                                 */
                                if (data.has("title")) {
                                    models.add(ModelMapper.map(data.asJsonObject))
                                }

                                // A missing "items" skips this loop, but a non-object value throws
                                // and ends all parsing.
                                data["items"]?.asJsonObject?.get("data")?.asJsonArray?.forEach {
                                    models.add(ModelMapper.map(it.asJsonObject))
                                }

                                // The when below overwrites this for Next and Current; under
                                // Previous this value survives.
                                next = parseNextLink(root)
                            } else {
                                models.add(ModelMapper.map(data))
                            }
                        }
                    }
                } else {
                    models.add(ModelMapper.map(root["data"].asJsonObject))
                }

                parseOverlayFloatingButton(root)

                // Current, the default, reads both links; Next or Previous reads only its own
                // link.
                when (pageDirection) {
                    is PageDirection.Next -> {
                        next = parseNextLink(root)
                    }

                    is PageDirection.Previous -> {
                        previous = parsePrevLink(root)
                    }

                    else -> {
                        next = parseNextLink(root)
                        previous = parsePrevLink(root)
                    }
                }

            } catch (e: Exception) {
                // Example: if the third array entry lacks "type", the exception lands here; the
                // first two models are kept and unset links stay null.
                e.printStackTrace()
            }

            // Models that implement no Gettable, such as Model.empty(), are dropped here.
            ParseResult(models.mapNotNull { it.toGettable() }, next, previous)
        }
    }

    /**
     * Walks meta.pagination.links.next; a missing level or a JSON null link throws and becomes
     * null.
     */
    private fun parseNextLink(json: JsonObject): PageDirection.Next? =
        try {
            PageDirection.Next(json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["next"].asString)
        } catch (e: Exception) {
            null
        }

    private fun parsePrevLink(json: JsonObject): PageDirection.Previous? =
        try {
            PageDirection.Previous(json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["prev"].asString)
        } catch (e: Exception) {
            null
        }

    /**
     * 아직 처리하는 내용 없음
     */
    private fun parseOverlayFloatingButton(json: JsonObject) {
    }

    /**
     * A null next or previous means no link was found for that direction.
     */
    data class ParseResult(
        val items: List<Gettable> = emptyList(),
        val next: PageDirection.Next? = null,
        val previous: PageDirection.Previous? = null,
    )
}
