/*
 * Holds a review being written as a Realm object, so that its selections, text and image URIs can
 * be stored and read back. Realm requires model classes to be open and to have a no-argument
 * constructor, which the field defaults provide. Lists are RealmList<String>, and plain strings
 * default to empty.
 */
package com.ixverel.beautyplastic.activity.review

import io.realm.RealmList
import io.realm.RealmObject

open class TempReviewV6: RealmObject() {
    var selectedNames: RealmList<String> = RealmList<String>()
    var selectedCategoryLastIds: RealmList<String> = RealmList<String>()
    var selectedCategoryFirstIds: RealmList<String> = RealmList<String>()
    var selectedCategoryText: String = ""
    var counselingIds: RealmList<String> = RealmList<String>()
    var counselingNames: RealmList<String> = RealmList<String>()
    var satisfactionScore: Int = 0
    var surgeryCost: String = ""
    var doctorId: String = ""
    var doctorText: String = ""
    var surgeryDate: String = ""
    var wannerbe: String = ""
    var prothesisName: String = ""
    var text: String = ""
    var beforeImageUriList: RealmList<String> = RealmList<String>()
    var afterImageUriList: RealmList<String> = RealmList<String>()
    /**
     * -1 means no key image has been chosen in the matching image list; any other value is an
     * index into that list.
     */
    var beforeKeyImageIndex: Int = -1
    var afterKeyImageIndex: Int = -1
    var eventId: String = ""
    var eventName: String = ""
    var asked: String = ""
    var askId: String = ""
}
