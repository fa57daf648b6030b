/*
 * Loads warning rules, each a word list paired with a message, from the common message_warnings
 * resource, and matches text against them. The filter method finds nothing until a fetch has
 * filled the list.
 */
package com.ixverel.beautyplastic.helper

import com.google.gson.reflect.TypeToken
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil

object MessageWarningFilter {


    /**
     * Stops overlapping fetches; the final request handler clears it.
     */
    private var isLoading = false

    // message_warnings
    private val messageWarnings = ArrayList<kotlin.Pair<List<String>,String>>()

    fun fetchMessageWarnings(){
        if( messageWarnings.isEmpty() && !isLoading){

            isLoading = true

            val call = DataRequestService.api().getResourcesTarget("common", "message_warnings")

            NetworkManager.request(call, null, {
                try {
                    val array = it.body()?.toDataJsonArray() ?: return@request


                    // If mapping throws after this clear, nothing is added and the list stays
                    // empty, so a later fetch retries.
                    messageWarnings.clear()


                    messageWarnings.addAll( array.map{
                        Pair(GsonUtil.getDateConvertGson().fromJson<List<String>>(it.asJsonObject.get("words"), object : TypeToken<List<String>>() {}.type)
                            ,GsonUtil.getDateConvertGson().fromJson(it.asJsonObject.get("message"), String::class.java)
                        )
                    })
                } catch ( e: Exception ) {

                }
            }, null, {
                isLoading = false
            })
        }
    }


    /**
     * Returns each rule's message once if any of its words occurs in the text; e.g.
     * (["a","b"],"M") with "ab" gives ["M"]. Null text gives an empty list.
     */
    fun filter(text: String?): List<String> {
        val result = ArrayList<String>()

        for ( value in messageWarnings ) {
            if( value.first.isNullOrEmpty() ) {
                continue
            }

            for( word in value.first ){
                if( (text?.contains(word) ?: false) ) {
                    result.add(value.second)
                    break
                }
            }
        }
        return result
    }
}
