// Stand-in for the app's own REST server (the API behind Global.baseUrl), which can't be had here.
// A local MockWebServer that serves and keeps resources in memory, keyed by path.
package com.ixverel.beautyplastic.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sendbird.android.internal.channel.PlatformApi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The backend on 127.0.0.1. [start] binds it and sets [Global.BASE_URL_PROPERTY], which Global
 * reads into the base URL that every Retrofit client of the app is built with.
 *
 * Every path names a JSON value in [ResourceStore]: a collection (array of items, each with an
 * "id") or a document (a whole response body). GET reads it, POST adds to a collection or merges
 * into a document, PUT/PATCH merge, DELETE removes; `{collection}/{id}/like|scrap` set the item's
 * flags and counts, and scraps are listed under `users/me/scraps/{collection}`. A request the
 * store refuses (a sign-in it doesn't know) gets the error status and body, as the app reads them.
 * The user's requests answer for the account signed in last (see [ResourceStore]).
 */
class BackendStandIn(store: ResourceStore = ResourceStore(SeedData.load())) {
    /** The data served; [reset] makes it the seed's again. */
    var store = store
        private set
    private val server = MockWebServer()

    val baseUrl: String
        get() = "http://127.0.0.1:${server.port}/"

    fun start(): BackendStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The setting Global reads its base URL from (Global.BASE_URL_PROPERTY).
        System.setProperty("app.api.baseUrl", baseUrl)
        // The behaviour-log server's setting (UblApiProvider.LOG_URL_PROPERTY): its ubl/ paths are kept here too.
        System.setProperty("app.log.baseUrl", baseUrl)
        presign()
        return this
    }

    /** Serves the seed afresh, as at a new start: what an earlier run wrote or removed (a left account) is back as seeded. */
    fun reset(): BackendStandIn {
        store = ResourceStore(SeedData.load())
        presign()
        return this
    }

    /** The presigned upload address the seed names by its path on this server, as the real one names the storage. */
    private fun presign() {
        (store["face_analysis/upload-url"] as? JsonObject)?.let { it.addProperty("upload_url", baseUrl + it.get("upload_url").asString) }
    }

    fun shutdown() {
        server.shutdown()
    }

    /** The files the app uploaded (a form's photos), by the path they are served at. */
    private val uploads = HashMap<String, Pair<String, ByteArray>>()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return reply(400, message("no url"))
        synchronized(uploads) { uploads[url.encodedPath] }?.let { (type, bytes) ->
            return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
        }
        val fields = readFields(request, url)
        // The chat service's platform API, which the app's server relays: request_type, url and the call's fields.
        if (ResourceStore.key(url.encodedPath) == "util_api/sendbird/platform_api") {
            val method = fields.remove("request_type")?.asString ?: "GET"
            val path = fields.remove("url")?.asString ?: return reply(400, message("no url"))
            return try {
                PlatformApi.answer(method, path, fields)?.let { reply(200, it) } ?: reply(404, message("not found: $path"))
            } catch (failure: PlatformApi.Failure) {
                reply(failure.status, failure.body)
            }
        }
        // The user's favourite regions: the picked region_group_ids[] sent to users/region_groups (GET or PUT), or
        // the older picker's region_ids[] sent to users/regions.
        val favourites = ResourceStore.key(url.encodedPath)
        val picked = if (favourites == "users/regions") "region_ids" else "region_group_ids"
        if (favourites in listOf("users/region_groups", "users/regions") && fields.has(picked)) {
            return reply(200, JsonObject().apply { add("data", keepFavoriteRegions(fields.getAsJsonArray(picked), favourites)) })
        }
        val answer = try {
            synchronized(store) {
                when (request.method) {
                    "GET" -> store.read(url.encodedPath, pageOf(url), perPageOf(url), url)
                    "POST" -> store.write(url.encodedPath, fields, create = true)
                    "PUT", "PATCH" -> store.write(url.encodedPath, fields, create = false)
                    "DELETE" -> store.delete(url.encodedPath, fields)
                    else -> null
                }
            }
        } catch (refused: Refused) {
            return reply(refused.code, refused.body)
        }
        return if (answer == null) reply(404, message("not found: ${url.encodedPath}")) else reply(200, answer)
    }

    /**
     * Keeps the regions of meta/region_groups (a group or one of its children) whose ids are
     * [ids] as the user's favourites, the list later reads of [key] answer.
     */
    private fun keepFavoriteRegions(ids: JsonArray, key: String): JsonArray = synchronized(store) {
        val picked = ids.map { it.asString }
        val regions = (store["meta/region_groups"] as? JsonArray ?: JsonArray()).flatMap { group ->
            val children = group.asJsonObject.getAsJsonArray("children") ?: JsonArray()
            listOf(group.asJsonObject) + children.map { child ->
                child.asJsonObject.deepCopy().apply { add("parent_id", group.asJsonObject.get("id")) }
            }
        }
        val kept = JsonArray()
        picked.forEach { id ->
            regions.firstOrNull { it.get("id")?.asString == id }?.let { region ->
                kept.add(JsonObject().apply { listOf("id", "name", "parent_id").forEach { name -> region.get(name)?.let { add(name, it) } } })
            }
        }
        store[key] = kept
        kept
    }

    private fun reply(code: Int, body: JsonElement) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun pageOf(url: HttpUrl) = url.queryParameter("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1

    private fun perPageOf(url: HttpUrl) =
        (url.queryParameter("per_page") ?: url.queryParameter("limit"))?.toIntOrNull()?.coerceAtLeast(1) ?: 20

    /**
     * The request's fields: query parameters, then the body (form, multipart text parts or a JSON
     * object). A key given more than once, or ending in "[]", becomes an array.
     */
    private fun readFields(request: RecordedRequest, url: HttpUrl): JsonObject {
        val fields = JsonObject()
        for (name in url.queryParameterNames) {
            if (name != "page" && name != "per_page") url.queryParameterValues(name).forEach { addField(fields, name, it.orEmpty()) }
        }
        val contentType = request.getHeader("Content-Type").orEmpty()
        val body = request.body
        when {
            contentType.startsWith("application/x-www-form-urlencoded") ->
                body.readUtf8().split('&').filter { it.isNotEmpty() }.forEach { pair ->
                    val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                    addField(fields, name, URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8"))
                }
            contentType.startsWith("multipart/") -> {
                val boundary = contentType.substringAfter("boundary=", "").trim('"')
                MultipartReader(Buffer().write(body.readByteArray()), boundary).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"].orEmpty()
                        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                        if ("filename=" in disposition) {
                            addField(fields, name, keepUpload(Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: name,
                                part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray()))
                        } else {
                            addField(fields, name, part.body.readUtf8())
                        }
                    }
                }
            }
            else -> {
                val text = body.readUtf8()
                runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }
                    ?.asJsonObject?.entrySet()?.forEach { (k, v) -> fields.add(k, v) }
            }
        }
        return fields
    }

    /** Keeps an uploaded file where this server then serves it, as the real one stores it; its address. */
    private fun keepUpload(fileName: String, type: String, bytes: ByteArray): String = synchronized(uploads) {
        val url = baseUrl.toHttpUrl().newBuilder().addPathSegments("uploads/${uploads.size + 1}").addPathSegment(fileName).build()
        uploads[url.encodedPath] = type to bytes
        url.toString()
    }

    private fun addField(fields: JsonObject, rawName: String, value: String) {
        val name = rawName.removeSuffix("[]")
        val element = JsonPrimitive(value)
        val old = fields.get(name)
        when {
            old is JsonArray -> old.add(element)
            old != null -> fields.add(name, JsonArray().apply { add(old); add(element) })
            rawName.endsWith("[]") -> fields.add(name, JsonArray().apply { add(element) })
            else -> fields.add(name, element)
        }
    }
}

/** A request the server turns down: [code] and the error body (message, error_type). */
class Refused(val code: Int, val body: JsonObject) : Exception(body.toString())

/**
 * The data the stand-in holds, keyed by normalised path ("v2/reviews/" and "/reviews" are both
 * "reviews"). A JSON array is a collection of items; anything else is a document, a whole body.
 * A value held under a path with the query the app sends ("categories?type=event") is that
 * request's body as it stands, a bare array included; one held under "path?" ("channels?") is so
 * for any other query, or none.
 * A path that holds nothing yet reads as an empty collection.
 * The seed's "accounts" are the accounts that can sign in (e-mail and password, or an SNS type and
 * token; "is_active" false is a dormant one), and "accounts/new" the documents a joined account
 * starts with. The [owned] paths (users/me, users/me/..., status, points/history) hold the
 * documents of the account signed in last (the app, a release build, sends its token only to its
 * own hosts, so the one device's session is the server's); the other accounts' are kept aside
 * meanwhile. Before any sign-in, that is the first account; after a sign-out (POST users/logout) or the account's
 * leaving (DELETE users), until an account signs in, there is no session: users/me and users/me/... are refused
 * (401, unauthenticated).
 */
