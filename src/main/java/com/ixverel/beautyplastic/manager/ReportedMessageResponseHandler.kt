/*
 * When invoked, writes the stored JSON into the talk's last message data, if the talk has one, and
 * publishes the talk through ContentUpdateHelper before calling onDone. The response itself is not
 * read.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import org.json.JSONObject
import retrofit2.Response

class ReportedMessageResponseHandler(
    private val talk: RealTimeTalk, private val onDone: (() -> Unit)?,
    private val json: JSONObject
) : (Response<String>) -> Unit {
    override fun invoke(response: Response<String>) {
        ContentUpdateHelper.setUpdateVariable(
            talk.apply { lastMessage?.data = json.toString() }
        )
        onDone?.invoke()
    }
}
