/*
 * Holds one chat message as a Gson model built on ContentItem. Each property is read from the JSON
 * key named in its annotation, and starts as null, false or zero.
 */
package chat

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName
import response.UserDataResponse

open class ChatMessage:ContentItem(){

    @SerializedName("created_at") var createdAt:String? = null
    @SerializedName("is_mine") var isMine:Boolean = false
    @SerializedName("sender") var sender:UserDataResponse? = null
    @SerializedName("timestamp") var timestamp:Long = 0

    /**
     * Private, yet Gson still sets it by reflection, so it is mapped but hidden from callers.
     */
    @SerializedName("is_deleted") private var isDeleted:Boolean = false

    @SerializedName("has_grouped_message_before") var hasGroupedMessageBefore:Boolean = false
    @SerializedName("has_grouped_message_after") var hasGroupedMessageAfter:Boolean = false

    @SerializedName("is_selectable") var isSelectable:Boolean = false

    @SerializedName("is_report_message") private var isReportMessage:Boolean = false

}
