/*
 * Adds optional title, description, text and image strings, each read from its own JSON key, to a
 * chat message.
 */
package chat

import com.google.gson.annotations.SerializedName

open class RichMessage:ChatMessage(){
    @SerializedName("title") var title:String? = null
    @SerializedName("description") var description:String? = null
    @SerializedName("text") var text:String? = null
    @SerializedName("image") var image:String? = null
}
