/*
 * Saves a searched query and its time as a Realm record, keyed by the query so each query is
 * stored once.
 */
package com.ixverel.beautyplastic.model.content.search

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class RecentKeyword : RealmObject {
    @PrimaryKey
    var query: String? = ""
    var date: Date = Date()

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    @Suppress("unused")
    constructor()

    constructor(query: String?, date: Date) {
        this.query = query
        this.date = date
    }
}
