/*
 * Shows a full-screen pager of images and videos whose URLs, start index and cookie flag come from
 * intent extras, through a view model built by an assisted factory. onCreate inflates the layout
 * and sets window flags, then collects three view-model flows while the activity is started:
 * events that either close the screen or fill the pager, a toolbar flag that toggles immersive
 * mode, and page info for the indicator. Saving checks storage permission first, then loads the
 * visible page's image through Glide into a target, either at once or after the permission is
 * granted. The binding must be set before these collectors or click handlers run, and the view
 * model is created from the intent only on first access.
 */
package com.norteto.v2.ui.media

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBoardSearchBinding
import display.applyDisplayCutoutMode
import glide.CookieGlideUrl
import glide.PlainGlideUrl
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MediaViewActivity : Hilt_MediaViewActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ArticleScreenGroup.Article
    
    /**
     * Assigned in onCreate before any collector or listener reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBoardSearchBinding

    @Inject lateinit var assistedFactory: MediaViewModel.AssistedFactory
    private val viewModel by viewModels<MediaViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Extras are read only when the model is first created: a missing ARTICLE_ID gives
                // -1, a missing INDEX gives 0, a missing IS_REQUIRED_COOKIE gives false, and
                // imageUrls is null when its extra is absent.
                val articleId = intent.getLongExtra("ARTICLE_ID", -1)
                val imageUrls = intent.getStringArrayListExtra("IMAGE_URLS")
                val isRequiredCookie = intent.getBooleanExtra("IS_REQUIRED_COOKIE", false)
                val index = intent.getIntExtra("INDEX", 0)
                // The cast is unchecked because the factory always builds a MediaViewModel,
                // whatever modelClass is; viewModels here only asks for that class.
                return assistedFactory.create(index, articleId, imageUrls, isRequiredCookie) as T
            }
        }
    }

    /**
     * Finds the visible page through the adapter's tag and returns quietly if that page has no
     * fragment yet or is a video page, because the safe cast then yields null.
     */
    private fun loadCurrentImage() {
        // FragmentPagerAdapter tags its pages as "android:switcher:<view id>:<position>"
        val fragment =
            supportFragmentManager.findFragmentByTag(
                "android:switcher:${binding.viewPager.id}:${binding.viewPager.currentItem}"
            ) as? MediaImageViewFragment ?: return

        val media = fragment.image
        val request =
            Glide.with(fragment)
                .load(
                    if (media.requiresCookie) CookieGlideUrl(media.url) else PlainGlideUrl(media.url)
                )
        // Glide.with(fragment) ties the request to that fragment's lifecycle, so the load is
        // dropped if the fragment is destroyed first.
        request.into(MediaImageTarget(fragment))
    }

    private fun updateSaveButton(media: Media) {
        // Videos hide the save button; only images can be saved.
        binding.ivSave.visibility = if (media is Media.Image) View.VISIBLE else View.GONE
    }

    override fun finish() {
        super.finish()
        // Slides the screen out downward, the reverse of the slide_in_up entry set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        binding = ActivityBoardSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(window) {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Display cutout attributes exist only from API 28, so older devices keep only the
            // layout flags above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.applyDisplayCutoutMode()
            }
        }

        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts when it starts, so events are
            // not handled in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        MediaViewEvent.MediaEvent -> {
                            finish()
                        }

                        is MediaViewEvent.Loaded -> {
                            val medias = it.medias
                            val index = it.index

                            // Guards medias[index] below: with 3 items and index 3, size <= index
                            // holds and the screen closes instead of throwing.
                            if (medias.isEmpty() || medias.size <= index) {
                                finish()
                                return@collect
                            }

                            val viewPager = binding.viewPager
                            viewPager.adapter = PhotoPagerAdapter(supportFragmentManager, medias)
                            // Setting the limit to the item count keeps every page's fragment
                            // alive instead of only the neighbours of the visible page.
                            viewPager.offscreenPageLimit = medias.size
                            // The first page comes from pageInfo's first value; the event's index
                            // only decides the initial save-button state.
                            viewPager.currentItem = viewModel.pageInfo.value.first
                            viewPager.addOnPageChangeListener(ArrayListCollector(this@MediaViewActivity, medias))
                            updateSaveButton(medias[index])
                            binding.ivSave.setOnClickListener {
                                // 112314 is the request code that onRequestPermissionsResult
                                // matches to resume the save.
                                if (shouldRequestPermission()) {
                                    ActivityCompat.requestPermissions(
                                        this@MediaViewActivity,
                                        PERMISSIONS,
                                        112314
                                    )
                                } else {
                                    loadCurrentImage()
                                }
                            }
                            binding.closeButton.setOnClickListener { finish() }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.toolbarVisible.collect {
                    // True hides the toolbar and enters sticky immersive mode, hiding the status
                    // and navigation bars; false shows the toolbar and keeps only layout flags, so
                    // the bars return while content stays laid out full screen.
                    if (it) {
                        binding.toolbar.visibility = View.GONE
                        @Suppress("DEPRECATION")
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    } else {
                        binding.toolbar.visibility = View.VISIBLE
                        @Suppress("DEPRECATION")
                        window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pageInfo.collect {
                    // The pair is a zero-based index and a count, so (0, 5) shows "1 / 5".
                    val (index, size) = it
                    binding.pageIndicator.text = "${index + 1} / $size"
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            112314 -> {
                // An empty result means the request was interrupted and is treated as a denial.
                if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // Below API 30, when no rationale is to be shown, the dialog offers
                        // goPermission; from API 30 on, a denial shows nothing.
                        if (!shouldShowRequestPermissionRationale(PERMISSIONS[0])) {
                            AlertDialog.Builder(this)
                                .setMessage(R.string.alert_write_storage)
                                .setPositiveButton(R.string.alert_confirm) { dialog, _ ->
                                    dialog.cancel()
                                    goPermission()
                                }
                                .setNegativeButton(R.string.alert_cancel) { dialog, _ -> dialog.cancel() }
                                .show()
                        }
                    }
                } else {
                    // Once granted, the save proceeds as it would from the button.
                    loadCurrentImage()
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter tags each page's fragment by view id and position, the tag
     * loadCurrentImage looks up.
     */
    private class PhotoPagerAdapter(manager: FragmentManager, val media: List<Media>) :
        FragmentPagerAdapter(manager) {
        override fun getCount(): Int = media.size

        override fun getItem(position: Int): Fragment {
            // The when is an expression with no else, so the compiler requires it to cover every
            // Media case; each page gets its media under the "attach" key.
            return when (val media = media[position]) {
                is Media.Image -> MediaImageViewFragment().apply {
                    arguments = bundleOf("attach" to media)
                }
                is Media.Video -> MediaVideoViewFragment().apply {
                    arguments = bundleOf("attach" to media)
                }
            }
        }
    }

    object IntentStarter {
        /**
         * Always marks cookies as required and puts no ARTICLE_ID, so the view model receives -1
         * on this path; the list is copied into a new ArrayList.
         */
        fun start(context: Context, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, MediaViewActivity::class.java).apply {
                putStringArrayListExtra("IMAGE_URLS", ArrayList(images))
                putExtra("IS_REQUIRED_COOKIE", true)
                putExtra("INDEX", index)
            }
            context.startActivity(intent)
        }
    }

    companion object {
        /**
         * Only PERMISSIONS[0] is used for the rationale check.
         */
        val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
