/*
 * Image helpers for saving, loading, scaling, rotating, cropping, splitting and measuring bitmaps
 * on Android. The loading paths open a content Uri through the app context from Global and read
 * the image bounds and EXIF data from a file descriptor. They close it, then decode directly or
 * hand off to Glide with a size computed by fitSize. The saving paths compress to JPEG in
 * app-private storage or the cache, and the scan helpers register written files with the media
 * scanner. Several calls block on disk, network or Glide futures and pass checked exceptions to
 * their callers.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.util.Size
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixverel.beautyplastic.Global
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import resources.AppStrings
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.ixverel.beautyplastic.extension.showToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.math.max

@Suppress("unused")
object ImageUtils {

    /**
     * Used as the origin offset in RotateTransformation's createBitmap call.
     */
    const val ZERO = 0

    /**
     * Fits the bitmap inside the requested box while keeping its aspect ratio: 4000x3000 into
     * 1000x1000 gives ratio 1.333 and height 1000/1.333 = 750, so 1000x750. A square source that
     * is too big takes the full requested box, and a source already inside the box is returned
     * unchanged, never upscaled.
     */
    private fun fitSize(bitmapWidth: Int, bitmapHeight: Int, reqWidth: Int, reqHeight: Int): Size {

        if (bitmapWidth <= reqWidth && bitmapHeight <= reqHeight) {
            return Size(bitmapWidth, bitmapHeight)
        }

        val bitmapAspectRatio = bitmapWidth.toFloat() / bitmapHeight
        var resultWidth = reqWidth
        var resultHeight = reqHeight
        if (bitmapAspectRatio > 1f) {
            resultHeight = (reqWidth / bitmapAspectRatio).toInt()
        } else if (bitmapAspectRatio < 1f) {
            resultWidth = (reqHeight * bitmapAspectRatio).toInt()
        }

        return Size(resultWidth, resultHeight)
    }


    @JvmStatic
    fun saveImageToInternal(context: Context, image: Bitmap?, imageName: String, quality: Int = 80): File? {
        if (imageName.isEmpty()) {
            return null
        }
        image ?: return null
        // Slashes are stripped because openFileOutput rejects names that contain a path separator.
        val newImageName = imageName.replace("/", "")
        // Built separately only to report the path; openFileOutput writes into the same filesDir
        // under the same name.
        val photoFile = File(context.filesDir.absolutePath, newImageName)
        try {
            // MODE_PRIVATE overwrites any existing file of that name, and any failure while
            // opening or compressing returns null instead of throwing.
            val fos: FileOutputStream = context.openFileOutput(newImageName, Context.MODE_PRIVATE)
            fos.use {
                image.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return photoFile
    }

    /**
     * Same as saveImageToInternal but returns the absolute path, or "" for an empty name, a null
     * image or a failed write.
     */
    @JvmStatic
    fun saveImageAndGetPath(context: Context, image: Bitmap?, imageName: String, quality: Int = 80): String {
        if (imageName.isEmpty()) {
            return ""
        }
        image ?: return ""
        val newImageName = imageName.replace("/", "")
        val photoFile = File(context.filesDir.absolutePath, newImageName)
        try {
            val fos: FileOutputStream = context.openFileOutput(newImageName, Context.MODE_PRIVATE)
            fos.use {
                image.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return photoFile.absolutePath
    }

    /**
     * Scales the longer side down to maxSize and derives the other side from the aspect ratio, so
     * 3000x2000 with maxSize 1000 gives 1000x666 because the result is truncated. Images already
     * within maxSize come back as the same instance, not a copy.
     */
    @JvmStatic
    fun downscaleBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var originalWidth = image.width
        var originalHeight = image.height

        if (originalWidth > maxSize || originalHeight > maxSize) {

            val aspectRatio = originalWidth.toFloat() / originalHeight;

            if (aspectRatio > 1f) {
                originalWidth = maxSize;
                originalHeight = (maxSize / aspectRatio).toInt()
            } else if (aspectRatio < 1f) {
                originalHeight = maxSize;
                originalWidth = (maxSize * aspectRatio).toInt();
            } else {
                originalWidth = maxSize;
                originalHeight = maxSize;
            }

            return Bitmap.createScaledBitmap(image, originalWidth, originalHeight, true) ?: image

        } else {
            return image
        }
    }

    /**
     * Builds a matrix from the EXIF Orientation tag, where a missing tag reads as 0. The matrix
     * stays identity when EXIF cannot be read or the value is 0, 1 or unknown.
     */
    private fun getExifRotationMatrix(fileDescriptor: ParcelFileDescriptor): Matrix {
        val matrix: Matrix = Matrix()
        val ei: ExifInterface

        try {
            ei = ExifInterface(fileDescriptor.fileDescriptor)
        } catch (exception: Exception) {
            return matrix
        }

        // EXIF orientation values: 3, 6 and 8 rotate; 2, 4, 5 and 7 also mirror
        when (ei.getAttributeInt("Orientation", 0)) {
            6 -> {
                matrix.postRotate(90f)
                return matrix
            }
            3 -> {
                matrix.postRotate(180f)
                return matrix
            }
            8 -> {
                matrix.postRotate(-90f)
                return matrix
            }
            2 -> {
                // The mirror is a post operation, so in the combined cases below it is applied
                // after the rotation.
                matrix.postScale(-1f, 1f)
                return matrix
            }
            5 -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
                return matrix
            }
            4 -> {
                matrix.postRotate(180f)
                matrix.postScale(-1f, 1f)
                return matrix
            }
            7 -> {
                matrix.postRotate(-90f)
                matrix.postScale(-1f, 1f)
                return matrix
            }
            0,
            1 -> return matrix
            else -> return matrix
        }
    }

    /**
     * inJustDecodeBounds makes BitmapFactory fill only outWidth and outHeight without allocating
     * pixels; when the stream cannot be decoded those fields stay at -1.
     */
    private fun readImageSize(fileDescriptor: ParcelFileDescriptor): Size {

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFileDescriptor(
                fileDescriptor.fileDescriptor, null, options)

        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Compresses at fixed JPEG quality 70; Base64.DEFAULT wraps the output with line breaks, so
     * callers needing a single-line string must strip them.
     */
    fun bitmapToBase64(image: Bitmap): String {
        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 70, stream)

        val byteArray: ByteArray = stream.toByteArray()

        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    @Throws(IOException::class)
    fun loadBitmapFromUri(uri: Uri): Bitmap {

        // ImageDecoder exists from API 28; its result is copied into a mutable RGBA_F16 bitmap so
        // callers can draw on it, while older devices go through MediaStore.
        if (Build.VERSION.SDK_INT >= 28) {
            val source = ImageDecoder.createSource(Global.requireAppContext().contentResolver, uri)
            return ImageDecoder.decodeBitmap(source)
                    .copy(Bitmap.Config.RGBA_F16, true)!!
        } else {
            return MediaStore.Images.Media.getBitmap(Global.requireAppContext().contentResolver, uri)!!
        }
    }

    @Throws(IOException::class)
    fun copyExifTags(oldPath: String?, newPath: String?) {

        // A null or empty path on either side makes this a no-op rather than an exception.
        if (oldPath.isNullOrEmpty() || newPath.isNullOrEmpty()) {
            return
        }

        val tags = arrayOf("ApertureValue", "DateTime",
                "DateTimeDigitized", "ExposureTime", "Flash",
                "FocalLength", "GPSAltitude", "GPSAltitudeRef",
                "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef",
                "GPSLongitude", "GPSLongitudeRef", "GPSProcessingMethod",
                "GPSTimeStamp", "ImageLength", "ImageWidth",
                "ISOSpeed", "ISOSpeedLatitudeyyy", "ISOSpeedLatitudezzz",
                "Make", "Model", "Orientation", "SubSecTime",
                "SubSecTimeDigitized", "SubSecTimeOriginal", "WhiteBalance")

        // Copy the allowed exif fields from the original file
        val oldExif = ExifInterface(oldPath)

        // Copy the curated fields to the new file
        val newExif = ExifInterface(newPath)

        // Only tags the source actually has are set; tags missing there keep whatever value the
        // new file already holds.
        tags.forEach { tag: String ->

            val attribute = oldExif.getAttribute(tag)
            attribute?.let { newExif.setAttribute(tag, it) }
        }

        // Rewrites newPath in place with the updated attributes and throws IOException if that
        // write fails.
        newExif.saveAttributes()
    }

    fun copyUriToCache(context: Context, uri: Uri): String? {
        return try {
            val input = context.contentResolver.openInputStream(uri)
            // The millisecond timestamp keeps successive picks from overwriting each other in the
            // cache directory.
            val outFile = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            // Both streams are closed by use even when the copy throws, and any exception makes
            // the method return null.
            input?.use { ins -> FileOutputStream(outFile).use { fout -> ins.copyTo(fout) } }
            outFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = Global.requireAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a unique number between prefix and suffix, so two calls in the
        // same second still get distinct files; if external storage is unavailable the directory
        // is null and Java falls back to its default temp directory.
        return File.createTempFile(
                "JPEG_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        )
    }

    fun cropBitmap(src: Bitmap?, x: Int, y: Int, width: Int, height: Int): Bitmap? {

        if (src == null) {
            return null
        }

        var correctWidth = width
        var correctHeight = height

        // Trims the width so the crop ends at the right edge: a source 100 wide with x = 80 and
        // width 50 gives 50 - 30 = 20.
        if ((x + width) > src.width) {
            correctWidth = width - ((x + width) - src.width)
        }

        if ((y + height) > src.height) {
            correctHeight = height - ((y + height) - src.height)
        }

        // Negative offsets are raised to 0 here; createBitmap still throws if the resulting
        // rectangle falls outside the source.
        return Bitmap.createBitmap(src, max(x, 0), max(y, 0), correctWidth, correctHeight);
    }


    /**
     * Blocking network read that returns null if the connection fails with an IOException or the
     * stream is not a decodable image. Android forbids this on the main thread.
     */
    fun downloadBitmap(src: String): Bitmap? {

        var result: Bitmap? = null
        var conn: HttpURLConnection? = null

        try {
            val url = URL(src)
            // Instrumentation wraps the connection so Firebase Performance can record the request;
            // the cast relies on the URL using http or https.
            conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.doInput = true
            conn.connect()
            result = BitmapFactory.decodeStream(conn.inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Disconnect runs on both the success and the failure path, and only after
            // decodeStream has consumed the body.
            conn?.disconnect()
        }

        return result
    }

    fun pixelLuminance(src: Int): Int {
        // Weighted luma with the 0.299, 0.587 and 0.114 weights; alpha is ignored and the sum is
        // truncated, giving a value from 0 to 255.
        return (Color.red(src) * 0.299 + Color.green(src) * 0.587 + Color.blue(src) * 0.114).toInt()
    }


    /**
     * Mean of the same luma over every pixel, read one getPixel call at a time, so the cost grows
     * with width times height.
     */
    fun averageBrightness(src: Bitmap): Int {

        val height = src.height
        val width = src.width

        var averageBrightness = 0.0
        var counter = 0;
        for (x in 0 until width) {
            for (y in 0 until height) {

                val pixel = src.getPixel(x, y)
                averageBrightness += Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114
                counter++
            }
        }

        // counter is zero only for a bitmap with no pixels, which returns 0 instead of dividing by
        // zero.
        if (counter != 0) {

            averageBrightness /= counter;
            return averageBrightness.toInt()
        } else {
            return 0
        }
    }

    /**
     * Cuts the image top to bottom into strips as tall as the image is wide, with a shorter last
     * strip: 1000x2500 yields heights 1000, 1000 and 500.
     */
    fun splitIntoSquares(image: Bitmap): List<Bitmap> {

        val height = image.height;
        val width = image.width;
        val result = mutableListOf<Bitmap>()

        var startY = 0
        while (startY < height) {

            val endY = startY + width
            val stripHeight = if (endY > height) height - startY else width

            try {
                val bitmap = Bitmap.createBitmap(image, 0, startY, width, stripHeight)
                result.add(bitmap)
                startY = endY
            } catch (e: Exception) {
                break
            }
        }

        return result
    }

    /**
     * Same walk as splitIntoSquares with a caller-chosen height: height 250 with splitHeight 100
     * yields 100, 100 and 50.
     */
    fun splitIntoStrips(image: Bitmap, splitHeight: Int): List<Bitmap> {
        val height = image.height;
        val width = image.width;
        val result = mutableListOf<Bitmap>()

        var startY = 0
        while (startY < height) {

            val endY = startY + splitHeight
            val stripHeight = if (endY > height) (height - startY) else splitHeight

            try {
                val bitmap = Bitmap.createBitmap(image, 0, startY, width, stripHeight)
                result.add(bitmap)
                startY = endY
            } catch (e: Exception) {
                break
            }
        }

        return result
    }


    /**
     * dirName is relative to the external storage root and is extended on each recursion. Children
     * are removed first because File.delete fails on a non-empty directory.
     */
    fun deleteDirectory(dirName: String) {
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + dirName
        val dir = File(path)

        if (dir.exists()) {
            val list = dir.listFiles()
            list?.forEach {
                if (it.isDirectory) {
                    deleteDirectory(dirName + File.separator + it.name)
                } else {
                    it.delete()
                }
            }

            dir.delete()
        }
    }


    /**
     * Blocks the calling thread on Glide's future, so it must run off the main thread.
     */
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun loadScaledBitmap(filePath: Uri?, maxSize: Int): Bitmap? {

        filePath ?: return null

        val appContext = Global.requireAppContext()
        val fileDescriptor = appContext.contentResolver.openFileDescriptor(filePath, "r", null)
                ?: return null

        val imageSize = readImageSize(fileDescriptor)
        // The descriptor is only needed for the bounds; Glide reopens the Uri itself.
        fileDescriptor.close()

        // The target is a maxSize square, so the longer side lands on maxSize and images already
        // smaller keep their own size.
        val preferredSize = fitSize(imageSize.width, imageSize.height, maxSize, maxSize)

        return Glide
                .with(appContext)
                .asBitmap()
                .load(filePath)
                .submit(preferredSize.width, preferredSize.height)
                .get()
    }

    /**
     * Like loadScaledBitmap, but it rotates by the EXIF angle and returns the file Glide writes to
     * its disk cache. It also blocks on get().
     */
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun loadScaledFile(filePath: Uri?, maxSize: Int): File? {

        filePath ?: return null

        val appContext = Global.requireAppContext()
        val fileDescriptor = appContext.contentResolver.openFileDescriptor(filePath, "r", null)
                ?: return null

        val imageSize = readImageSize(fileDescriptor)
        // EXIF is read from the same open descriptor before it is closed; rotationDegrees is 0,
        // 90, 180 or 270.
        val exif = ExifInterface(fileDescriptor.fileDescriptor)
        val orientation = exif.rotationDegrees

        fileDescriptor.close()

        val preferredSize = fitSize(imageSize.width, imageSize.height, maxSize, maxSize)
        val transformation = RotateTransformation(orientation.toFloat())
        val optionsTransformation = RequestOptions().override(preferredSize.width, preferredSize.height)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(transformation)

        return Glide
                .with(appContext)
                .asFile()
                .load(filePath)
                .apply(optionsTransformation)
                .submit()
                .get()
    }


    /**
     * Decodes the full-size image, then applies the EXIF matrix so the pixels appear upright, with
     * no downscaling.
     */
    fun loadOrientedBitmap(filePath: Uri?): Bitmap? {

        filePath ?: return null

        val fileDescriptor = Global.requireAppContext()
                .contentResolver.openFileDescriptor(filePath, "r", null) ?: return null

        val srcBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor)
        // The matrix is read before close, since getExifRotationMatrix uses the same descriptor.
        val matrix = getExifRotationMatrix(fileDescriptor)
        fileDescriptor.close()

        try {
            // Filtered createBitmap applies the matrix, and copy yields a mutable ARGB_8888 result
            // that is independent of srcBitmap, which allows the source to be recycled in finally.
            return Bitmap.createBitmap(
                    srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true)
                    .copy(Bitmap.Config.ARGB_8888, true)
        } catch (exception: Exception) {
            exception.printStackTrace()
            return null
        } finally {
            // Recycle the source bitmap
            srcBitmap?.recycle()
        }
    }

    /**
     * A null path becomes an empty File. The scan runs asynchronously without a callback, so the
     * returned file Uri may be used before the scan finishes.
     */
    fun scanMediaAndGetUri(context: Context, currentImagePath: String?): Uri {
        val file = File(currentImagePath ?: "")
        MediaScannerConnection.scanFile(context, arrayOf(file.toString()),
                null, null)

        val appContext = Global.requireAppContext()
        appContext.showToast(appContext.getString(AppStrings.imageSavedMessage))
        return Uri.fromFile(file)
    }

    /**
     * Connects to the media scanner, requests the scan once connected and disconnects when the
     * scan reports completion.
     */
    fun scanFile(file: File?) {
        file ?: return

        val fle = file
        var msc: MediaScannerConnection? = null
        // msc is assigned before connect is called, so the callbacks, which run only after
        // connecting, see a non-null reference.
        msc = MediaScannerConnection(Global.requireAppContext(),
                object : MediaScannerConnection.MediaScannerConnectionClient {

                    override fun onMediaScannerConnected() {
                        msc?.scanFile(fle.path, null)
                    }

                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        msc?.disconnect()
                    }
                })

        msc.connect()

    }

    /**
     * Glide transformation that rotates the whole bitmap by a fixed angle; positive angles turn
     * clockwise, and for 90 or 270 the output width and height swap.
     */
    private class RotateTransformation(
            private val angle: Float = 0f) : BitmapTransformation() {

        override fun transform(
            pool: BitmapPool, toTransform: Bitmap,
            outWidth: Int, outHeight: Int
        ): Bitmap {

            val matrix = Matrix()
            matrix.postRotate(angle)

            // outWidth and outHeight are ignored, so sizing comes only from the request override.
            return Bitmap.createBitmap(toTransform, ZERO, ZERO, toTransform.width, toTransform.height, matrix, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Glide folds these bytes into the disk cache key, which is why the angle appears in
            // them.
            messageDigest.update("rotate$angle".toByteArray())
        }
    }
}
