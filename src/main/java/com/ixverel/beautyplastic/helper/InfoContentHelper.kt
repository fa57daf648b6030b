/*
 * Relays bookmark changes through two Rx PublishSubjects: (FILL or EMPTY, info) pairs, and a
 * signal with no payload to clear all bookmarks.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.content.notification.Info
import rx.subjects.PublishSubject

object InfoContentHelper {
  /**
   * Subscribers see only events emitted after they subscribe; nothing is replayed.
   */
  val infoBookmarkStatus = PublishSubject.create<Pair<Bookmark, Info>>()
  val clearBookmarks = PublishSubject.create<Any>()

  fun addToList(info: Info) {
    infoBookmarkStatus.onNext(Pair(Bookmark.FILL, info))
  }

  fun deleteBookmarks() {
    clearBookmarks.onNext(Any())
  }

  fun deleteToList(info: Info) {
    infoBookmarkStatus.onNext(Pair(Bookmark.EMPTY, info))
  }

  enum class Bookmark {
    FILL, EMPTY
  }
}
