/*
 * Drives the splash screen through a single SplashState flow. On creation it fetches a list of
 * splash image URLs. It then picks a random cached image that matches the list, deletes cached
 * files no longer listed and downloads missing ones on the IO dispatcher. The screen calls
 * markInitialized, startAnimation and startSplashTimer to set the remaining flags.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import androidx.lifecycle.viewModelScope
import app.ui.getJsonElement
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

class SplashViewModel : ActionViewModel() {

  private val _uiState: MutableStateFlow<SplashState> = MutableStateFlow(SplashState())
  val uiState: StateFlow<SplashState> = _uiState.asStateFlow()

  /**
   * The directory is created lazily on first use, which happens inside the IO coroutine in
   * handleImageUpdates.
   */
  private val splashDirectory: File by lazy {
    createSplashDirectory()
  }

  init {
    downloadSplashImage()
  }

  private fun createSplashDirectory(): File {
    val cacheDir = Global.appContext.cacheDir
    val directory = File(cacheDir, "splash")
    if (!directory.exists()) {
      directory.mkdirs()
    }
    return directory
  }

  fun markInitialized() {
    _uiState.update { it.copy(initialization = true) }
  }

  /**
   * Clears only the selected image; downloaded paths and the other flags keep their values.
   */
  private fun resetSplashState() {
    _uiState.value = _uiState.value.copy(
      selectedImage = null,
    )
  }

  fun downloadSplashImage() {
    viewModelScope.launch {
      val call = ServerUrlConfig.getApiService().getResource(
        resources = "home",
        target = "splash_image"
      )

      request(
        api = call,
        successHandler = { response ->
          handleSplashResponse(response)
        },
        failureHandler = {
          resetSplashState()
        }
      )
    }
  }

  private fun handleSplashResponse(response: Response<*>) {
    try {
      // A null body or a missing data object returns without changing state; a body that is not a
      // String throws, and the catch clears the selected image.
      val jsonBodyString = response.body() as String? ?: return
      val dataObject = jsonBodyString.parseDataObject() ?: return
      val imagesArray = dataObject.getJsonElement("images")?.asJsonArray
      // A missing images key yields an empty list, which later deletes every cached file.
      val imageUrls = imagesArray?.map { jsonElement -> jsonElement.asString } ?: emptyList()

      handleImageUpdates(imageUrls)
    } catch (e: Exception) {
      resetSplashState()
    }
  }

  fun startAnimation() {
    _uiState.update {
      it.copy(
        animation = true
      )
    }
  }

  fun startSplashTimer() {
    viewModelScope.launch {
      // The flag flips only after 1250 ms, and the delay is cancelled along with viewModelScope.
      delay(MIN_SPLASH_DURATION)
      _uiState.update {
        it.copy(
          isTimerExpired = true
        )
      }
    }
  }

  private fun handleImageUpdates(imageUrls: List<String>) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        val localFiles = splashDirectory.listFiles()?.toList() ?: emptyList()
        // The cache name is the last URL segment, so ".../img/s1.png" becomes "s1.png"; two URLs
        // with the same last segment share one file.
        val newFileNames = imageUrls.map { it.substringAfterLast("/") }.toSet()
        val availableFiles = localFiles.filter { it.name in newFileNames }
        // The image is chosen before any download, so files fetched in this run are not picked
        // now; with no matching cached file, selectedImage becomes null.
        val selectedImage = availableFiles.takeIf { it.isNotEmpty() }?.random()?.absolutePath

        _uiState.update { it.copy(
          selectedImage = selectedImage
        ) }

        // Any file not named in the current list is removed, including leftover .part files.
        localFiles.forEach { file ->
          if (file.name !in newFileNames) {
            file.delete()
          }
        }

        // An exception for any URL ends the whole loop, so downloadedImages is updated only when
        // every URL succeeds.
        val downloadedPaths = imageUrls.map { imageUrl ->
          val fileName = imageUrl.substringAfterLast("/")
          val targetFile = File(splashDirectory, fileName)

          if (!targetFile.exists()) {
            val url = URL(imageUrl)
            // The download is written to a .part file and then renamed, so a half-written file
            // never carries a target name; a failed rename throws through check.
            val tempFile = File(splashDirectory, "$fileName.part")
            FirebasePerfUrlConnection.openStream(url).use { input ->
              tempFile.outputStream().use { output -> input.copyTo(output) }
            }
            check(tempFile.renameTo(targetFile))
          }

          targetFile.absolutePath
        }

        _uiState.update { it.copy(downloadedImages = downloadedPaths) }
      } catch (_: Exception) {
        // Download errors are ignored
      }
    }
  }

  data class SplashState(
    val initialization: Boolean = false,
    val animation: Boolean = false,

    val downloadedImages: List<String> = emptyList(),
    val selectedImage: String? = null,
    val isTimerExpired: Boolean = false,
  )

  companion object {
    private const val MIN_SPLASH_DURATION = 1250L
  }
}
