/*
 * Scans a barcode with the camera and returns its text to the calling screen as a result. onStart
 * checks the camera permission and either starts the scanner or requests access through
 * permissionLauncher. onStop stops the camera, so each return to the foreground starts it again.
 * The first decoded result is stored under EXTRA_BARCODE_STRING with RESULT_OK, and the activity
 * finishes.
 */
package com.zalrivia.everytime.ui.etc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import android.app.AlertDialog
import android.net.Uri
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import com.google.zxing.Result
import dagger.hilt.android.AndroidEntryPoint
import me.dm7.barcodescanner.zxing.ZXingScannerView

@AndroidEntryPoint
class BarcodeScannerActivity : Hilt_BarcodeScannerActivity(), ZXingScannerView.ResultHandler {

    override val screen: NavItem
        get() = NavItem.BlankRoute

    /**
     * Created on first access, which is the setContentView call in onCreate, so the same view is
     * used for the rest of the activity's life.
     */
    val scannerView: ZXingScannerView by lazy { ZXingScannerView(this) }

    /**
     * A denied permission asks to open the app settings; cancelling ends the screen with
     * RESULT_CANCELED and no barcode.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> when(isGranted) {
        true -> startCamera()
        false -> AlertDialog.Builder(this)
            .setMessage(R.string.barcode_camera_permission_message)
            .setPositiveButton(R.string.settings) { _, _ -> startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:$packageName"))) }
            .setNegativeButton(R.string.cancel) { _, _ -> setResult(Activity.RESULT_CANCELED, Intent()); finish() }
            .setCancelable(false)
            .show()
    } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(scannerView)
    }

    override fun onStart() {
        super.onStart()
        // The permission is checked on every start rather than once in onCreate, so returning from
        // the settings screen checks it again.
        when (checkSelfPermission(Manifest.permission.CAMERA)) {
            PackageManager.PERMISSION_GRANTED -> startCamera()
            else -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onStop() {
        super.onStop()
        scannerView.stopCamera()
    }

    private fun startCamera() {
        // The handler is set before the camera starts, so the first decoded frame reaches
        // handleResult.
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    /**
     * After finish the activity stops, and onStop then releases the camera.
     */
    override fun handleResult(rawResult: Result) {
        val barcodeString = rawResult.text
        val scanResult = Intent().putExtra(EXTRA_BARCODE_STRING, barcodeString)
        setResult(Activity.RESULT_OK, scanResult)
        finish()
    }

    companion object {
        /**
         * Key under which the calling screen reads the scanned text from the returned Intent.
         */
        const val EXTRA_BARCODE_STRING = "barcodeString"
    }
}