class ResourceStore(seed: Map<String, JsonElement>) {
    private val values = LinkedHashMap<String, JsonElement>()
    private var lastId = 0L
    private val accounts: JsonArray
    private val newAccount: JsonObject
    /** Each account's [owned] documents, by account id, while another account's are in [values]. */
    private val stashed = HashMap<String, Map<String, JsonElement>>()
    private var current: JsonObject
    /** Signed out (POST users/logout) and no account signed in since. */
    private var signedOut = false

    init {
        seed.forEach { (path, value) -> values[key(path)] = value }
        // An item's children ("reviews/31/comments") are also listed with their kind ("comments").
        values.filterValues { it is JsonArray }.keys.toList().forEach { path ->
            val (owner, id) = split(split(path).first.orEmpty())
            if (findItem(owner, id) == null) return@forEach
            val items = values.getValue(path)
            val kind = listAt(path.substringAfterLast('/'))
            items.asJsonArray.forEach { item -> if (kind.none { it === item }) kind.add(item) }
        }
        values.values.filterIsInstance<JsonArray>().flatten().filter { it.isJsonObject }.forEach { item ->
            item.asJsonObject.get("id")?.asString?.toLongOrNull()?.let { if (it > lastId) lastId = it }
        }
        accounts = values.remove("accounts") as JsonArray
        newAccount = values.remove("accounts/new") as JsonObject
        current = accounts[0].asJsonObject
    }

    private fun switchTo(account: JsonObject) {
        if (account === current) return
        stashed[current.get("id").asString] = values.filterKeys(::owned).onEach { values.remove(it.key) }
        stashed.remove(account.get("id").asString)?.let(values::putAll)
        current = account
    }

    private fun owned(key: String) =
        key == "status" || key == "points/history" || key.substringBefore('?').let { it == "users/me" || it.startsWith("users/me/") }

    /** The current value at [path] (for looking in while running the app). */
    operator fun get(path: String): JsonElement? = values[key(path)]

    /** Puts [value] at [path] as it stands (a test putting back what its job took). */
    operator fun set(path: String, value: JsonElement) {
        values[key(path)] = value
    }

    fun read(path: String, page: Int, perPage: Int, url: HttpUrl): JsonElement? {
        val key = key(path)
        session(key)
        accountView(key)?.let { return it }
        orderView(key, url)?.let { return it }
        missionReward(key)
        values["$key?${url.encodedQuery.orEmpty()}"]?.let { return it }
        values["$key?${url.query.orEmpty()}"]?.let { return it }
        values["$key?"]?.let { return it }
        (search(key, url) ?: hospitalList(key))?.let { return listBody(filtered(it, url), page, perPage, url) }
        values[key]?.let { value ->
            // A document's list under "data" (points/history) is filtered as a collection is.
            val data = (value as? JsonObject)?.get("data") as? JsonArray
            val kept = data?.let { filtered(it, url) }
            return when {
                value is JsonArray -> listBody(filtered(value, url), page, perPage, url)
                kept != null && kept !== data -> value.deepCopy().apply { add("data", kept) }
                else -> value
            }
        }
        memoView(key)?.let { return it }
        hospitalPage(key)?.let { return (it as? JsonArray)?.let { tabs -> listBody(tabs, page, perPage, url) } ?: it }
        thread(key)?.let { return listBody(it, page, perPage, url) }
        (relatedKeywords(key, url) ?: searchedRelated(key) ?: autocomplete(key, url))?.let { return it }
        val (parent, id) = split(key)
        findItem(parent, id)?.let { return JsonObject().apply { add("data", it) } }
        if (parent != null && values[parent] is JsonArray) return null
        return listBody(JsonArray(), page, perPage, url)
    }

    /**
     * [create] is POST: a new item in the collection at [path]. Otherwise, and always for a path
     * that names an item or a document, the fields are merged into it.
     */
    fun write(path: String, fields: JsonObject, create: Boolean): JsonElement? {
        val key = key(path)
        (aliases[key] ?: listOf(key)).forEach(::session)
        if (key == "users/update" && fields.has("new_password")) return changePassword(fields)
        aliases[key]?.let { documents ->
            documents.forEach { merge(dataOf(values.getOrPut(it) { JsonObject() }), fields) }
            return values[documents.first()]
        }
        if (key in signIns) return signIn(key, fields)
        if (key == "users/logout") return JsonObject().also { switchTo(accounts[0].asJsonObject); signedOut = true }
        if (create && key == "search/history") return keepSearched(fields.get("keyword"))
        if (create) benefitWrite(key, fields)?.let { return it }
        if (create) block(key, true)?.let { return it }
        if (create) Regex("chats/([^/]+)/messages").matchEntire(key)?.let { return JsonObject().apply { add("data", sendMessage(it.groupValues[1], fields)) } }
        // A review the form posts (POST reviews/v2) is a new review; the ids it names for its concerns and main
        // category are not the review's concern objects and category list.
        if (create && key == "reviews") return JsonObject().apply { add("data", add("reviews", fields.apply { remove("concerns"); remove("main_category") }, null)) }
        if (create && key == "side_effect_reviews") return JsonObject().apply { add("data", addSideEffect(fields)) }
        prepaymentWrite(key, fields, create)?.let { return it }
        askWrite(key, fields, create)?.let { return it }
        memoWrite(key, fields, create)?.let { return it }
        rewardWrite(key, fields, create)?.let { return it }
        // A reservation's cancel (POST v2/reservations/{id}/cancel, with its reason) makes it canceled then, as its detail reads it.
        if (create) Regex("reservations/([^/]+)/cancel").matchEntire(key)?.let { findItem("reservations", it.groupValues[1]) }?.let { reservation ->
            return JsonObject().apply { add("data", merge(reservation, fields.apply { addProperty("status", "canceled"); addProperty("canceled_at", now()) })) }
        }
        reservationTimes(fields)
        videoFlag(key, true)?.let { return it }
        val value = values[key]
        if (value != null && value !is JsonArray) return merge(dataOf(value), fields).let { value }
        val (parent, id) = split(key)
        findItem(parent, id)?.let { return JsonObject().apply { add("data", merge(it, fields)) } }
        val (owner, action) = split(parent.orEmpty())
        val target = if (owner != null && action != null) findItem(owner, action) else null
        if (target != null && id in flags) return JsonObject().apply { add("data", setFlag(owner!!, target, id!!, true)) }
        if (!create) return null
        val collection = if (target != null) "$parent/${plural(id!!)}" else key
        return JsonObject().apply { add("data", add(collection, fields, target)) }
    }

    fun delete(path: String, fields: JsonObject = JsonObject()): JsonElement? {
        val key = key(path)
        session(key)
        block(key, false)?.let { return it }
        videoFlag(key, false)?.let { return it }
        // DELETE /users is the signed-in user leaving: the account goes with its documents, and its session as at a
        // sign-out (its requests are refused); it no longer signs in.
        if (key == "users") return values.remove("users/me")?.let {
            values.keys.filter(::owned).forEach { values.remove(it) }
            accounts.remove(current)
            signedOut = true
            JsonObject()
        }
        // A question deleted (DELETE prepayment_events/question/{id}) leaves its event's questions and the user's.
        Regex("prepayment_events/question/([^/]+)").matchEntire(key)?.let { deleted ->
            val lists = values.filter { (path, list) -> list is JsonArray && Regex("(users/me/)?prepayment_events/([^/]+/)?questions").matches(path) }.values
            return lists.flatMap { list -> list.asJsonArray.filter { (it as? JsonObject)?.get("id")?.asString == deleted.groupValues[1] }.onEach { list.asJsonArray.remove(it) } }
                .firstOrNull()?.let { JsonObject().apply { add("data", it) } }
        }
        // One recent keyword (search/history?keyword=…) goes from the history; the others stay.
        if (key == "search/history" && fields.has("keyword")) return (values[key] as? JsonObject)?.apply { getAsJsonArray("keywords")?.remove(fields.get("keyword")) }
        val (parent, id) = split(key)
        val (owner, action) = split(parent.orEmpty())
        val target = if (owner != null && action != null) findItem(owner, action) else null
        if (target != null && id in flags) return JsonObject().apply { add("data", setFlag(owner!!, target, id!!, false)) }
        // A document's field ("users/me/coupon/book/meta/red/dot/complete_red_dot") goes from the document; one it no
        // longer holds is gone all the same.
        val document = (values[parent.orEmpty()] as? JsonObject)?.let(::dataOf)
        document?.remove(id)?.let { return JsonObject() }
        val item = findItem(parent, id) ?: return if (values.remove(key) != null || document != null) JsonObject() else null
        values.filterValues { it is JsonArray }.forEach { (path, list) ->
            if (!list.asJsonArray.removeAll { it === item }) return@forEach
            val (holder, holderId) = split(split(path).first.orEmpty())
            findItem(holder, holderId)?.let { bump(it, singular(path.substringAfterLast('/')) + "_count", -1) }
            countInDocument(split(path).first.orEmpty(), findItem(holder, holderId), singular(path.substringAfterLast('/')) + "_count", -1)
        }
        return JsonObject().apply { add("data", item) }
    }

