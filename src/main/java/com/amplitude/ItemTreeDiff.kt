/*
 * Compares two ordered lists of snapshot trees and reports added, removed and changed nodes. Items
 * are matched by key through a longest-common-subsequence table, which is then walked back from
 * the ends of both lists. Matched pairs whose contents differ are reported as changed, and their
 * children are diffed recursively. Each unmatched item adds itself and its whole subtree in
 * breadth-first order.
 */
package com.amplitude

object ItemTreeDiff {
    // longest common subsequence of keys, recursing into matched subtrees

    fun diffTrees(oldItems: List<ViewSnapshot>, newItems: List<ViewSnapshot>): Triple<List<ViewSnapshot>, List<ViewSnapshot>, List<Pair<ViewSnapshot, ViewSnapshot>>> {
        val added = mutableListOf<ViewSnapshot>()
        val removed = mutableListOf<ViewSnapshot>()
        val changed = mutableListOf<Pair<ViewSnapshot, ViewSnapshot>>()

        val oldKeys = oldItems.map { it.key() }
        val newKeys = newItems.map { it.key() }
        val m = oldKeys.size
        val n = newKeys.size
        // lcs[i][j] holds the common-subsequence length of the first i old keys and first j new
        // keys, e.g. old [a,b,c] and new [a,c] give lcs[3][2] = 2.
        val lcs = Array(m + 1) { IntArray(n + 1) }

        for (i in 0 until m) {
            for (j in 0 until n) {
                lcs[i + 1][j + 1] =
                    if (oldKeys[i] == newKeys[j]) {
                        lcs[i][j] + 1
                    } else {
                        maxOf(lcs[i][j + 1], lcs[i + 1][j])
                    }
            }
        }

        var idxOld = m - 1
        var idxNew = n - 1

        // Ties go to addition: old [a,b] with new [a,c] first adds c, since lcs[2][1] and
        // lcs[1][2] are both 1, then removes b, since lcs[2][0]=0 < lcs[1][1]=1, then matches a.
        while (idxOld >= 0 || idxNew >= 0) {
            when {
                // Equal keys count as a match without consulting the table; only idxOld moves
                // here, because idxNew is decremented at the loop end.
                idxOld >= 0 && idxNew >= 0 && oldKeys[idxOld] == newKeys[idxNew] -> {
                    if (oldItems[idxOld].contents() != newItems[idxNew].contents()) {
                        changed.add(oldItems[idxOld] to newItems[idxNew])
                    }
                    // diff the children of matched items recursively
                    val (childAdded, childRemoved, childChanged) = diffTrees(oldItems[idxOld].children(), newItems[idxNew].children())
                    added.addAll(childAdded)
                    removed.addAll(childRemoved)
                    changed.addAll(childChanged)
                    idxOld--
                }
                // old item is not part of the common subsequence
                idxNew < 0 || (idxOld >= 0 && lcs[idxOld + 1][idxNew] < lcs[idxOld][idxNew + 1]) -> {
                    // flush all old items in subtree to removed
                    var toRemove = oldItems[idxOld]
                    val result = mutableListOf<ViewSnapshot>()
                    val queue: ArrayDeque<ViewSnapshot> = ArrayDeque()
                    queue.addLast(toRemove)

                    while (queue.isNotEmpty()) {
                        val element = queue.removeFirst()
                        result.add(element)
                        queue.addAll(element.children())
                    }
                    removed.addAll(result.toList())

                    // continue skips the shared idxNew decrement, since only an old item was
                    // consumed.
                    idxOld--
                    continue
                }
                else -> {
                    // flush all new items in subtree to added
                    val toAdd = newItems[idxNew]
                    val result = mutableListOf<ViewSnapshot>()
                    val queue: ArrayDeque<ViewSnapshot> = ArrayDeque()
                    queue.addLast(toAdd)

                    while (queue.isNotEmpty()) {
                        val element = queue.removeFirst()
                        result.add(element)
                        queue.addAll(element.children())
                    }
                    added.addAll(result.toList())
                }
            }
            // Reached after a match or an addition, both of which consume one new item.
            idxNew--
        }

        return Triple(added, removed, changed)
    }
}
