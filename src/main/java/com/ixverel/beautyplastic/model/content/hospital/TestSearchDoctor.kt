/*
 * Fixed sample data for a doctor search result. It implements SearchDoctorGettable with constant
 * strings, flags and counts, and adds badge lists, a layout type, a rank and empty click actions
 * for screens that need a filled-in doctor. The subject list is rebuilt on every read by splitting
 * title, and tags supplies two Talk sample entries. toSearchDoctor feeds these same getters into a
 * Gson JsonObject and parses it into a SearchDoctor, so the model version carries the same values
 * as this object.
 */
package com.ixverel.beautyplastic.model.content.hospital

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.resources2.ResourcePrimary
import app.talk.cell.BadgeParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.com.core.ui.component.block.BadgeData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.GsonUtils

class TestSearchDoctor : SearchDoctorGettable {
    @Composable
    override fun GetDesignBackgroundColor(): Color = BackgroundColor.DEFAULT.getBackgroundColorValue()
    override fun GetProfileImageThumbnail(): String = "test"
    override fun GetModelId(): String = "test"
    /**
     * Also sent as "is_liked" by toSearchDoctor, so the parsed model starts out liked.
     */
    override fun GetModelScraped(): Boolean = true
    override fun GetModelScrapable(): Boolean = true

    /**
     * Two small outline chips, each with a label and an icon; the second icon id comes from
     * ResourcePrimary.instance.primaryN1 instead of an R.drawable entry.
     */
    fun getDoctorBadges(): List<BadgeParams> {
        return listOf(
            BadgeParams(
                BadgeDefault.Type.OUTLINE,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                "의사상담",
                iconId = R.drawable.ic_qna
            ),
            BadgeParams(
                BadgeDefault.Type.OUTLINE,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
                "1분닥터",
                iconId = ResourcePrimary.instance.primaryN1
            )
        )
    }

    /**
     * Filled chips with a label only: no iconId is passed, so BadgeParams uses its own default for
     * it.
     */
    fun getCategoryBadges(): List<BadgeParams> {
        return listOf(
            BadgeParams(
                BadgeDefault.Type.FILL,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                "안면윤곽/양악"
            ),
            BadgeParams(
                BadgeDefault.Type.FILL,
                BadgeDefault.Size.SMALL,
                BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
                "남자성형"
            )
        )
    }

    /**
     * Constant layout selector; toSearchDoctor does not send it.
     */
    fun getLayoutType(): Int {
        return 2
    }

    /**
     * Sent as "rank" in toSearchDoctor, and GetSingleBadge shows the matching "1위" label.
     */
    fun getRank(): Int = 1
    /**
     * Sent as "qna_answer_count" by toSearchDoctor.
     */
    override val count: Int get() = 3
    /**
     * Sent as "rank_badge_type" in toSearchDoctor.
     */
    override val imageUrl: String? get() = "HOT"
    /**
     * Three subjects repeated three times, so badges yields nine entries.
     */
    override val title: String get() = "지방이식, 지방흡입, 필러/보톡스/쁘띠, 지방이식, 지방흡입, 필러/보톡스/쁘띠, 지방이식, 지방흡입, 필러/보톡스/쁘띠"
    override val description: String? get() = "test"
    override val profileUrl: String? get() = "5년차"
    override fun GetHospitalName(): String = "병원 이름"
    override fun GetTitle(): String = "테스트 의사"
    override val subtitle: String? get() = "외과 전문의"
    override val location: String? get() = "5년 11개월"
    /**
     * Each call builds a new two-element list; toSearchDoctor turns each Talk into one
     * doctor_answer_list entry.
     */
    override val tags: List<Talk> get() = listOf(Talk.testData(), Talk.testData())

    // One rank entry per comma-separated subject of the title, ranked by position
    override val badges: List<SubjectRank> get() {
        // The separator is exactly comma plus space, so "필러/보톡스/쁘띠" stays one entry; the nine
        // pieces get ranks 0 through 8, with repeated names keeping separate ranks.
        return title.split(", ").mapIndexed { index, s -> SubjectRank(name = s, rank = index) }
    }

    /**
     * Sent as "is_ad" by toSearchDoctor.
     */
    override fun GetIsAdBadge(): Boolean = true

    fun isHighlighted(): Boolean = true

    fun getFirstNoopAction(): () -> Unit = {}
    fun getSecondNoopAction(): () -> Unit = {}
    fun getThirdNoopAction(): () -> Unit = {}

    /**
     * Always the same gold "1위" badge, drawn as SearchDoctor draws rank 1.
     */
    override fun GetSingleBadge(): BadgeData {
        return BadgeData("1위", gradientBackground = DiagonalGradient.GOLD.brush, iconId = R.drawable.ic_rank_badge)
    }

    /**
     * Constant zero for the height this interface asks for.
     */
    override fun height(): Int = 0

    /**
     * A SearchDoctor read from JSON holding this doctor's values (name, specialty, photo, hospital,
     * subjects, counts, rank and the tags as its answers), for components that take the model itself.
     */
    fun toSearchDoctor(): SearchDoctor {
        // Gson matches these keys to SearchDoctor's field names or serialized names, and skips any
        // key that matches no field.
        val json = JsonObject().apply {
            addProperty("id", GetModelId())
            addProperty("name", GetTitle())
            addProperty("specialties", subtitle)
            addProperty("profile_photo", GetProfileImageThumbnail())
            addProperty("rank", getRank())
            addProperty("rank_badge_type", imageUrl)
            addProperty("is_ad", GetIsAdBadge())
            addProperty("is_liked", GetModelScraped())
            addProperty("qna_answer_count", count)
            // The hospital name sits two levels deep, under "hospital" and then "data".
            add("hospital", JsonObject().apply { add("data", JsonObject().apply { addProperty("name", GetHospitalName()) }) })
            // One string per badge, so the nine names go in with their repeats and their ranks are
            // dropped.
            add("subject", JsonArray().apply { badges.forEach { add(it.name) } })
            // Each Talk is nested under a "data" object inside its own list element.
            add("doctor_answer_list", JsonArray().apply {
                tags.forEach { talk ->
                    add(JsonObject().apply {
                        add("data", JsonObject().apply {
                            addProperty("title", talk.title)
                            addProperty("text", talk.text)
                            addProperty("view_count", talk.viewCount)
                            addProperty("comment_count", talk.commentCount)
                            addProperty("created_at", talk.createdAt)
                        })
                    })
                }
            })
        }
        // Parses straight from the JsonElement tree, with no trip through a JSON string.
        return GsonUtils.gson.fromJson(json, SearchDoctor::class.java)
    }
}
