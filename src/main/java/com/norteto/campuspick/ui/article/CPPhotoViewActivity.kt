/*
 * Full-screen viewer that pages through article attachments passed as JSON in the intent, starting
 * at a given index. onCreate resolves four required child views by hand and builds the binding
 * from them, throwing if any is missing. It then wires a fragment pager adapter, a page-change
 * listener and a click listener. Each page is a CPPhotoViewPageFragment built from one attachment.
 * Saving finds the visible page's fragment by the pager adapter's tag and loads its original image
 * through Glide into a save target. The permission result callback runs that save once storage
 * permission is granted.
 */
package com.norteto.campuspick.ui.article

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBindings
import app.res.LayoutRes
import app.res.StringRes
import app.res.ViewIds
import com.norteto.campuspick.databinding.CPActivityPhotoViewBinding
import com.bumptech.glide.Glide
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.ui.BoardMenu
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivia.shared.ui.widget.ViewPagerForPhotoView
import image.PictureUrl

class CPPhotoViewActivity : Hilt_CPPhotoViewActivity() {

    companion object {
        @JvmField
        val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.MediaViewer

    /**
     * Set from the INDEX extra in onCreate (0 when absent) and used for the first caption and the
     * pager's starting page.
     */
    var currentIndex = 0

    /**
     * Decoded once, on first access, from the JSON string in the ATTACH_LIST extra.
     */
    val attachList: List<Article.Attach> by lazy {
        Gson().fromJson(
            intent.getStringExtra("ATTACH_LIST"),
            object : TypeToken<ArrayList<Article.Attach>>() {}.type
        )
    }

    /**
     * Lazy so the adapter is built only when the pager needs it, after the intent can be read; it
     * uses supportFragmentManager, the same manager saveCurrentImage searches by tag.
     */
    private val photoViewPagerAdapter: PhotoPagerAdapter by lazy {
        PhotoPagerAdapter(supportFragmentManager, attachList)
    }

    lateinit var binding: CPActivityPhotoViewBinding

    override fun finish() {
        super.finish()
        // Called after super.finish so the fade-out replaces the default closing transition; it
        // pairs with the fade-in set in onCreate.
        overridePendingTransition(app.res.AnimResources.none, app.res.AnimResources.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(app.res.AnimResources.fade_in, app.res.AnimResources.none)

        val root = layoutInflater.inflate(LayoutRes.activity_photo_view, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingViewId = ViewIds.clFooter
        // Each nested check looks up one required view in turn; any null falls through to the
        // throw at the end, where missingViewId names the first view not found.
        val footer = ViewBindings.findChildViewById<ConstraintLayout>(root, missingViewId)
        if (footer != null) {
            missingViewId = ViewIds.ivSave
            val saveButton = ViewBindings.findChildViewById<ImageView>(root, missingViewId)
            if (saveButton != null) {
                missingViewId = ViewIds.tvIndexIndicator
                val indexIndicator = ViewBindings.findChildViewById<TextView>(root, missingViewId)
                if (indexIndicator != null) {
                    missingViewId = ViewIds.vpPhoto
                    val pager = ViewBindings.findChildViewById<ViewPagerForPhotoView>(root, missingViewId)
                    if (pager != null) {
                        // The cast requires the inflated layout's root to be a FrameLayout.
                        binding = CPActivityPhotoViewBinding(root as FrameLayout, footer, saveButton, indexIndicator, pager)
                        setContentView(root)

                        // An empty list closes the viewer before the pager or any listener is set
                        // up.
                        if (attachList.isEmpty()) {
                            finish()
                            return
                        }

                        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        currentIndex = intent.getIntExtra("INDEX", 0)

                        binding.run {
                            // The caption is 1-based: INDEX 2 with 5 attachments shows "3 / 5".
                            captionView.text = "${currentIndex + 1} / ${attachList.size}"
                            photoPager.apply {
                                adapter = photoViewPagerAdapter
                                currentItem = currentIndex
                                // Page changes go to PhotoPageChangeListener, which receives both
                                // the activity and the binding.
                                addOnPageChangeListener(PhotoPageChangeListener(this@CPPhotoViewActivity, binding))
                            }

                            imageView.setOnClickListener(DetailActionClickListener(this@CPPhotoViewActivity, 1))
                        }
                        // Successful setup returns here, so reaching the throw means one lookup
                        // failed.
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingViewId))
    }

    fun saveCurrentImage() {
        // FragmentPagerAdapter tags each page as android:switcher:<pagerId>:<position>, so this
        // finds the visible page's fragment; nothing happens if it is not attached or is not a
        // CPPhotoViewPageFragment.
        supportFragmentManager
            .findFragmentByTag("android:switcher:${binding.photoPager.id}:${binding.photoPager.currentItem}".toString())
            ?.let {
                (it as? CPPhotoViewPageFragment)?.run {
                    // Glide.with gets the fragment's view, tying the request to that view's
                    // lifecycle; the original-size URL is loaded, or an empty string if it is
                    // absent.
                    Glide.with(binding.photoView)
                        .load(PictureUrl(attach.fileOriginalUrl.orEmpty()))
                        .into(PhotoSaveTarget(this@run))
                }
            }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Storage-permission request code; it has to match the code used when the permission
            // was requested.
            112314 -> {
                // An empty result array means the request was interrupted, so only an explicit
                // grant of the first permission starts the save.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveCurrentImage()
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // No rationale after a denial means the user chose not to be asked again, so
                    // the dialog offers a settings button instead of asking again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder(this@CPPhotoViewActivity)
                            .setMessage(StringRes.cp_err_required_storage_permission_to_save_image)
                            .setPositiveButton(
                                StringRes.cp_setting,
                                ArticleDialogClickListener3(
                                    this@CPPhotoViewActivity,
                                    1
                                )
                            )
                            .setNegativeButton(
                                StringRes.cp_cancel,
                                ArticleWriteDialogClickListener(
                                    1
                                )
                            )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments under their tag, so getItem runs only when no
     * fragment exists yet for that position.
     */
    inner class PhotoPagerAdapter(manager: FragmentManager, val attachments: List<Article.Attach>) :
        FragmentPagerAdapter(manager) {

        override fun getCount(): Int {
            return attachments.size
        }

        override fun getItem(index: Int): Fragment {
            return CPPhotoViewPageFragment.newInstance(attachments[index])
        }
    }

}