    /** A new item in [collection], also listed in the top-level collection of its kind. */
    private fun add(collection: String, fields: JsonObject, parentItem: JsonObject?): JsonObject {
        val kind = collection.substringAfterLast('/')
        val me = dataOf(values["users/me"] ?: JsonObject())
        val item = JsonObject().apply {
            addProperty("id", ++lastId)
            addProperty("type", singular(kind) + ".cell")
            addProperty("scheme", "babi://$kind/$lastId")
            addProperty("created_at", now())
            add("user", JsonObject().apply { add("data", me) })
            addProperty("is_mine", true)
            for (count in listOf("like_count", "comment_count", "scrap_count", "view_count")) addProperty(count, 0)
            addProperty("is_liked", false)
            addProperty("is_scraped", false)
            // A comment's parent is its thread: a new top-level comment heads its own, a reply
            // (comments/{id}/comments) joins the thread of the comment it answers.
            parentItem?.let { add("parent_id", when {
                kind != "comments" -> it.get("id")
                collection.startsWith("comments/") -> it.get("parent_id") ?: it.get("id")
                else -> JsonPrimitive(lastId)
            }) }
        }
        merge(item, fields)
        // A new talk is listed first, where the app reads the newest first: the feed (talks), its board
        // (talks/{category_id}, named as the board) and the user's talks.
        if (collection == "talks") {
            findItem("talks/boards", item.get("category_id")?.asString)?.let { item.add("category_name", it.get("name")) }
            listOfNotNull(collection, item.get("category_id")?.let { "talks/${it.asString}" }, "users/me/talks").forEach { listAt(it).asList().add(0, item) }
        } else {
            listAt(collection).add(item)
        }
        if (collection != kind) listAt(kind).takeIf { list -> list.none { it === item } }?.add(item)
        // A memo written for an ask (ask_id) is that ask's memo where the user's asks are read; the ask then opens
        // the memo's form, as the app links an ask that has a memo (AskedBinder).
        if (kind == "event_ask_memo") findItem("users/me/event_ask_memos", item.get("ask_id")?.asString)?.run {
            add(kind, item)
            addProperty("scheme", "babi://event_ask_memo/form?event_ask_id=${item.get("id").asString}")
        }
        parentItem?.let { bump(it, singular(kind) + "_count", 1) }
        countInDocument(collection.substringBeforeLast('/'), parentItem, singular(kind) + "_count", 1)
        // The user's comments (users/me/comments), newest first; a reply is also in its post's comments.
        if (kind == "comments") listAt("users/me/comments").asList().add(0, item)
        parentItem?.takeIf { collection.startsWith("comments/") }?.let { listReply(item, it) }
        return item
    }

    /**
     * A reply is also listed where its post's comments are read ("reviews/31/comments"), after the
     * last comment of its thread, and counted on the post, as [delete] takes it off.
     */
    private fun listReply(reply: JsonObject, comment: JsonObject) {
        val thread = reply.get("parent_id")?.asString
        values.filter { (path, list) -> path.endsWith("/comments") && !path.startsWith("comments/") && !path.startsWith("users/") &&
            list is JsonArray && list.any { it === comment } }.forEach { (path, list) ->
            val at = list.asJsonArray.indexOfLast { it === comment || it.asJsonObject.get("parent_id")?.asString == thread } + 1
            list.asJsonArray.asList().add(at, reply)
            val (holder, holderId) = split(split(path).first.orEmpty())
            findItem(holder, holderId)?.let { bump(it, "comment_count", 1) }
            countInDocument(split(path).first.orEmpty(), findItem(holder, holderId), "comment_count", 1)
        }
    }

    /** A comment's thread (GET comments/{id}, which the comment screens read as a list): the comment, then its replies. */
    private fun thread(key: String): JsonArray? {
        val id = Regex("comments/([^/]+)").matchEntire(key)?.groupValues?.get(1) ?: return null
        val comment = findItem("comments", id) ?: return null
        return JsonArray().apply {
            add(comment)
            listAt("comments").filter { it !== comment && it.asJsonObject.get("parent_id")?.asString == id }.forEach(::add)
        }
    }

    /** The keywords related to a search (GET search/related-keywords?keyword=…, a bare array): [relatedTo] the keyword. */
    private fun relatedKeywords(key: String, url: HttpUrl): JsonArray? {
        if (key != "search/related-keywords") return null
        return JsonArray().apply { relatedTo(url.queryParameter("keyword").orEmpty().trim()).forEach(::add) }
    }

    /** The keywords related to the word searched last, the first recent keyword (GET search/related): [relatedTo] it. */
    private fun searchedRelated(key: String): JsonObject? {
        if (key != "search/related") return null
        val latest = (values["search/history"] as? JsonObject)?.getAsJsonArray("keywords")?.firstOrNull()?.asString
        return JsonObject().apply {
            addProperty("keyword", latest)
            add("related_keywords", JsonArray().apply { relatedTo(latest.orEmpty()).forEach { add(JsonObject().apply { addProperty("keyword", it) }) } })
        }
    }

    /**
     * The words related to [keyword]: those search/relations relates to it, then those the search data holds (recent,
     * trending and related keywords) that contain it; none for an empty keyword.
     */
    private fun relatedTo(keyword: String): List<String> {
        val relations = values["search/relations"] as? JsonObject ?: JsonObject()
        val words = (values["search/history"] as? JsonObject)?.getAsJsonArray("keywords")?.map { it.asString }.orEmpty() +
            (values["search/trending"] as? JsonObject)?.getAsJsonArray("keyword_rank")?.map { it.asJsonObject.get("name").asString }.orEmpty() +
            relations.entrySet().flatMap { (word, related) -> listOf(word) + related.asJsonArray.map { it.asString } }
        val relating = relations.getAsJsonArray(keyword)?.map { it.asString }.orEmpty()
        return if (keyword.isEmpty()) emptyList() else (relating + words.filter { keyword in it }).filter { it != keyword }.distinct()
    }

    /**
     * The keywords completing a typed word (GET search/autocomplete?keyword=…): the recent keywords, the names of the
     * held events, hospitals and doctors ([completions] gives each kind's keyword type) and the categories served
     * that hold it; none when nothing does.
     */
    private fun autocomplete(key: String, url: HttpUrl): JsonObject? {
        if (key != "search/autocomplete") return null
        val word = url.queryParameter("keyword").orEmpty().trim()
        fun names(tree: JsonArray?): List<JsonElement> = tree?.filter { it.isJsonObject }.orEmpty().map { it.asJsonObject }
            .flatMap { listOfNotNull(it.get("name")) + names(it.getAsJsonArray("subcategories") ?: it.getAsJsonArray("children")) }
        val recent = (values["search/history"] as? JsonObject)?.getAsJsonArray("keywords")?.map { "history" to it }.orEmpty()
        val held = completions.flatMap { (kind, type) -> records(kind).mapNotNull { it.get("name") }.map { type to it } }
        val categories = values.filterKeys { it.startsWith("category_box/api/categories?") }.values.flatMap { names(it as? JsonArray) }.map { "keyword" to it }
        return JsonObject().apply { add("keywords", JsonArray().apply {
            (recent + held + categories).filter { (_, name) -> word.isNotEmpty() && name.isJsonPrimitive && name.asString.contains(word, ignoreCase = true) }
                .distinctBy { it.second.asString }.forEach { (type, name) -> add(JsonObject().apply { addProperty("type", type); add("keyword", name) }) }
        }) }
    }

    /** A word searched (POST search/history) is the first of the recent keywords, no longer where it was among them. */
    private fun keepSearched(keyword: JsonElement?): JsonElement {
        val history = values.getOrPut("search/history") { JsonObject() }.asJsonObject
        history.add("keywords", JsonArray().apply { keyword?.let(::add); history.getAsJsonArray("keywords")?.filter { it != keyword }?.forEach(::add) })
        return history
    }

    /**
     * A search (GET search?type=…&q=…): the records of the tab's kind ([searchKinds]; every kind for the whole
     * result, no type; prepayment events for events paid in the app, event_payment) whose words hold the query;
     * none for another type or an empty query. The 1-minute-doctor search (GET onemindoctors/search?q=…) is its tab's.
     */
    private fun search(key: String, url: HttpUrl): JsonArray? {
        if (key != "search" && key != "onemindoctors/search") return null
        val query = url.queryParameter("q").orEmpty().trim()
        val type = if (key == "onemindoctors/search") "onemindoctor" else if (url.queryParameter("event_payment") == "true") "prepayment_event" else url.queryParameter("type")
        val kinds = if (type == null) searchKinds.values else listOf(searchKinds[type] ?: type)
        return cells(kinds.flatMap(::records).filter { record ->
            query.isNotEmpty() && searchWords.any { record.get(it)?.let { v -> if (v.isJsonPrimitive) v.asString else v.toString() }?.contains(query, ignoreCase = true) == true }
        })
    }

