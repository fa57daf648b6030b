/*
 * Hash tag text plus an edit flag, empty and not editing by default.
 */
package com.ixverel.beautyplastic.viewmodel.talk

data class TalkHashTag(val text: String = "", val isEdit: Boolean = false)
