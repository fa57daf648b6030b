/*
 * Fetches the available missions, picks the newest one and compares it with the mission saved in
 * preferences to decide whether the new-mission badge and the red dot should show.
 * syncNewMissionFromServer starts the request, and checkNewMission runs on the body of a
 * successful response. The result is published on two BehaviorSubjects. visitBenefitZone and
 * confirmDrawerNewBadge set flags on the saved mission, so the next sync hides the matching
 * indicator. The saved mission JSON is the state shared by all of these methods.
 */
package com.ixverel.beautyplastic.helper

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.mission.AvailableMission
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.AppVersion
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import rx.subjects.BehaviorSubject

@StabilityInferred(parameters = 0)
object MissionBadgeHelper {
    /**
     * Starts at false and replays its latest value to new subscribers; only checkNewMission pushes
     * new values.
     */
    val newMissionBadgeVisible: BehaviorSubject<Boolean> by lazy { BehaviorSubject.create<Boolean>(false) }

    val newMissionRedDotVisible: BehaviorSubject<Boolean> by lazy { BehaviorSubject.create<Boolean>(false) }

    fun syncNewMissionFromServer() {
        val call = DataRequestService.api().getUrl("missions/available")

        NetworkManager.request(call, successHandler = { response ->
            response.body()?.let { checkNewMission(it) }
        })
    }

    private fun checkNewMission(jsonString: String) {
        try {
            val element = JsonParser.parseString(jsonString)
            // If "data" is not an object, nothing is emitted or saved; a missing key throws, and
            // the empty catch below swallows it.
            if (element.asJsonObject["data"].isJsonObject) {
                val missionArray = element.asJsonObject["data"].asJsonObject["missions"].asJsonArray
                val missions = missionArray
                    .map { GsonUtil.dateConvertGson.fromJson(it, AvailableMission::class.java) }
                // Takes the version group that AppVersion.parse ranks highest, then that group's
                // last mission in server order; an empty missions array makes maxBy throw, and
                // nothing is emitted.
                val newMission = missions
                    .groupBy { it.version }
                    .maxBy { AppVersion.parse(it.key) }
                    .value.last()

                if (PreferencesHelper.getNewMission().isNotEmpty()) {
                    val oldMission = GsonUtil.dateConvertGson.fromJson(PreferencesHelper.getNewMission(), AvailableMission::class.java)
                    // The badge stays hidden only when the saved mission has the same id and is
                    // already checked; a different id always shows it.
                    val newBadgeEnabled = !(newMission.id == oldMission.id && oldMission.checked)
                    val newRedDotEnabled = !(newMission.id == oldMission.id && oldMission.drawerNewBadgeChecked)
                    newMissionBadgeVisible.onNext(newBadgeEnabled)
                    newMissionRedDotVisible.onNext(newRedDotEnabled)

                    // When the id differs, newBadgeEnabled is always true, so this replaces the
                    // saved mission only for a new id; the checked flags survive repeated syncs of
                    // the same mission.
                    if (newBadgeEnabled && newMission.id != oldMission.id) {
                        PreferencesHelper.setNewMission(GsonUtil.dateConvertGson.toJsonTree(newMission).asJsonObject.toString())
                    }
                } else {
                    // With nothing saved yet, both indicators show, and the newest mission becomes
                    // the saved baseline.
                    newMissionBadgeVisible.onNext(true)
                    newMissionRedDotVisible.onNext(true)
                    PreferencesHelper.setNewMission(GsonUtil.dateConvertGson.toJsonTree(newMission).asJsonObject.toString())
                }

                // Ids of every returned mission are passed, not just the newest; a mission with no
                // "id" throws and skips this step.
                val missionIds = missionArray.map {
                    it.asJsonObject["id"].asString
                }
                PreferencesHelper.removeSucceededMissions(missionIds)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Marks the saved mission checked, so the badge stays hidden while the server's newest mission
     * keeps the same id; if the saved value can't be read, the stack trace is printed and
     * preferences stay unchanged.
     */
    fun visitBenefitZone() {
        try {
            val availableMission = GsonUtil.dateConvertGson.fromJson(PreferencesHelper.getNewMission(), AvailableMission::class.java)
            PreferencesHelper.setNewMission(GsonUtil.dateConvertGson.toJsonTree(availableMission.copy(checked = true)).asJsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as visitBenefitZone, but sets the flag that hides the red dot.
     */
    fun confirmDrawerNewBadge() {
        try {
            val availableMission = GsonUtil.dateConvertGson.fromJson(PreferencesHelper.getNewMission(), AvailableMission::class.java)
            PreferencesHelper.setNewMission(GsonUtil.dateConvertGson.toJsonTree(availableMission.copy(drawerNewBadgeChecked = true)).asJsonObject.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
