/*
 * Displays a swipeable full-screen pager of media, shows images and videos as separate fragments,
 * and lets the user save the current image. Launcher packs the URLs, a start index and a screen
 * title into the intent. onCreate builds the binding and then collects three view-model flows
 * while started. The events flow either closes the screen or installs the pager adapter and click
 * handlers. The controlsVisible flow switches the toolbar and system bars, and the pageState flow
 * updates the counter text. Saving goes through a storage-permission check on releases before R,
 * then showCurrentImage loads the current page's image with Glide into ImageSaveTarget.
 */
package com.zalrivia.everytime.ui.media

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.ui.binding.NoticeBarBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.shared.ui.widget.ViewPagerForPhotoView
import dagger.hilt.android.AndroidEntryPoint
import imageloading.CookieImageUrl
import imageloading.PlainImageUrl
import kotlinx.coroutines.launch
import res.R
import views.ViewLookup

@AndroidEntryPoint
class MediaViewActivity : Hilt_MediaViewActivity() {

    /**
     * Turns the title that Launcher stores under "extra_screen_name" into a dynamic route, or
     * falls back to BlankRoute when the extra is absent; it is lazy, so the intent is read on
     * first access.
     */
    override val screen: NavItem by lazy {
        intent.getStringExtra("extra_screen_name")?.let { NavItem.DynamicRoute(it) } ?: NavItem.BlankRoute
    }

    /**
     * Assigned in onCreate before any collector starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NoticeBarBinding

    val viewModel: MediaViewModel by viewModels()

    /** Cleared while an uploading video's placeholder is tapped. */
    var isImageDetailFragmentCancellable = true

    /**
     * The private constructor leaves the companion's launch as the only entry point.
     */
    class Launcher private constructor() {

        companion object {
            /**
             * The list is copied into a new ArrayList and the cookie flag is always true. The when
             * is an expression without else, so every ChatTab needs a branch: GROUP_CHAT sends
             * ChatMediaViewRoute's title.
             */
            fun launch(context: Context, images: ArrayList<String>, index: Int, chatTab: ChatTab) {
                Intent(context, MediaViewActivity::class.java).apply {
                    putStringArrayListExtra("IMAGE_URLS", ArrayList(images))
                    putExtra("IS_REQUIRED_COOKIE", true)
                    putExtra("INDEX", index)
                    putExtra("extra_screen_name", when (chatTab) {
                        ChatTab.GROUP_CHAT -> NavItem.GroupChatRoute.ChatRoomRoute.ChatMediaViewRoute
                        ChatTab.LETTER_BOX -> NavItem.GroupChatRoute.MessageBoxRoute.MessageBoxMediaRoute
                    }.title)
                }.run {
                    context.startActivity(this)
                }
            }
        }

    }

    companion object {
        /**
         * The click handler and the result handler only consult index 0 of this array.
         */
        val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /** Read by ContentDialogListener (case 4). */
        @JvmField
        val PERMISSIONS = STORAGE_PERMISSIONS
    }

