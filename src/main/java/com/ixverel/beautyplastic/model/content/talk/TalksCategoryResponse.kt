/*
 * Holds a nullable list of talk categories that outside code can only read.
 */
package com.ixverel.beautyplastic.model.content.talk

class TalksCategoryResponse {
    var categories: ArrayList<TalkCategory>? = null
        private set
}