    /** A hospital's events and doctors (hospitals/{id}/events|doctors): the records held for that hospital, by its id or name. */
    private fun hospitalList(key: String): JsonArray? {
        val (id, list) = Regex("hospitals/([^/]+)/(events|doctors)").matchEntire(key)?.destructured ?: return null
        val name = hospitalRecords(id).mapNotNull { it.get("name") }.lastOrNull()
        val kinds = if (list == "events") listOf("event", "prepayment_event") else listOf("search_doctor")
        return cells(kinds.flatMap(::records).filter { record ->
            (record.get("hospital") ?: record.get("hospital_data"))?.takeIf { it.isJsonObject }?.let(::dataOf)?.get("id")?.asString == id ||
                name != null && record.get("hospital_name") == name
        })
    }

    /**
     * The records of a [kind] (their type is the kind's: the kind, then its cell or detail words, so a
     * prepayment_event.coupon.book is none of prepayment_event's): the items of the lists and of the documents' lists,
     * then the documents.
     */
    private fun records(kind: String): List<JsonObject> {
        val documents = values.values.filterIsInstance<JsonObject>()
        return (values.values.filterIsInstance<JsonArray>().flatten() + documents.mapNotNull { it.get("data") as? JsonArray }.flatten() + documents.map(::dataOf))
            .filterIsInstance<JsonObject>().filter { record ->
                record.get("type")?.takeIf { it.isJsonPrimitive }?.asString?.split('.')?.takeWhile { it != "cell" && it != "detail" }?.joinToString(".") == kind
            }
    }

    /**
     * A hospital's page (babi://hospitals/{id}) for each hospital the records list: its detail (hospitals/{id}) and
     * home (hospitals/{id}/home) from what they hold of it (its location, where none is held, its address, as the
     * seeded details hold it), its tabs (hospitals/{id}/tabs) its events and doctors.
     */
    private fun hospitalPage(key: String): JsonElement? {
        val (id, page) = Regex("hospitals/([^/]+)(/tabs|/home)?").matchEntire(key)?.destructured ?: return null
        val held = hospitalRecords(id).ifEmpty { return null }
        if (page == "/tabs") return JsonArray().apply {
            listOf("events" to "이벤트", "doctors" to "의사").forEach { (tab, name) ->
                add(JsonObject().apply { addProperty("id", tab); addProperty("name", name); addProperty("scheme", "babi://hospitals/$id/$tab") })
            }
        }
        return JsonObject().apply { add("data", held.fold(JsonObject()) { detail, record -> merge(detail, record.deepCopy()) }.apply { addProperty("type", "hospital.detail"); if (!has("location")) add("location", get("address")) }) }
    }

    /** The records held of hospital [id]: its list entries and its detail. */
    private fun hospitalRecords(id: String) = records("hospital").filter { it.get("id")?.takeUnless { v -> v.isJsonNull }?.asString == id }

    /** [records] as a list shows them, one a kind and id: a record held only as a detail, as its kind's cell. */
    private fun cells(records: List<JsonObject>): JsonArray = JsonArray().apply {
        records.distinctBy { it.get("type").asString.substringBefore('.') + "/" + it.get("id")?.takeUnless { id -> id.isJsonNull }?.asString }.forEach { record ->
            val kind = record.get("type").asString.substringBefore('.')
            add(if (".cell" in record.get("type").asString) record else record.deepCopy().apply { addProperty("type", "$kind.cell") })
        }
    }

    /**
     * A direct message the signed-in user sends (POST chats/{id}/messages): a text message, or an
     * image one when it carries an upload, first among the chat's messages (chats/{id}, newest first);
     * the chat's entry in the chat list (chats) takes it as its last message, with its time, and
     * goes first in the list (newest first); a chat with no entry yet gets one, with the other
     * user's profile (users/{id}).
     */
    private fun sendMessage(chatId: String, fields: JsonObject): JsonObject {
        val me = dataOf(values["users/me"] ?: JsonObject())
        val item = JsonObject().apply {
            addProperty("id", ++lastId)
            addProperty("type", if (fields.has("image")) "message.image" else "message.text")
            addProperty("created_at", now())
            addProperty("timestamp", System.currentTimeMillis() / 1000)
            add("sender", JsonObject().apply { add("data", me) })
            addProperty("is_mine", true)
        }
        merge(item, fields)
        val messages = listAt("chats/$chatId")
        values[key("chats/$chatId")] = JsonArray().apply { add(item); addAll(messages) }
        val chat = findItem("chats", chatId) ?: values["users/$chatId"]?.let(::dataOf)?.let { user ->
            JsonObject().apply {
                add("id", user.get("id"))
                addProperty("type", "chat.cell")
                addProperty("scheme", "babi://chats/$chatId")
                addProperty("is_unread", false)
                add("sender", JsonObject().apply { add("data", user.deepCopy()) })
            }
        }
        chat?.run { add("text", item.get("text")); add("updated_at", item.get("created_at")) }
        chat?.let { taken -> values["chats"] = JsonArray().apply { add(taken); listAt("chats").filterNot { it === taken }.forEach { add(it) } } }
        return item
    }

    /**
     * Writes to a prepayment event's question and a coupon's review: a question asked (POST
     * prepayment_events/{id}/question) is also listed under the event's questions and the user's, newest first;
     * a review written (prepayment_events/coupons/{id}/review) is kept and answered under
     * data.review, as the review form reads it.
     */
    private fun prepaymentWrite(key: String, fields: JsonObject, create: Boolean): JsonElement? {
        Regex("prepayment_events/([^/]+)/question").matchEntire(key)?.takeIf { create }?.let { asked ->
            val question = JsonObject().apply {
                addProperty("id", ++lastId)
                addProperty("type", "prepayment_event_qna.cell")
                addProperty("question_date", now())
                addProperty("is_mine", true)
            }
            merge(question, fields)
            val path = key("prepayment_events/${asked.groupValues[1]}/questions")
            values[path] = JsonArray().apply { add(question); addAll(listAt(path)) }
            // It is also the first of the user's questions, whose row opens it (users/me/prepayment_events/questions/{id}).
            val mine = question.deepCopy().apply { addProperty("scheme", "babi://users/me/prepayment_events/questions/${get("id").asString}") }
            listAt("users/me/prepayment_events/questions").asList().add(0, mine)
            values[key("users/me/prepayment_events/questions/${mine.get("id").asString}")] = JsonObject().apply { add("data", JsonArray().apply { add(mine) }) }
        }
        Regex("prepayment_events/coupon/([^/]+)").matchEntire(key)?.takeIf { create }?.let { useCoupon(it.groupValues[1], fields.get("code")?.asString) }
        if (!Regex("prepayment_events/coupons/[^/]+/review").matches(key)) return null
        val review = values[key] ?: return null
        // The comparison photos sent (images_change true: all of them, none when deleted) are the review's images.
        if (fields.remove("images_change")?.asString == "true") dataOf(review).add("images", JsonObject().apply { add("data", sentImages(fields)) })
        merge(dataOf(review), fields)
        return JsonObject().apply { add("data", JsonObject().apply { add("review", review) }) }
    }

    /**
     * The photos a form sent (images_before[], images_after[]: the addresses the uploads are kept at) as the
     * image items the app reads, before ones first, each with its kind (surgery "0" before, "1" after).
     */
    private fun sentImages(fields: JsonObject): JsonArray = JsonArray().apply {
        listOf("images_before" to "0", "images_after" to "1").forEach { (name, surgery) ->
            fields.remove(name)?.let { if (it.isJsonArray) it.asJsonArray else JsonArray().apply { add(it) } }?.forEach { url ->
                add(JsonObject().apply {
                    addProperty("id", ++lastId)
                    addProperty("type", "image")
                    add("image", url)
                    add("small_image", url)
                    addProperty("surgery", surgery)
                })
            }
        }
    }

    /**
     * A side-effect review the form posts (POST side_effect_reviews) is listed first, where the list reads the
     * newest first, as the list reads one: its body parts (ids of side_effect_reviews/meta/categories) by name,
     * under their categories, its date as the surgery date, its photos as its images.
     */
    private fun addSideEffect(fields: JsonObject): JsonObject {
        // Each body part with its category, a category with itself.
        val parts = (values["side_effect_reviews/meta/categories"]?.let(::dataOf)?.getAsJsonArray("categories") ?: JsonArray()).map { it.asJsonObject }
            .flatMap { category -> listOf(category to category) + (category.getAsJsonArray("subcategories") ?: JsonArray()).map { it.asJsonObject to category } }
        fun picked(name: String) = (fields.get(name) as? JsonArray ?: JsonArray()).mapNotNull { id -> parts.firstOrNull { it.first.get("id")?.asString == id.asString } }
        fields.add("categories", JsonArray().apply { picked("subcategories").map { it.second.get("name") }.distinct().forEach(::add) })
        listOf("subcategories", "surgery_re").forEach { name -> fields.add(name, JsonArray().apply { picked(name).forEach { add(it.first.get("name")) } }) }
        fields.remove("date")?.let { fields.add("surgery_date", it) }
        fields.add("images", sentImages(fields))
        val item = add("side_effect_reviews", fields, null)
        listAt("side_effect_reviews").asList().apply { removeAll { it === item }; add(0, item) }
        return item
    }

