/*
 * Builds a paged list of device phone contacts that the server confirms as invitable, and sends
 * the invite, info, notice and withdraw requests. Contacts are read once into contactsList and
 * normalized to mobile numbers. They are then copied, either all of them or a search result, into
 * inviteDataList. Each page of PAGE_COUNT entries from that list is sent to the server, and the
 * entries it matches are appended through appendDataList. offset marks the page start: search and
 * showAllInviteList reset it and nextPage advances it. inviteDataList must be filled by
 * initInviteList, search or showAllInviteList before pages are requested, or every page is empty.
 */
package com.ixverel.beautyplastic.viewmodel.invite

import android.database.Cursor
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.invite.InviteFriend
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import java.util.Locale
import java.util.regex.Pattern
import rx.subjects.PublishSubject

@StabilityInferred(parameters = 0)
class InviteViewModel : DataListViewModel() {
    data class InviteInfo(
        val balance: String,
        val withDrawMoney: String,
        val condition: String,
        val message: String
    )
    /**
     * A PublishSubject only delivers to current subscribers, so a subscriber must be attached
     * before inviteInfo() is called or it misses the result.
     */
    val inviteInfo = PublishSubject.create<InviteInfo>()
    /**
     * Called when a page brings no matches while the shown list is still empty, so the caller can
     * ask for the next page.
     */
    var nextPageHandler: () -> Unit = { }
    /**
     * Start index into inviteDataList of the page being requested; it moves in steps of
     * PAGE_COUNT.
     */
    private var offset = 0
    private val inviteDataList = ArrayList<InviteFriend>()
    /**
     * The first access runs the contacts query; later accesses reuse the same list.
     */
    private val contactsList : MutableList<InviteFriend> by lazy {
        getContacts()
    }


