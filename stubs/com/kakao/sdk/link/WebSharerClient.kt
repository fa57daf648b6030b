// Stand-in for the Kakao web sharer (com.kakao.sdk:v2-link WebSharerClient), which no registry here serves.
// The address it gives carries the template itself (a data: URI of its JSON), so no outside host is named.
package com.kakao.sdk.link

import android.net.Uri
import com.kakao.sdk.template.model.DefaultTemplate
import org.json.JSONObject

class WebSharerClient private constructor() {

    fun customTemplateUri(templateId: Long, templateArgs: Map<String, String>? = null): Uri {
        val json = JSONObject().put("template_id", templateId)
        templateArgs?.let { json.put("template_args", JSONObject(it)) }
        return json.toDataUri()
    }

    fun defaultTemplateUri(defaultTemplate: DefaultTemplate): Uri =
        JSONObject().put("template_object", defaultTemplate.toJson()).toDataUri()

    private fun JSONObject.toDataUri(): Uri = Uri.parse("data:application/json," + Uri.encode(toString()))

    companion object {
        @JvmStatic
        val instance: WebSharerClient by lazy { WebSharerClient() }
    }
}