    /**
     * A 1-minute-doctor video's like or scrap (onemindoctors/{id}/like|scrap) is set on each copy of the video its page
     * and lists read: the onemindoctors list, the related lists and its detail document; a scrapped one is listed once
     * where the scrap tab reads the user's videos (users/me/onemindoctors).
     */
    private fun videoFlag(key: String, on: Boolean): JsonElement? {
        val (id, action) = Regex("onemindoctors/([^/]+)/(like|scrap)").matchEntire(key)?.destructured ?: return null
        val copies = values.keys.filter { it == "onemindoctors" || Regex("onemindoctors/[^/]+/related").matches(it) }
            .mapNotNull { findItem(it, id) } + listOfNotNull(values["onemindoctors/$id"]?.let(::dataOf))
        val flag = flags.getValue(action)
        copies.filter { it.get(flag)?.takeIf { v -> v.isJsonPrimitive }?.asBoolean != on }.forEach {
            it.addProperty(flag, on)
            bump(it, "${action}_count", if (on) 1 else -1)
        }
        if (action == "scrap") listAt("users/me/onemindoctors").apply { removeAll { kept -> copies.any { it === kept } }; if (on) copies.firstOrNull()?.let(::add) }
        return copies.firstOrNull()?.let { JsonObject().apply { add("data", it) } }
    }

    private fun setFlag(collection: String, item: JsonObject, action: String, on: Boolean): JsonObject {
        val flag = flags.getValue(action)
        if (item.get(flag)?.takeIf { it.isJsonPrimitive }?.asBoolean == on) return item
        item.addProperty(flag, on)
        bump(item, "${action}_count", if (on) 1 else -1)
        if (action == "scrap") {
            val scraps = listAt("users/me/scraps/${collection.substringAfterLast('/')}")
            if (on) scraps.add(item) else scraps.removeAll { it === item }
        }
        return item
    }

    /**
     * The account's balance and my-page menu as its point history, wallet and user stand: the
     * stored document with the usable amount, the nickname and the voucher count filled in.
     */
    private fun accountView(key: String): JsonElement? {
        val derived = when (key) {
            "users/me/point" -> JsonObject().apply { add("usable_amount", pointHistory().getAsJsonObject("summary").get("total")) }
            "users/me/menu" -> JsonObject().apply {
                add("name", values["users/me"]?.let(::dataOf)?.get("name"))
                addProperty("discount_voucher_count", listAt("users/me/issued_discount_vouchers").size())
                menuCounts(this)
            }
            else -> return null
        }
        return (values[key]?.deepCopy() ?: JsonObject()).also { merge(dataOf(it), derived) }
    }

    /**
     * The menu's counts of the user's own lists: posts (my reviews and talks), scrapped talks, and the
     * usable coupons (status "0" in each coupon book's coupon list) and the books that hold one.
     */
    private fun menuCounts(menu: JsonObject) {
        menu.addProperty("user_post_count", listAt("users/me/reviews").size() + listAt("users/me/talks").size())
        menu.addProperty("talk_count", listAt("users/me/scraps/talks").size())
        val usable = listAt("users/me/coupon_book").map { book ->
            val path = "prepayment_events/coupon/book/${book.asJsonObject.get("id").asString}/coupon/list"
            val coupons = (read(path, 1, 1000, HttpUrl.Builder().scheme("http").host("127.0.0.1").addPathSegments(path).build()) as? JsonObject)?.getAsJsonArray("data")
            coupons?.count { it.asJsonObject.get("status")?.asString == "0" } ?: 0
        }
        menu.addProperty("coupon_count", usable.sum())
        menu.addProperty("coupon_book_count", usable.count { it > 0 })
    }

    /**
     * An item's own document ("talks/21", read by its detail), where it is another object than the
     * item listed in its collection, counts its children too: [name] goes up by [by] where it holds it.
     */
    private fun countInDocument(path: String, listed: JsonObject?, name: String, by: Int) {
        (values[path] as? JsonObject)?.let(::dataOf)?.takeIf { it !== listed && it.has(name) }?.let { bump(it, name, by) }
    }

    /** No account is signed in since a sign-out: the user's own paths are refused, as a server refuses a request with no session. */
    private fun session(key: String) {
        val mine = key.substringBefore('?').let { it == "users/me" || it.startsWith("users/me/") }
        if (signedOut && mine) throw Refused(401, error("unauthenticated", "로그인이 필요해요."))
    }

    /**
     * Blocking a chat's user (POST chats/{id}/block) lists the user (as users/{id} reads) in
     * users/me/blocked_users and marks users/{id} is_chat_blocked; DELETE takes both back.
     */
    private fun block(key: String, on: Boolean): JsonElement? {
        val id = Regex("chats/([^/]+)/block").matchEntire(key)?.groupValues?.get(1) ?: return null
        val blocked = listAt("users/me/blocked_users")
        blocked.removeAll { it.asJsonObject.get("id")?.asString == id }
        val user = values["users/$id"]?.let(::dataOf)
        user?.addProperty("is_chat_blocked", on)
        if (on) blocked.add(user?.deepCopy() ?: JsonObject().apply { addProperty("id", id); addProperty("type", "user.cell") })
        return JsonObject()
    }

    private fun pointHistory(): JsonObject = values.getOrPut("points/history") { newAccount.get("points/history").deepCopy() }.asJsonObject

    /**
     * Benefits the signed-in account takes: vouchers issued (discount_voucher/issue, from the
     * vouchers on offer, "discount_voucher/offers", or a time deal, "discount_voucher/time_deal",
     * which then reads issued) go into its wallet; a promotion code redeemed (by
     * "promotion_codes") adds its points to the point history and balance. An unknown voucher is
     * answered with an error reason, an unknown code is refused with a title and message.
     */
    private fun benefitWrite(key: String, fields: JsonObject): JsonElement? {
        if (key == "discount_voucher/issue") {
            val ids = fields.get("voucher_ids")?.let { if (it.isJsonArray) it.asJsonArray else JsonArray().apply { add(it) } } ?: JsonArray()
            return JsonObject().apply { add("data", JsonArray().apply { ids.forEach { id ->
                val deal = findItem("discount_voucher/time_deal", id.asString)
                val voucher = (findItem("discount_voucher/offers", id.asString) ?: deal)?.deepCopy()
                if (voucher == null) {
                    add(JsonObject().apply { add("discount_voucher_id", id); addProperty("error_code", "NOT_LIVE"); addProperty("error_reason", "발급할 수 없는 할인권이에요.") })
                    return@forEach
                }
                voucher.addProperty("id", ++lastId)
                voucher.addProperty("discount_voucher_issued_id", "$lastId")
                voucher.addProperty("issued_at", now())
                listAt("users/me/issued_discount_vouchers").add(voucher)
                deal?.apply { addProperty("state", "issued"); listOf("discount_voucher_issued_id", "issued_at").forEach { add(it, voucher.get(it)) } }
                add(JsonObject().apply { listOf("discount_voucher_issued_id", "discount_voucher_id", "issued_at", "expiry_at").forEach { add(it, voucher.get(it)) } })
            } }) }
        }
        if (key != "promotion_code/redeem") return null
        val code = findItem("promotion_codes", fields.get("code")?.asString?.trim())
            ?: throw Refused(400, JsonObject().apply { addProperty("title", "코드를 확인해 주세요"); addProperty("message", "등록할 수 없는 코드예요.") })
        earn(code.get("description"), code.get("point_amount"))
        return JsonObject().apply { add("data", code.deepCopy()) }
    }

    /**
     * An earned entry first in the point history, the balance (summary.total) being the sum of
     * the history: earned amounts less used and expired ones.
     */
    private fun earn(description: JsonElement?, amount: JsonElement?) {
        val history = pointHistory()
        val earned = JsonObject().apply {
            addProperty("id", ++lastId)
            addProperty("type", "point.detail.cell")
            addProperty("created_at", now())
            add("description", description)
            add("amount", amount)
            addProperty("status", "earned")
        }
        history.add("data", JsonArray().apply { add(earned); addAll(history.getAsJsonArray("data")) })
        val total = history.getAsJsonArray("data").sumOf { entry ->
            entry.asJsonObject.get("amount").asLong * (if (entry.asJsonObject.get("status")?.asString == "earned") 1 else -1)
        }
        history.getAsJsonObject("summary").addProperty("total", total)
    }