    /**
     * Each phone row becomes one entry, so a contact with two numbers appears twice. On an
     * exception the rows read so far are still kept, and the cursor is closed in every case.
     */
    private fun getContacts() : MutableList<InviteFriend>{
        val contactList= ArrayList<InviteFriend>()
        var phones: Cursor? = null
        val inviteCellType = "invite_friend.cell"

        try {
            val columns = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
            // Null selection and sort order ask for every phone row; the resolver may return a
            // null cursor, which leaves the list empty.
            phones = Global.appContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)
            phones?.let {
                while (it.moveToNext()) {
                    val name = it.getColumnIndex(columns[1])
                    val phoneNumber = it.getColumnIndex(columns[2])

                    val contact = InviteFriend(
                        it.getString(name),
                        PhoneNumberUtils.formatNumber(it.getString(phoneNumber), Locale.getDefault().country),
                        false
                    )

                    contact.type = inviteCellType
                    contactList.add(contact)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            phones?.close()
        }

        return filterInvites(contactList)
    }

    // Keeps only mobile numbers: digits only, leading 82 country code replaced by 0, sorted by name
    private fun filterInvites(contactList : List<InviteFriend>) = contactList.asSequence()
        .map {
            // The map changes the InviteFriend objects in place. For example, "+82 10-1234-5678"
            // becomes "821012345678" and then "01012345678".
            it.number = it.originalNumber?.replace("[^0-9]".toRegex(), "")
            it.number = it.number?.replaceFirst("^82+".toRegex(), "0")
            it
        }
        .filter {
            // Only 10 or 11 digit numbers starting with 01 pass. "01012345678" is kept;
            // "0212345678" is dropped.
            it.number?.isNotEmpty() == true && Pattern.compile("^01[0-9]{8,9}$").matcher(it.number ?: "").matches()
        }
        .sortedBy { it.name }
        .toMutableList()

    /**
     * Sends the page's distinct numbers and appends the local entries whose number is in the
     * server's data array. Duplicates inside the page are all appended if matched. A parse error
     * is swallowed and nothing is appended.
     */
    private fun filterInvitesFromServer(filteredInviteFriendList : List<InviteFriend>, startHandler : Runnable?, successHandler : Runnable?, endHandler : Runnable?) {
        val filteredInviteFriendPhoneNumberList = filteredInviteFriendList
            .map {
                it.number
            }
            .distinct()

        val api = DataRequestService.api()
        val param = ProxyRetrofitQueryMap(
            hashMapOf(
                "numbers[]" to filteredInviteFriendPhoneNumberList
            )
        )


        request(
            api.getUrl("invite_friends/check_phone_numbers", param),
            startHandler,
            {
                // This runs before parsing; search and showAllInviteList pass clearList here, so
                // the old rows disappear only once the new response has arrived.
                successHandler?.run()

                try {
                    val jsonMap = JsonParser.parseString(it.body()).asJsonObject
                    // Matched numbers from the server are collected into a set, and each local
                    // number is kept if it is in the set.
                    val result = jsonMap["data"].asJsonArray.map { e -> e.asString }.toSet()


                    // In this branch dataList is empty, so the appendDataList call adds nothing.
                    // It happens only when the page reaches the end of inviteDataList, e.g. 45
                    // entries with offset 40 gives 60 >= 45.
                    if (result.isEmpty() && dataList.isEmpty() && contactsList.isNotEmpty()) {
                        if (offset + PAGE_COUNT >= inviteDataList.size) {
                            appendDataList(dataList)
                        }

                        nextPageHandler.invoke()
                    } else {
                        appendDataList(
                            filteredInviteFriendList
                                .filter {
                                    (it.number ?: Int.MIN_VALUE.toString()) in result
                                }
                                .toMutableList()
                        )
                    }
                } catch (e : Exception) {

                }



            },
            endHandler = endHandler
        )
    }

    /**
     * The page is the range from offset up to offset + PAGE_COUNT, capped at the list size. With
     * 45 entries and offset 40 it covers indices 40 to 44. An empty list still sends a request,
     * with no numbers.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        val endIdx = if (inviteDataList.isEmpty()) {
            0
        } else if(offset + PAGE_COUNT > inviteDataList.size) {
            inviteDataList.size
        } else {
            offset + PAGE_COUNT
        }
        val startIdx = offset

        // The page is copied out of inviteDataList, so that list may change while the
        // request is pending.
        val filteredInviteFriendList = inviteDataList.subList(startIdx, endIdx).toList()
        filterInvitesFromServer(filteredInviteFriendList, startHandler, successHandler, endHandler)
    }

    /**
     * Refills inviteDataList with all contacts but leaves offset as it is.
     */
    fun initInviteList() {
        if (contactsList.isEmpty()) {
            contactsList.addAll(getContacts())
        }

        inviteDataList.clear()
        inviteDataList.addAll(contactsList)
    }

    /**
     * Returns without calling any handler if the name or number is null or empty. Otherwise it
     * posts the name, with slashes, braces, dots, commas, quotes and backslashes stripped, and
     * passes data.id to successHandler.
     */
    fun invite(toSend : InviteFriend, startHandler: Runnable? = null, successHandler : ((String) -> Unit)? = null, endHandler: Runnable? = null, onFail: (() -> Unit)? = null) {
        if (toSend.name?.isNotEmpty() != true || toSend.number?.isNotEmpty() != true) {
            return
        }

        val hashMap = hashMapOf<String, Any>(
            "name" to toSend.name.orEmpty().replace("[/{}.,\"\\\\]+".toRegex(), ""),
            "number" to toSend.number.orEmpty()
        )


        val api = DataRequestService.api()
        request(
            api.postUrl("invite_friends/invite", hashMap),
            startHandler,
            {
                try {
                    val jsonMap = JsonParser.parseString(it.body()).asJsonObject

                    successHandler?.invoke(jsonMap.get("data").asJsonObject.get("id").asString)
                } catch (e : Exception) {}
            },
            failureHandler = onFail?.let { fail -> { _ -> fail() } },
            endHandler = endHandler
        )
    }

    /**
     * Fetches the invite summary and emits it on inviteInfo with the amounts number-formatted. A
     * missing balance or withdraw amount becomes 0, and a missing condition uses the bundled
     * string. A parse error emits nothing.
     */
    fun inviteInfo() {
        val api = DataRequestService.api()

        request(
            api.getUrl("invite_friends/info"),
            successHandler = {
                try {
                    val jsonMap = JsonParser.parseString(it.body()).asJsonObject.get("data").asJsonObject
                    val balance = jsonMap.get("balance")?.asInt ?: 0
                    val withDrawMoney = jsonMap.get("withdraw_money")?.asInt ?: 0
                    val condition = jsonMap.get("condition")?.asString ?: Global.appContext.getString(R.string.age_condition)
                    // An absent message key yields an empty string.
                    val message = if (jsonMap.has("message")) {
                        jsonMap.get("message")?.asString
                    } else {
                        null
                    } ?: ""

                    inviteInfo.onNext(
                        InviteInfo(
                            balance = StringUtil.toDefaultNumFormat(balance),
                            withDrawMoney = StringUtil.toDefaultNumFormat(withDrawMoney),
                            condition = condition,
                            message = message
                        )
                    )
                } catch (e : Exception) {

                }

            }
        )
    }

    /**
     * Posts the notice type for the invite id and passes the string found under data to
     * successHandler.
     */
    fun inviteNotice(id : String, type : String, successHandler : ((String) -> Unit)? = null) {
        val api = DataRequestService.api()

        request(
            api.postUrl("invite_friends/invite_notice/$id", hashMapOf(
                "type" to type
            )),
            successHandler = {
                try {
                    val result = JsonParser.parseString(it.body()).asJsonObject["data"].asString
                    successHandler?.invoke(result)
                } catch (e : Exception) {

                }
            }
        )
    }

    /**
     * The loading indicator is shown when the request starts and hidden at its end. action
     * receives the server's bank_list, or the bundled banks array when that list is missing or
     * fails to parse.
     */
    fun isAvailableWithDraw(action : ((ArrayList<String>) -> Unit)? = null) {
        val api = DataRequestService.api()

        request(
            api.getUrl("invite_friends/withdraw"),
            { showLoading() },
            {
                val defaultBankList = Global.appContext.resources.getStringArray(R.array.banks).toCollection(ArrayList())

                try {
                    val bankListJson = JsonParser.parseString(it.body())?.asJsonObject?.get("data")?.asJsonObject?.get("bank_list")?.asJsonArray
                    val bankList = bankListJson?.map { e -> e.asString }?.toCollection(ArrayList())
                    action?.invoke(bankList ?: defaultBankList)
                } catch (e : Exception) {
                    action?.invoke(defaultBankList)
                }
            },
            endHandler = { hideLoading() }
        )
    }



    /**
     * offset is advanced before the check. With 45 entries, offsets 20 and 40 request pages, while
     * 60 only runs endHandler.
     */
    override fun nextPage(endHandler : Runnable?) {
        offset += PAGE_COUNT

        if (offset == 0 || offset < inviteDataList.size) {
            getDataList(null, null, null, endHandler)
        } else {
            runCallback(endHandler)
        }
    }

    /**
     * The match is a case-sensitive substring test on name, normalized number or originalNumber;
     * an empty query keeps every contact.
     */
    fun search(query : String) {
        inviteDataList.clear()
        val searchDataList = contactsList
            .filter {
                if (query.isEmpty()) {
                    true
                } else {
                    listOf(it.name, it.number, it.originalNumber).any { str ->
                        str?.contains(query) ?: false
                    }
                }
            }

        inviteDataList.addAll(searchDataList)

        // Paging restarts at the first match; without this reset, the page window could start
        // beyond the new, shorter list.
        offset = 0

        getDataList(
            {
                showLoading()
            },
            {
                clearList()
            },
            null,
            {
                hideLoading()
            }
        )
    }

    /**
     * Restores the full contact list and reloads from the first page; clearList runs only when the
     * response succeeds.
     */
    fun showAllInviteList() {
        inviteDataList.clear()
        inviteDataList.addAll(contactsList)
        offset = 0
        getDataList(
            {
                showLoading()
            },
            {
                clearList()
            },
            null,
            {
                hideLoading()
            }
        )
    }

    /**
     * Same paging as the override, and also forwards startHandler so the caller can react when the
     * request begins.
     */
    fun nextPage(startHandler : Runnable?, endHandler: Runnable?) {
        offset += PAGE_COUNT

        if (offset == 0 || offset < inviteDataList.size) {
            getDataList(startHandler, null, null, endHandler)
        } else {
            runCallback(endHandler)
        }
    }
}

/**
 * Number of contacts checked with the server per request.
 */
const val PAGE_COUNT = 20
