/*
 * Declares the talk-related operations a handler must offer: liking, reporting, scrapping, voting,
 * deleting, blocking and changing models. Each one reports its outcome through caller-supplied
 * callbacks rather than return values, and implementations also publish side effects through an
 * RxJava 1 Observable for observers to follow.
 */
package app.action

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.pritalix.android.ui.delegate.SideEffect
import rx.Observable

interface TalkActions {
    val actionSideEffect: Observable<SideEffect>

    fun likeAfterVerified(
        model: Model? = null,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    )

    fun reportAfterVerified(
        model: Model? = null,
        onSuccess: () -> Unit = {}
    )

    fun voteSelect(talk: Talk, onSuccess: () -> Unit = {})

    fun voteTerminate(talk: Talk, onSuccess: () -> Unit = {})

    fun scrapAfterVerified(
        model: Model? = null,
        onSuccess: () -> Unit = {},
        onEnd: () -> Unit = {}
    )

    /**
     * Both delete overloads give every parameter a default, so a call with no arguments, or naming
     * only ids, matches both; pass talk, list, model or onDeleted to select one.
     */
    fun delete(
        talk: Talk? = null,
        list: List<Long>? = null,
        ids: String? = null
    )

    fun delete(
        model: Model? = null,
        ids: String? = null,
        onDeleted: (Model) -> Unit = {}
    )

    fun blockUser(user: User, onSuccess: () -> Unit)

    fun blockUsers(
        user: User, userNames: List<String?>?,
        onSuccess: () -> Unit, onCancel: () -> Unit
    )

    fun reportModel(model: Model, onSubmit: () -> Unit)

    fun changeModel(m: Model, onDeleted: () -> Unit, onReport: () -> Unit)

    fun updateModel(m: Model, onModelChanged: () -> Unit, onEnd: () -> Unit)
}
