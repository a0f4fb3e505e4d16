// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (barcode scanner library, not served).
// The camera is a device, so this view shows no preview: a caller hands it camera frames (NV21/Y
// bytes through onPreviewFrame, or a Bitmap through onFrame), which it decodes with the real zxing
// MultiFormatReader, as the library does, and passes the first result to the ResultHandler.
package me.dm7.barcodescanner.zxing

import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class ZXingScannerView(context: Context) : FrameLayout(context) {

    interface ResultHandler {
        fun handleResult(rawResult: Result)
    }

    private var resultHandler: ResultHandler? = null
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.TRY_HARDER to true))
    }

    /** True between startCamera and stopCamera: only then are frames decoded. */
    var isCameraStarted = false
        private set

    fun setResultHandler(resultHandler: ResultHandler?) {
        this.resultHandler = resultHandler
    }

    fun startCamera() {
        isCameraStarted = true
    }

    fun stopCamera() {
        isCameraStarted = false
    }

    fun resumeCameraPreview(resultHandler: ResultHandler?) {
        this.resultHandler = resultHandler
        isCameraStarted = true
    }

    /** A camera preview frame in the camera's YUV (NV21) layout; the Y plane is read. */
    fun onPreviewFrame(data: ByteArray, width: Int, height: Int): Result? =
        decode(PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))

    /** A frame as a picture. */
    fun onFrame(bitmap: Bitmap): Result? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    /** Decodes one frame; a found barcode stops the scan and goes to the handler. */
    fun decode(source: LuminanceSource): Result? {
        val handler = resultHandler
        if (!isCameraStarted || handler == null) return null
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        if (result != null) {
            stopCamera()
            handler.handleResult(result)
        }
        return result
    }
}
