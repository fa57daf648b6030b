/*
 * Picks a concrete model class for one JSON object by its "type" string and deserializes it with a
 * date-aware Gson; section and unrecognised types become Model.empty().
 */
package com.pritalix.android.data

import app.network2.DateGsonProvider
import com.pritalix.android.data.model.comment.Comment
import com.pritalix.android.data.model.comment.CommentUiType
import com.pritalix.android.data.model.review.Review
import com.pritalix.android.data.model.review.ReviewUiType
import com.google.gson.Gson
import com.google.gson.JsonObject

object ModelMapper {
    fun map(json: JsonObject): Model {
        val gson: Gson = DateGsonProvider().gson
        // A missing "type" is treated as blank; a non-string "type" throws to the caller.
        val type = if (json.has("type")) json["type"].asString else ""

        return if (type.startsWith("section.")) {
            type.split(".")

            Model.empty()
        } else {
            when {
                // Review is checked first, so a type in both UiType sets becomes a Review.
                ReviewUiType.types().contains(type) ->
                    gson.fromJson(json, Review::class.java)

                CommentUiType.types().contains(type) ->
                    gson.fromJson(json, Comment::class.java)

                else -> Model.empty()
            }
        }
    }
}
