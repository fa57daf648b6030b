/*
 * Maps a vote's JSON fields onto a ContentItem subclass. Item entries are read from the "data" key
 * of the nested "items" object as untyped values.
 */
package app.remote.response

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class VoteListResponse : ContentItem() {
    /**
     * "is_multiple" is read as an Int, while "is_ended" and "is_selected" are read as Booleans.
     */
    @JvmField @SerializedName("is_multiple") var multiple: Int = 0
    @SerializedName("is_ended") var ended: Boolean = false
    @JvmField @SerializedName("total_count") var totalCount: Int = 0
    @JvmField @SerializedName("items") var items: VoteItems? = null
    @SerializedName("is_selected") var selected: Boolean = false

    data class VoteItems(
        @SerializedName("data") var voteItemList: List<Any?>? = null
    ) {
        override fun toString(): String {
            return "WVoteItems(voteItemList=" + voteItemList + ")"
        }
    }
}
