/*
 * Prepares a JPEG upload body eagerly in the constructor. The constructor reads the EXIF rotation
 * and decodes the file with a power-of-two sample size. It then either center-crops to a square
 * scaled to limitImageSize, or keeps the aspect ratio and only shrinks. Either way the result is
 * compressed at quality 80 into an in-memory buffer. If processing throws, the raw file bytes are
 * copied into the buffer instead. If decoding just returns null, nothing is written. contentLength
 * and writeTo both read that same buffer, so the body can be written repeatedly.
 */
package com.norteto.shared.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import exif.ExifOrientationReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class JpegRequestBody(private val file: File, private val needCenterCop: Boolean = false, private val limitImageSize: Int = 1280) : RequestBody() {
    private val outputStream = ByteArrayOutputStream()

    init {
        val imagePath = file.path
        val matrix = Matrix()
        val orientation = getImageOrientation()
        // For 90 or 270 degree turns the decoded bitmap's height becomes the final width. Sampling
        // and scaling therefore measure height in that case and width otherwise.
        val horizontalSize = (orientation == 90 || orientation == 270)

        var inputImage: Bitmap? = null
        var originalImage: Bitmap? = null
        var outputImage: Bitmap? = null
        val options = BitmapFactory.Options()

        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        // calculateInSampleSize needs those values before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        options.inSampleSize = calculateInSampleSize(options, horizontalSize)
        options.inJustDecodeBounds = false

        try {
            inputImage = BitmapFactory.decodeFile(imagePath, options)
            if (inputImage != null) {
                val width = inputImage.width
                val height = inputImage.height

                if (orientation != 0) {
                    matrix.postRotate(orientation.toFloat())
                }

                if (needCenterCop) {
                    // Rotates first, so the crop below works on the image as it will be seen.
                    originalImage = Bitmap.createBitmap(inputImage, 0, 0, width, height, matrix, true)
                    val originalWidth = originalImage!!.width
                    val originalHeight = originalImage.height

                    // Takes the centered square of the shorter side. For example, 1600x1200 gives
                    // a 1200x1200 crop starting at x = 200.
                    originalImage = if (originalWidth >= originalHeight) {
                        Bitmap.createBitmap(originalImage, (originalWidth - originalHeight) / 2, 0, originalHeight, originalHeight)
                    } else {
                        Bitmap.createBitmap(originalImage, 0, (originalHeight - originalWidth) / 2, originalWidth, originalWidth)
                    }

                    // Always produces a limitImageSize square, so crops smaller than the limit are
                    // enlarged.
                    outputImage = Bitmap.createScaledBitmap(originalImage!!, limitImageSize, limitImageSize, true)
                    // Fills transparent pixels with white before JPEG encoding.
                    setBackgroundWhite(outputImage!!)
                    outputImage.compress(
                            Bitmap.CompressFormat.JPEG,
                            80,
                            outputStream
                    )
                } else { // 원본 비율 유지
                    // Example with limit 1280: a 4000-wide photo is decoded at sample size 2 as
                    // 2000 wide. That gives 1280 / 2000 = 0.64, so the output is 1280 wide.
                    val scalePercent = limitImageSize / (if (horizontalSize) {
                        height
                    } else {
                        width
                    }).toFloat()

                    // A scale above 1 is never applied, so images already within the limit keep
                    // their size.
                    if (scalePercent <= 1) {
                        matrix.postScale(scalePercent, scalePercent)
                    }

                    originalImage = Bitmap.createBitmap(inputImage, 0, 0, width, height, matrix, true)
                    originalImage!!.compress(
                            Bitmap.CompressFormat.JPEG,
                            80,
                            outputStream
                    )
                }
            }
        } catch (e: Exception) {
            // Image processing failed: send the file's bytes unchanged
            try {
                // Copies the file in 1 KB chunks until read returns -1.
                FileInputStream(file).use {
                    val buffer = ByteArray(1024)
                    var chunkSize = it.read(buffer)
                    while (chunkSize != -1) {
                        outputStream.write(buffer, 0, chunkSize)
                        chunkSize = it.read(buffer)
                    }
                }
            } catch (e: Exception) {
                // The body keeps whatever was written so far
            }
        } finally {
            // Bitmap.createBitmap can return its source unchanged. The identity checks stop the
            // same bitmap from being recycled twice.
            inputImage?.recycle()
            if (originalImage != null && originalImage != inputImage) {
                originalImage.recycle()
            }
            if (outputImage != null && outputImage != inputImage) {
                outputImage.recycle()
            }
        }
    }

    /**
     * Halves the measured side first, then doubles the sample size until that half fits within the
     * limit. The decoded side therefore stays roughly between limitImageSize and twice it. For
     * example, 3000 gives 2 (decoded 1500), while 2560 gives 1. Sizes at or below the limit always
     * give 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, isHorizontal: Boolean): Int {
        val imageSize = if (isHorizontal) {
            options.outHeight
        } else {
            options.outWidth
        }
        var inSampleSize = 1
        if (imageSize > limitImageSize) {
            val preCalculatedImageSize = imageSize / 2
            while ((preCalculatedImageSize / inSampleSize) > limitImageSize) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Returns rotation in degrees. Any other orientation code, or a read failure, gives 0, meaning
     * no rotation.
     */
    private fun getImageOrientation(): Int {
        try {
            val imageOrientation = ExifOrientationReader(file).readOrientation()
            // EXIF orientation codes: 3 = rotated 180, 6 = rotated 90, 8 = rotated 270
            when (imageOrientation) {
                3 -> return 180
                6 -> return 90
                8 -> return 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Copies the pixels, paints the bitmap white, then draws the copy back on top. Transparent
     * areas end up white.
     */
    private fun setBackgroundWhite(bitmap: Bitmap) {
        val temp = bitmap.copy(bitmap.config, true)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(temp, 0f, 0f, null)
    }

    /**
     * Builds a fresh array on each call. It matches what writeTo sends because the buffer is
     * complete after the constructor.
     */
    override fun contentLength(): Long {
        return outputStream.toByteArray().size.toLong()
    }

    override fun contentType(): MediaType? {
        return "image/jpeg".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val byteArray = outputStream.toByteArray()
        sink.write(byteArray)
    }
}