    override fun finish() {
        // The fade-out is set after super.finish so it applies to this activity's exit.
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.none)
        val rootView = layoutInflater.inflate(R.layout.activity_media_view, null, false)
        // Look up the child views one by one; the first missing one is reported
        binding = run {
            // missingId is moved forward before each lookup, so the exception names the first view
            // that was not found; if ivSave is absent, the message names R.id.ivSave.
            var missingId = R.id.flSystemWindowSizeIndicator
            val flSystemWindowSizeIndicator = ViewLookup.findChildView(missingId, rootView) as FrameLayout?
            if (flSystemWindowSizeIndicator != null) {
                missingId = R.id.ivClose
                val ivClose = ViewLookup.findChildView(missingId, rootView) as ImageView?
                if (ivClose != null) {
                    missingId = R.id.ivSave
                    val ivSave = ViewLookup.findChildView(missingId, rootView) as ImageView?
                    if (ivSave != null) {
                        missingId = R.id.tbIndicator
                        val tbIndicator = ViewLookup.findChildView(missingId, rootView) as Toolbar?
                        if (tbIndicator != null) {
                            missingId = R.id.tvIndexIndicator
                            val tvIndexIndicator = ViewLookup.findChildView(missingId, rootView) as TextView?
                            if (tvIndexIndicator != null) {
                                missingId = R.id.vpMedia
                                val vpMedia = ViewLookup.findChildView(missingId, rootView) as ViewPagerForPhotoView?
                                if (vpMedia != null) {
                                    return@run NoticeBarBinding(
                                        rootView as ConstraintLayout, flSystemWindowSizeIndicator, ivClose, ivSave,
                                        tbIndicator, tvIndexIndicator, vpMedia
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
        setContentView(binding.root)

        // Lets the content draw behind the status and navigation bars.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later, content may also extend into a display cutout on the short edges.
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.events.collect { event ->
                    if (event == MediaViewEvent.NoData) {
                        // NoData closes the screen at once.
                        finish()
                    } else if (event is MediaViewEvent.OnSuccess) {
                        (binding.textView as ViewPager).run {
                            // An empty list or a position past the end closes the screen; with 3
                            // items, position 3 fails the size check.
                            if (event.mediaList.isNotEmpty()) {
                                if (event.mediaList.size > event.position) {

                                    adapter = MediaPagerAdapter(supportFragmentManager, event.mediaList)
                                    // Keeps every page's fragment in place instead of tearing far
                                    // pages down, so the current page can still be found by tag.
                                    offscreenPageLimit = event.mediaList.size
                                    // Starts at pageState's first value rather than at
                                    // event.position.
                                    currentItem = viewModel.pageState.value.first
                                    addOnPageChangeListener(MediaPageListener(this@MediaViewActivity, event.mediaList))

                                    (binding.iconView as ImageView).setOnClickListener {
                                        // A request is made only before R when the permission is
                                        // missing; otherwise the save runs at once, and the result
                                        // arrives in onRequestPermissionsResult under the same
                                        // request code.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                                            && checkSelfPermission(STORAGE_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            requestPermissions(STORAGE_PERMISSIONS, 112314)
                                        } else {
                                            showCurrentImage()
                                        }
                                    }
                                    // The save button's visibility is taken from the item at
                                    // event.position.
                                    updateSaveButton(event.mediaList[event.position])
                                    (binding.noticeContainer as ImageView).setOnClickListener { finish() }
                                } else finish()
                            } else finish()
                        }
                    }
                }

            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.controlsVisible.collect {
                    // A true value hides the toolbar and enters sticky immersive mode; false shows
                    // the toolbar and restores the system bars while keeping the full-screen
                    // layout.
                    if (it) {
                        (binding.noticeFrame as Toolbar).visibility = View.GONE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    } else {
                        (binding.noticeFrame as Toolbar).visibility = View.VISIBLE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The first value is a zero-based index and the second the total, so (0, 5) shows
                // "1 / 5".
                viewModel.pageState.collect {
                    (binding.icon as TextView).text = "${it.first + 1} / ${it.second}"
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            112314 -> {
                // grantResults can be empty if the request was interrupted, so it is checked
                // before index 0.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCurrentImage()
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.err_required_storage_permission_to_save_image)
                        .setPositiveButton(R.string.settings) { _, _ ->
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI opens this app's own details page.
                                data = Uri.parse("package:$packageName")
                                addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                                startActivity(this)
                            }
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    /**
     * Builds the tag FragmentPagerAdapter gives each page from the pager id and the current
     * position. The as? cast means a video page, or a page not yet created, does nothing.
     */
    fun showCurrentImage() {
        // FragmentPagerAdapter tags each page's fragment with the pager id and the page position
        (supportFragmentManager.findFragmentByTag(
            "android:switcher:" + (binding.textView as ViewPagerForPhotoView).id + ":" + (binding.textView as ViewPagerForPhotoView).currentItem
        ) as? MediaImageViewFragment)?.run {
            // Images flagged as requiring a cookie are loaded through CookieImageUrl; all others
            // go through PlainImageUrl.
            val url: GlideUrl = if (image.isRequiredCookie) CookieImageUrl(image.mediaUrl) else PlainImageUrl(image.mediaUrl)
            Glide.with(this).load(url).into(ImageSaveTarget(this))
        }
    }

    /**
     * Only images can be saved, so the save button is hidden for any other media.
     */
    fun updateSaveButton(media: Media) {
        (binding.iconView as ImageView).visibility =
            if (media is Media.Image) View.VISIBLE else View.GONE
    }

    /**
     * Pages come from the list given at construction, and getCount reports its size.
     */
    inner class MediaPagerAdapter(
        fm: FragmentManager,
        private val images: List<Media>
    ) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = images.size

        /**
         * Each call creates a new fragment and passes the media as the "attach" argument. The when
         * has no else, so it must cover every Media subtype, and bundleOf rejects values that a
         * Bundle cannot hold.
         */
        override fun getItem(position: Int): Fragment = images[position].let {
            when (it) {
                is Media.Video -> MediaVideoViewFragment().apply { arguments = bundleOf("attach" to it) }
                is Media.Image -> MediaImageViewFragment().apply { arguments = bundleOf("attach" to it) }
            }
        }
    }
}
