/*
 * Fetches the available missions, picks the first mission of the highest-version group, and
 * compares it with the mission saved as JSON in preferences. The comparison sets two state flows,
 * one of which (missionDismissState) is public for observers. The saved mission holds two flags,
 * checked and drawerNewBadgeChecked. disableMissionNotice and enableMissionNotice set these flags
 * to true. The flags only change the flows on the next fetch, and only while the latest mission
 * keeps the same id. Those two methods depend on a mission already saved by an earlier fetch.
 */
package com.ixverel.beautyplastic.helper

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.mission.AvailableMission
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.AppVersion
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

object MissionHelper {
    /**
     * True when the latest mission's id differs from the saved one, or when the saved mission's
     * drawerNewBadgeChecked is false.
     */
    val missionDismissState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    private val missionCompleteState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    /**
     * The handler given as the second argument receives the raw string response for the
     * "missions/available" path.
     */
    fun fetchAvailableMissions() {
        NetworkManager.executeWithSuccess(
            ApiFactory.getApiService().getUrl("missions/available"),
            { response: Response<String> ->
                this.onMissionsResponse(
                    response
                )
            })
    }

    private fun onMissionsResponse(response: Response<String>) {
        // A null body changes nothing: the flows and preferences keep their previous values.
        if (response.body() == null) {
            return
        }
        storeMissions(response.body()!!)
    }

    private fun storeMissions(response: String) {
        try {
            val root = JsonParser.parseString(response).asJsonObject
            // If "data" is absent, get returns null and this line throws; the catch below only
            // prints it.
            if (!root.get("data").isJsonObject) {
                return
            }

            val dataObject = root.get("data").asJsonObject
            // A missing "missions" key or a non-array value throws here, before any state or
            // preference changes.
            val missionsJson = dataObject.get("missions").asJsonArray
            val missions: List<AvailableMission> = missionsJson.map {
                GsonUtils.getGson()
                    .fromJson(it, AvailableMission::class.java)
            }

            // Group missions by their version
            val groupedByVersion: MutableMap<String, MutableList<AvailableMission>> =
                LinkedHashMap<String, MutableList<AvailableMission>>()
            // LinkedHashMap keeps the first-seen order of versions. Example: missions a(v1),
            // b(v2), c(v1) give the groups v1:[a, c] and v2:[b].
            for (mission in missions) {
                groupedByVersion.getOrPut(mission.version) { mutableListOf<AvailableMission>() }
                    .add(mission)
            }

            // Find the group with the highest version number
            val latestVersionMissions: List<AvailableMission> =
                groupedByVersion.maxBy { AppVersion.parse(it.key) }.value

            // The first mission of that group in response order.
            val latestMission = latestVersionMissions.first()
            // An empty saved string means no mission has been stored yet.
            if (PreferencesHelper.getNewMission().length > 0) {
                val currentMission = GsonUtils.getGson()
                    .fromJson(
                        PreferencesHelper.getNewMission(),
                        AvailableMission::class.java
                    )
                // Example: saved id 5 with checked=true and latest id 5 gives false; latest id 6
                // gives true whatever the saved flags are.
                val hasNewMission = latestMission.id != currentMission.id || !currentMission.checked
                val showBadge = latestMission.id != currentMission.id || !currentMission.drawerNewBadgeChecked
                this.missionCompleteState.update { hasNewMission }
                this.missionDismissState.update { showBadge }
                // The saved mission is replaced only when the id changes. For the same id, the
                // stored checked and drawerNewBadgeChecked flags survive.
                if (hasNewMission && latestMission.id != currentMission.id) {
                    PreferencesHelper.setNewMission(
                        GsonUtils.getGson().toJsonTree(latestMission).getAsJsonObject()
                            .toString())
                }
            } else {
                // First run with nothing saved: both flags are raised and the latest mission is
                // stored with its flags as parsed.
                this.missionCompleteState.update { true }
                this.missionDismissState.update { true }
                PreferencesHelper.setNewMission(
                    GsonUtils.getGson().toJsonTree(latestMission).getAsJsonObject()
                        .toString())
            }
            // Receives the ids of every mission in the response, not only the latest version
            // group. An element without "id" throws here after the flows were already updated.
            PreferencesHelper
                .removeSucceededMissions(missionsJson.map {
                    it.getAsJsonObject().get("id").getAsString()
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the saved mission and saves it back with drawerNewBadgeChecked=true. With nothing
     * saved, Gson returns null for the empty string, copy throws, and the catch prints it.
     */
    fun enableMissionNotice() {
        try {
            val latestMission = GsonUtils.getGson()
                .fromJson(
                    PreferencesHelper.getNewMission(),
                    AvailableMission::class.java
                )
            PreferencesHelper.setNewMission(
                GsonUtils.getGson()
                    .toJsonTree(latestMission.copy(drawerNewBadgeChecked = true))
                    .getAsJsonObject().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets checked=true on the saved mission, so the next fetch reports no new mission while the
     * id is unchanged.
     */
    fun disableMissionNotice() {
        try {
            // Same as above, but sets checked instead of the drawer badge flag.
            val latestMission = GsonUtils.getGson()
                .fromJson(
                    PreferencesHelper.getNewMission(),
                    AvailableMission::class.java
                )
            PreferencesHelper.setNewMission(
                GsonUtils.getGson().toJsonTree(
                    latestMission.copy(checked = true)
                ).getAsJsonObject()
                    .toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