    /**
     * Rewards the app is told it got add their points to the history: the daily mission's
     * (POST missions/daily_mission/achievement, its "point"; once a day: a second draw the same day,
     * its entry already in the history, is refused with 400) and a points promotion claimed
     * (POST points_promotion/earn with its promotion_code, while the promotion's check,
     * "points_promotion/earn?promotion_code=…", holds it eligible; then it is no longer).
     */
    private fun rewardWrite(key: String, fields: JsonObject, create: Boolean): JsonElement? {
        if (create && key == "missions/daily_mission/achievement") {
            val reward = values[key] ?: return null
            val today = now().substringBefore(' ')
            if (pointHistory().getAsJsonArray("data").any { it.asJsonObject.get("description") == dataOf(reward).get("description") &&
                    it.asJsonObject.get("created_at")?.asString?.startsWith(today) == true }) {
                throw Refused(400, JsonObject().apply { addProperty("status_code", 400); addProperty("message", "내일 한번 더 뽑을 수 있어요") })
            }
            earn(dataOf(reward).get("description"), dataOf(reward).get("point"))
            return reward
        }
        if (!create || key != "points_promotion/earn") return null
        val promotion = values["points_promotion/earn?promotion_code=${fields.get("promotion_code")?.asString}"] as? JsonObject
        val eligible = promotion?.get("is_eligible")?.asBoolean == true
        if (eligible) {
            earn(promotion!!.get("description"), promotion.get("point_amount"))
            promotion.addProperty("is_eligible", false)
        }
        return JsonObject().apply { addProperty("is_earned", eligible); add("point_amount", promotion?.get("point_amount")) }
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /**
     * A mission's action (GET missions/{id}/action), which tells the user its reward, adds the mission's
     * benefit to the history once: the mission then reads complete, and a later action is refused (400).
     */
    private fun missionReward(key: String) {
        val id = Regex("missions/([^/]+)/action").matchEntire(key)?.groupValues?.get(1) ?: return
        val mission = (values["missions"]?.let(::dataOf)?.get("missions") as? JsonArray)
            ?.firstOrNull { it.asJsonObject.get("id")?.asString == id }?.asJsonObject ?: return
        if (mission.get("state")?.asString == "complete") {
            throw Refused(400, JsonObject().apply { addProperty("status_code", 400); addProperty("message", "이미 받은 미션 혜택이에요") })
        }
        earn(mission.get("name"), mission.get("benefit"))
        mission.addProperty("state", "complete")
        mission.add("current", mission.get("total"))
    }

    /**
     * The order of a prepayment event (GET prepayment_events/{id}/payments): the options the app
     * sends (payment_options[], each {"id", "count"}) at the event's prices, its totals and the user's
     * points to use on it; kept as the order the payment then completes.
     */
    private fun orderView(key: String, url: HttpUrl): JsonElement? {
        val event = Regex("prepayment_events/([^/]+)/payments").matchEntire(key)?.groupValues?.get(1) ?: return null
        val offered = (values["prepayment_events/$event"]?.let(::dataOf)?.get("payment_options") as? JsonObject)?.getAsJsonArray("data") ?: return null
        val options = JsonArray()
        url.queryParameterValues("payment_options[]").forEach { sent ->
            val chosen = JsonParser.parseString(sent).asJsonObject
            val option = offered.firstOrNull { it.asJsonObject.get("id").asString == chosen.get("id").asString } ?: return@forEach
            options.add(option.deepCopy().asJsonObject.apply { add("count", chosen.get("count")) })
        }
        fun total(price: String) = options.sumOf { it.asJsonObject.get(price).asLong * it.asJsonObject.get("count").asLong }
        val order = values.getOrPut(key) { JsonObject().apply { add("data", JsonObject()) } }
        val points = pointHistory().getAsJsonObject("summary").get("total").asLong
        merge(dataOf(order), JsonObject().apply {
            addProperty("before_price", total("price"))
            addProperty("discount_price", total("price") - total("payment_price"))
            addProperty("payment_price", total("payment_price"))
            add("payment_options", JsonObject().apply { add("data", options) })
            // The user's points: the balance, of which up to 49% of the amount paid applies (the payment screen's guide).
            add("point_info", JsonObject().apply {
                addProperty("usable_amount", points)
                addProperty("applicable_amount", minOf(points, total("payment_price") * 49 / 100))
            })
        })
        return order
    }

    /**
     * A coupon used (POST prepayment_events/coupon/{id} with the hospital's code): the coupon,
     * the one record its book lists, reads used, and its book's counts and state follow (in use, or used
     * up, on the day, when none is left). A code other than
     * the one held with the coupon is refused (400) with the message the screen shows under its slots.
     */
    private fun useCoupon(id: String, code: String?) {
        val coupon = findItem("prepayment_events/coupon", id) ?: return
        if (code == null || code != coupon.get("code")?.asString) {
            throw Refused(400, JsonObject().apply {
                addProperty("status_code", 400)
                addProperty("error_type", "invalid_code")
                addProperty("message", "사용 코드가 일치하지 않아요. 병원에 확인해 주세요.")
            })
        }
        coupon.addProperty("status", "2")
        coupon.addProperty("status_str", "사용완료")
        coupon.addProperty("used_at", now())
        values.entries.toList().filter { (path, list) -> Regex("prepayment_events/coupon/book/[^/]+/coupon/list").matches(path) &&
            (list as? JsonObject)?.getAsJsonArray("data")?.any { it === coupon } == true }.forEach { (path, list) ->
            val book = path.split('/')[3]
            val available = list.asJsonObject.getAsJsonArray("data").count { it.asJsonObject.get("status")?.asString == "0" }
            list.asJsonObject.addProperty("available_coupon_count", available)
            listOfNotNull(values["prepayment_events/coupon/book/$book"]?.let(::dataOf), findItem("users/me/coupon_book", book)).forEach {
                it.addProperty("remained_coupon_count", available)
                it.addProperty("status", if (available > 0) "1" else "2")
                if (available == 0) it.addProperty("used_at", now().substringBefore(' '))
            }
        }
    }

    /**
     * An ask (POST events/{id}/ask, hospital_events/{id}/asks, doctor_events/{id}/asks) is kept as
     * posted under the subject's asks and answered as the ask the end screens read: an ask cell
     * named for the event, hospital or doctor asked (with the event's price), also under data.ask.
     * It is first in the user's asks (users/me/event_ask_memos, a consultation with no memo yet, whose
     * memo form meta holds it as the ask), and an asked doctor first among the doctors asked (users/me/ask);
     * with preferred times (a visit now) it makes a reservation, kept with the reservations and
     * answered under data.reservation.
     */
    private fun askWrite(key: String, fields: JsonObject, create: Boolean): JsonElement? {
        val (kind, id) = Regex("(events|hospital_events|doctor_events)/([^/]+)/asks?").matchEntire(key)?.takeIf { create }?.destructured ?: return null
        val subject = if (kind == "events") (values["events/$id"]?.let(::dataOf) ?: findItem("events", id))
            else values["$kind/$id/ask/breakaway"]?.let(::dataOf)?.get(kind.removeSuffix("s"))?.asJsonObject
        val hospital = subject?.get("hospital")?.let(::dataOf)
        val kept = add("$kind/$id/asks", fields.deepCopy(), findItem(kind, id))
        val ask = kept.deepCopy().apply {
            addProperty("type", "ask.cell")
            add("name", subject?.get("name"))
            (subject?.get("discount_price") ?: subject?.get("price"))?.let { add("price", it) }
            subject?.get("category_name")?.let { add("category_name", it) }
            add("hospital_name", hospital?.get("name") ?: subject?.get("name"))
            add("phone_number", fields.get("phone"))
            if (kind == "doctor_events") { add("doctor_id", subject?.get("id")); add("doctor_name", subject?.get("name")) }
            subject?.get("name")?.asString?.let { addProperty("ask_complete_message", "$it 상담 신청이 완료되었어요") }
        }
        val place = if (kind == "hospital_events") subject else hospital
        val asked = JsonObject().apply {
            add("id", kept.get("id")); addProperty("type", "asked_memo.cell"); add("ask_id", kept.get("id"))
            if (kind == "events") addProperty("event_id", id)
            add("hospital_id", place?.get("id")); add("name", ask.get("name")); add("hospital_name", ask.get("hospital_name"))
            add("region", place?.get("region")); add("image", subject?.get("image")); addProperty("asked_at", now())
            addProperty("scheme", "babi://event_ask_memo/form?ask_id=${kept.get("id").asString}")
        }
        listAt("users/me/event_ask_memos").asList().add(0, asked)
        values["event_ask_memo/form/meta?ask_id=${kept.get("id").asString}"] = JsonObject().apply { add("data", JsonObject().apply { add("ask_simple", JsonObject().apply { add("data", asked.deepCopy()) }) }) }
        if (kind == "doctor_events") subject?.let { doctor ->
            listAt("users/me/ask").removeAll { it.asJsonObject.get("id") == doctor.get("id") }
            listAt("users/me/ask").asList().add(0, doctor.deepCopy().apply {
                addProperty("type", "search_doctor.cell"); addProperty("scheme", "babi://search_doctors/${doctor.get("id").asString}")
                add("hospital_name", hospital?.get("name")); add("hospital_location", hospital?.get("region"))
            })
        }
        val reservation = fields.get("preferred_times")?.takeIf { kind == "events" }?.let { times ->
            val tel = values["reservations/form"]?.let(::dataOf)?.getAsJsonObject("hospital")?.get("tel")
            add("reservations", JsonObject().apply {
                addProperty("status", "requested")
                addProperty("is_payment", false)
                add("ask_id", kept.get("id"))
                // A form field carries the list as its text ("[2026-12-17 11:00:00, …]").
                add("preferred_times", JsonArray().apply {
                    (if (times.isJsonArray) times.asJsonArray else JsonArray().apply { add(times) }).forEach { it.asString.removeSurrounding("[", "]").split(", ").forEach(::add) }
                })
                add("event", JsonObject().apply { addProperty("id", id); add("name", subject?.get("name")); add("image", subject?.get("image")); addProperty("scheme", "babi://events/$id") })
                add("hospital", hospital?.deepCopy()?.apply { tel?.let { add("tel", it) } } ?: JsonObject())
                add("user", JsonObject().apply { add("name", fields.get("name") ?: dataOf(values["users/me"] ?: JsonObject()).get("name")); add("phone", fields.get("phone")) })
            }, null).apply { addProperty("scheme", "babi://v7/detail/reservations/${get("id").asString}") }
        }
        val answer = (values["$kind/$id/ask"] as? JsonObject)?.deepCopy() ?: JsonObject()
        return answer.apply { add("data", ask.apply {
            add("ask", JsonObject().apply { add("data", ask.deepCopy()) })
            reservation?.let { add("reservation", JsonObject().apply { add("data", it) }) }
        }) }
    }

    /**
     * A memo the form sends (POST event_ask_memo, or PUT event_ask_memo/{id} for one kept there) is kept with what the
     * user entered as a memo cell: its category (category_id, in the category tree the form picks from) by name and
     * as the form's ask_categories, the doctor picked as its search_doctor, the checks, the price entered (real_price)
     * also as the price its card and page show (event_price); a new one also with its ask's event, hospital and region
     * (the ask's form meta). It is listed under its category and those above it, below the service
     * (event_ask_memo/categories/{id}); [memoView] serves its detail and form.
     */
    private fun memoWrite(key: String, fields: JsonObject, create: Boolean): JsonElement? {
        val memo = when {
            create && key == "event_ask_memo" -> null
            !create && key.startsWith("event_ask_memo/") -> findItem("event_ask_memo", key.removePrefix("event_ask_memo/")) ?: return null
            else -> return null
        }
        // The tree's top is the service (성형, 시술); the form picks and reads the categories below it.
        val path = categoryPath(fields.get("category_id")?.asString, values["category_box/api/categories?"] as? JsonArray).drop(1)
        path.lastOrNull()?.let { fields.add("category", it.get("name")) }
        path.reversed().fold(JsonArray()) { below, category -> JsonArray().apply { add(JsonObject().apply {
            add("id", category.get("id")); add("name", category.get("name")); add("subcategories", below) }) } }.takeIf { path.isNotEmpty() }?.let { fields.add("ask_categories", it) }
        fields.remove("doctor")?.let { fields.add("search_doctor", JsonObject().apply { add("data", JsonParser.parseString(it.asString)) }) }
        fields.add("trust_check", fields.get("trust_check") ?: JsonArray())
        fields.get("real_price")?.let { fields.add("event_price", it) }
        if (memo == null) {
            val ask = values["event_ask_memo/form/meta?ask_id=${fields.get("ask_id")?.asString}"]?.let(::dataOf)?.getAsJsonObject("ask_simple")?.let(::dataOf)
            fields.addProperty("type", "event_ask_memo.cell.large")
            fields.addProperty("first_write_at", now())
            listOf("event_name" to "name", "hospital_name" to "hospital_name", "region" to "region")
                .forEach { (name, from) -> ask?.get(from)?.let { fields.add(name, it) } }
        }
        val item = memo?.let { merge(it, fields) } ?: add("event_ask_memo", fields, null)
        if (path.isNotEmpty()) values.filterKeys { it.startsWith("event_ask_memo/categories/") }.values.forEach { list -> (list as? JsonArray)?.removeAll { it === item } }
        path.forEach { listAt("event_ask_memo/categories/${it.get("id").asString}").add(item) }
        return JsonObject().apply { add("data", item) }
    }

    /** The categories from the top of [tree] down to the one with [id]; none when no category has it. */
    private fun categoryPath(id: String?, tree: JsonArray?): List<JsonObject> {
        tree?.map { it.asJsonObject }?.forEach { category ->
            if (category.get("id")?.asString == id) return listOf(category)
            categoryPath(id, category.getAsJsonArray("subcategories") ?: category.getAsJsonArray("children")).takeIf { it.isNotEmpty() }?.let { return listOf(category) + it }
        }
        return emptyList()
    }

    /**
     * A memo of event_ask_memo where the app reads one: its detail (event_ask_memo/{id}) a list holding the memo as a
     * detail item; its form (event_ask_memo/{id}/form) the memo with its ask's form meta (ask type, event, doctors,
     * the one it names selected).
     */
    private fun memoView(key: String): JsonElement? {
        val (id, form) = Regex("event_ask_memo/([^/]+)(/form)?").matchEntire(key)?.destructured ?: return null
        val detail = findItem("event_ask_memo", id)?.deepCopy()?.apply { addProperty("type", "event_ask_memo.detail") } ?: return null
        if (form.isEmpty()) return JsonObject().apply { add("data", JsonArray().apply { add(detail) }) }
        val meta = values["event_ask_memo/form/meta?ask_id=${detail.get("ask_id")?.asString}"]?.let(::dataOf)?.deepCopy() ?: JsonObject()
        val picked = detail.getAsJsonObject("search_doctor")?.let(::dataOf)?.get("id")?.asString
        meta.getAsJsonObject("doctors")?.getAsJsonArray("data")?.forEach { it.asJsonObject.addProperty("is_selected", it.asJsonObject.get("id")?.asString == picked) }
        return JsonObject().apply { add("data", merge(meta, detail)) }
    }

    /** A reservation's chosen times, sent as reservation_preferred_times, are kept as preferred_times, the name its readers take. */
    private fun reservationTimes(fields: JsonObject) {
        val times = fields.remove("reservation_preferred_times") ?: return
        fields.add("preferred_times", if (times.isJsonArray) times else JsonArray().apply { add(times) })
    }

    /**
     * A password change (users/update with old_password and new_password): the current password
     * must match, or the change is refused with the message the form shows under that field;
     * then the new one is the one sign-in compares. The passwords are not part of the user.
     */
    private fun changePassword(fields: JsonObject): JsonElement {
        if (current.get("password")?.asString != fields.get("old_password")?.asString) {
            throw Refused(400, JsonObject().apply {
                addProperty("status_code", 400)
                addProperty("error_type", "invalid_password")
                addProperty("message", "현재 비밀번호가 일치하지 않아요.")
            })
        }
        current.add("password", fields.get("new_password"))
        return values.getOrPut("users/me") { JsonObject() }
    }

    /**
     * Sign-in and sign-up: `authenticate` signs in the account with that e-mail and password (any
     * other pair is refused, 401, and a dormant account must verify first); `users/check/sns`
     * signs in the account joined with that SNS type and token, or answers status 200 (not a
     * member); `users/new_join` makes a new account from the posted fields and signs it in.
     * A sign-in hands out a fresh token (and status 300, an account that exists) and the
     * requests that follow answer for that account.
     */
    private fun signIn(key: String, fields: JsonObject): JsonObject {
        fun matches(account: JsonElement, vararg names: String) =
            names.all { account.asJsonObject.get(it)?.asString.let { v -> v != null && v == fields.get(it)?.asString } }
        val account = when (key) {
            "authenticate" -> {
                val found = accounts.firstOrNull { matches(it, "email", "password") }?.asJsonObject
                    ?: throw Refused(401, error("invalid_credential", "이메일 또는 비밀번호를 확인해 주세요."))
                if (found.get("is_active")?.asBoolean == false) {
                    throw Refused(401, error("need_dormant_pass_verify", "휴면 계정이에요. 본인인증 후 이용해 주세요."))
                }
                found
            }
            "users/check/sns" -> accounts.firstOrNull { matches(it, "sns_type", "sns_token") }?.asJsonObject
                ?: return JsonObject().apply { add("data", JsonObject().apply { addProperty("status", 200) }) }
            else -> join(fields)
        }
        switchTo(account)
        signedOut = false
        val me = dataOf(values.getOrPut("users/me") { JsonObject().apply { add("data", JsonObject()) } })
        val token = "stand-in-token-${++lastId}"
        return JsonObject().apply {
            addProperty("api_token", token)
            addProperty("token", token)
            add("data", me.deepCopy().apply { addProperty("status", 300); addProperty("api_token", token) })
        }
    }

    /**
     * A new account (users/new_join): its sign-in as posted, and the documents of "accounts/new"
     * with the posted fields they hold (nickname, gender, consents); the e-mail's name is the
     * nickname when none is given. No phone number and no service type, as for any new user.
     */
    private fun join(fields: JsonObject): JsonObject {
        val account = JsonObject().apply {
            addProperty("id", ++lastId)
            listOf("email", "password", "sns_type", "sns_token").forEach { name -> fields.get(name)?.let { add(name, it) } }
        }
        accounts.add(account)
        switchTo(account)
        newAccount.entrySet().forEach { (path, document) -> values[path] = document.deepCopy() }
        val user = dataOf(values.getValue("users/me"))
        val status = dataOf(values.getValue("status"))
        merge(user, JsonObject().apply { fields.entrySet().filter { user.has(it.key) }.forEach { (k, v) -> add(k, v) } })
        merge(status, JsonObject().apply { fields.entrySet().filter { status.has(it.key) }.forEach { (k, v) -> add(k, v) } })
        user.add("id", account.get("id"))
        if (user.get("name").isJsonNull) user.addProperty("name", fields.get("email")?.asString?.substringBefore('@'))
        fields.get("sns_type")?.let { status.add("join_type", it) }
        status.add("user", JsonObject().apply { add("data", user) })
        return account
    }

    private fun error(type: String, message: String) = JsonObject().apply {
        addProperty("status_code", 401)
        addProperty("error_type", type)
        addProperty("message", message)
    }

    private fun findItem(collection: String?, id: String?): JsonObject? {
        val list = values[collection ?: return null] as? JsonArray ?: return null
        return list.firstOrNull { it.isJsonObject && it.asJsonObject.get("id")?.takeIf { v -> !v.isJsonNull }?.asString == id }
            ?.asJsonObject
    }

    private fun listAt(path: String): JsonArray = values.getOrPut(key(path)) { JsonArray() } as JsonArray

    /**
     * The items of [list] that match the list filters the request sends, as a server filters them:
     * a status (points/history), a coupon or coupon book's state (`filter`: available, status 0 or 1 (unused, in
     * use), or complete, 2 or 3 (used up, refunded)), regions (`locations[]`, the meta/regions ids, against the item's
     * `location_id`), a price range in won (`min_price`, `max_price`, against the price the item
     * is sold at) and a category ([askedCategory], against the item's `category_id`: that category or one under it in
     * the category trees served). [list] itself when the request sends none of them.
     */
    private fun filtered(list: JsonArray, url: HttpUrl): JsonArray {
        val status = url.queryParameter("status")
        val state = mapOf("available" to listOf("0", "1"), "complete" to listOf("2", "3"))[url.queryParameter("filter")]
        val locations = url.queryParameterValues("locations[]")
        val min = url.queryParameter("min_price")?.toLongOrNull()
        val max = url.queryParameter("max_price")?.toLongOrNull()
        val category = askedCategory(url)
        if (status == null && state == null && locations.isEmpty() && min == null && max == null && category == null) return list
        val trees = if (category == null) emptyList() else values.filterKeys { it.startsWith("category_box/api/categories?") }.values.filterIsInstance<JsonArray>()
        return JsonArray().apply {
            list.filter { it.isJsonObject }.map { it.asJsonObject }.filter { item ->
                val price = listOf("discount_price", "real_price").firstNotNullOfOrNull { item.get(it)?.asLong }
                val held = item.get("category_id")?.asString
                (status == null || item.get("status")?.asString.equals(status, ignoreCase = true)) &&
                    (state == null || item.get("status")?.asString in state) &&
                    (locations.isEmpty() || item.get("location_id")?.asString in locations) &&
                    (min == null || price != null && price >= min) && (max == null || price != null && price <= max) &&
                    (category == null || category == held || trees.any { tree -> categoryPath(held, tree).any { it.get("id")?.asString == category } })
            }.forEach(::add)
        }
    }

    /**
     * The category a list's tab or chip asks: a region's events (region_groups/{id}/events) its `category_id` ("0" is
     * every category); a category's hospitals and doctors (hospitals|search_doctors/categories/{id}) the chip's
     * `sub_category_id` or `mid_category_id`. None for another list.
     */
    private fun askedCategory(url: HttpUrl): String? {
        val key = key(url.encodedPath)
        return when {
            Regex("region_groups/[^/]+/events").matches(key) -> url.queryParameter("category_id")?.takeIf { it != "0" }
            Regex("(hospitals|search_doctors)/categories/[^/]+").matches(key) -> url.queryParameter("sub_category_id") ?: url.queryParameter("mid_category_id")
            else -> null
        }
    }

    private fun listBody(list: JsonArray, page: Int, perPage: Int, url: HttpUrl): JsonObject {
        val from = ((page - 1) * perPage).coerceAtMost(list.size())
        val to = (from + perPage).coerceAtMost(list.size())
        val data = JsonArray().apply { for (i in from until to) add(list[i]) }
        val totalPages = maxOf(1, (list.size() + perPage - 1) / perPage)
        val links = JsonObject()
        if (page < totalPages) links.addProperty("next", url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString())
        if (page > 1) links.addProperty("prev", url.newBuilder().setQueryParameter("page", "${page - 1}").build().toString())
        val pagination = JsonObject().apply {
            addProperty("total", list.size())
            addProperty("count", data.size())
            addProperty("per_page", perPage)
            addProperty("current_page", page)
            addProperty("total_pages", totalPages)
            add("links", links)
        }
        return JsonObject().apply {
            add("data", data)
            add("meta", JsonObject().apply { add("pagination", pagination) })
        }
    }

    /** Form values are text; a field the item already holds as a boolean or number keeps its type. */
    private fun merge(target: JsonObject, fields: JsonObject): JsonObject {
        fields.entrySet().forEach { (name, value) ->
            val old = target.get(name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            val text = value.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString
            target.add(name, when {
                text == null || old == null -> value
                old.isBoolean -> JsonPrimitive(text == "1" || text.equals("true", ignoreCase = true))
                old.isNumber -> text.toLongOrNull()?.let(::JsonPrimitive) ?: text.toDoubleOrNull()?.let(::JsonPrimitive) ?: value
                else -> value
            })
        }
        return target
    }

    private fun bump(item: JsonObject, name: String, by: Int) {
        val now = item.get(name)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        item.addProperty(name, maxOf(0, now + by))
    }

    /** A document's object under "data" when it has one (the app's usual envelope), else itself. */
    private fun dataOf(document: JsonElement): JsonObject =
        document.asJsonObject.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: document.asJsonObject

    private fun split(key: String): Pair<String?, String?> =
        if ('/' in key) key.substringBeforeLast('/') to key.substringAfterLast('/') else null to key.ifEmpty { null }

    private fun singular(kind: String) = kind.removeSuffix("s")

    private fun plural(action: String) = if (action.endsWith("s")) action else action + "s"

    companion object {
        /** Actions on an item that set a flag of it rather than add a child. */
        private val flags = mapOf("like" to "is_liked", "scrap" to "is_scraped")

        /** Paths that sign a user in: e-mail, sign-up, SNS account check. */
        private val signIns = setOf("authenticate", "users/new_join", "users/check/sns")

        /** Paths the app writes documents under, and the documents (user and its status) they change. */
        private val aliases = mapOf("users/update" to listOf("users/me", "status"))

        /** The kind of record each search tab (its type) lists. */
        private val searchKinds = mapOf("event" to "event", "prepayment_event" to "prepayment_event", "hospital" to "hospital",
            "search_doctor" to "search_doctor", "review" to "review", "event_ask_memo" to "event_ask_memo", "talk" to "talk",
            "talk_qna" to "qna_doctor_answer", "onemindoctor" to "one_min_doctor")

        /** The kinds of record whose names complete a typed word, and the keyword type each is answered as. */
        private val completions = mapOf("event" to "keyword", "prepayment_event" to "keyword", "hospital" to "hospital", "search_doctor" to "doctor")

        /** The fields whose words a search looks in. */
        private val searchWords = listOf("name", "title", "text", "description", "category", "category_name", "category_names",
            "event_name", "hospital_name", "address")

        /** "/v2/reviews/" and "/reviews%2Fv2" -> "reviews": decoded, slashes trimmed, API version segments dropped. */
        fun key(path: String): String =
            URLDecoder.decode(path, "UTF-8").split('/').filter { it.isNotEmpty() && !it.matches(Regex("v\\d+")) }
                .joinToString("/")
    }
}
