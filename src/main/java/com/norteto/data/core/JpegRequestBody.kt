/*
 * Turns an image file into a JPEG upload body. The constructor decodes the file once, turns it
 * upright from its EXIF orientation and shrinks it toward limitImageSize. It re-encodes the result
 * at quality 80 into an in-memory buffer, or, with needCenterCop, crops the middle square and
 * scales it to limitImageSize on each side. If processing throws, the raw file bytes are buffered
 * instead. contentLength and writeTo only read that buffer, so the body can be written more than
 * once.
 */
package com.norteto.data.core

import androidx.exifinterface.media.ExifInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class JpegRequestBody(
    private val file: File,
    private val needCenterCop: Boolean = false, //이미지 딱 좋게 중앙 크롭
    private val limitImageSize: Int = 1280
) : RequestBody() {

    private val outputStream = ByteArrayOutputStream()

    init {
        val filePath = file.path
        val matrix = Matrix()
        val orientation = getImageOrientation()
        // A 90 or 270 degree rotation swaps the axes, so the stored height becomes the output
        // width.
        val isHorizontalImage = orientation == 90 || orientation == 270
        val options = BitmapFactory.Options().apply {
            // The first decode pass only fills outWidth and outHeight without allocating pixels,
            // so the sample size is known before the real decode.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, this)
            inSampleSize = calculateInSampleSize(this, isHorizontalImage)
            inJustDecodeBounds = false
        }

        var original: Bitmap? = null
        var transformed: Bitmap? = null
        var centerCroped: Bitmap? = null
        try {
            original = BitmapFactory.decodeFile(filePath, options)
                ?: throw IllegalStateException("Unable to decode image")
            original?.also { decoded ->
                val width = decoded.width
                val height = decoded.height

                if (orientation != 0) {
                    matrix.postRotate(orientation.toFloat())
                }

                if (needCenterCop) {

                    transformed = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true)

                    val rotatedWidth = transformed!!.width
                    val rotatedHeight = transformed!!.height
                    // Crops a square from the middle of the longer side, e.g. 1600x1200 gives an x
                    // offset of (1600-1200)/2 = 200 and a 1200x1200 square.
                    transformed = if (rotatedWidth >= rotatedHeight) {
                        Bitmap.createBitmap(
                            transformed!!,
                            (rotatedWidth - rotatedHeight) / 2,
                            0,
                            rotatedHeight,
                            rotatedHeight
                        )
                    } else {
                        Bitmap.createBitmap(
                            transformed!!,
                            0,
                            (rotatedHeight - rotatedWidth) / 2,
                            rotatedWidth,
                            rotatedWidth
                        )
                    }

                    centerCroped = Bitmap.createScaledBitmap(
                        transformed!!,
                        limitImageSize,
                        limitImageSize,
                        true
                    )

                    // JPEG has no alpha channel, so transparent pixels are painted white before
                    // compressing.
                    centerCroped?.setBackgroundWhite()

                    centerCroped?.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                } else {
                    val imageSize = if (isHorizontalImage) {
                        decoded.height
                    } else {
                        decoded.width
                    }

                    // Example: a decoded width of 2500 with limit 1280 gives ratio 0.512 and an
                    // output width of 1280; a width at or below the limit gives a ratio of 1 or
                    // more and keeps its size.
                    val ratio = limitImageSize / imageSize.toFloat()

                    if (ratio <= 1f) {
                        matrix.postScale(ratio, ratio)
                    }

                    transformed = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true)

                    transformed!!.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                }

            }
        } catch (e: Exception) {
            // Fall back to the original file bytes when the image cannot be processed
            try {
                // If this read also fails, the exception is dropped and the body may be empty.
                file.inputStream().use { inputStream ->
                    val b = ByteArray(1024)
                    var readByteSize: Int
                    while (inputStream.read(b).also { readByteSize = it } != -1) {
                        outputStream.write(b, 0, readByteSize)
                    }
                }
            } catch (e: Exception) {
            }
        } finally {
            original?.recycle()

            // createBitmap can return its source unchanged, so a bitmap that is the same object as
            // original, already recycled above, is skipped.
            if (transformed != null && transformed != original) {
                transformed?.recycle()
            }
            if (centerCroped != null && centerCroped != original) {
                centerCroped?.recycle()
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        isHorizontalImage: Boolean
    ): Int {

        val size = if (isHorizontalImage) options.outHeight else options.outWidth

        if (size <= limitImageSize) {
            return 1
        }

        var sample = 1
        // Doubles the sample while the next halving stays above the limit, so the decoded side
        // stays at least about limitImageSize; e.g. 5000 gives 2500 > 1280, so sample 2, then 1250
        // stops it, decoding 2500 wide.
        while ((size / 2) / sample > limitImageSize) {
            sample *= 2
        }
        return sample
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored or other values and read
     * failures give 0, meaning no rotation.
     */
    private fun getImageOrientation(): Int {
        try {
            // EXIF orientation values: 3 = rotated 180, 6 = rotated 90, 8 = rotated 270
            return when (ExifInterface(file).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                3 -> 180
                6 -> 90
                8 -> 270
                else -> 0
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    private fun Bitmap.setBackgroundWhite() {
        // The copy keeps the pixels while the canvas fills this bitmap with white and draws them
        // back on top.
        val baseBitmap = this.copy(this.config, true)

        val canvas = Canvas(this)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(baseBitmap, 0f, 0f, null)
    }

    override fun contentLength(): Long {
        return outputStream.toByteArray().size.toLong()
    }

    override fun contentType(): MediaType? =
        "image/jpeg".toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        sink.write(outputStream.toByteArray())
    }

}
