/*
 * Shows an article's attachments full screen as swipeable pages, opened for the article id and
 * start position passed in the intent. onCreate builds the binding, then subscribes to two
 * view-model flows while the activity is at least STARTED, and finally asks the view model for the
 * attachment list. The list event builds the pager and wires the save, close and page listeners.
 * The visibility flow toggles the controls overlay and the system bars. The storage-permission
 * result either reloads the current image or offers the settings dialog.
 */
package com.norteto.v2.ui.article

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.B_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.norteto.shared.core.widget.ViewPagerForPhotoView
import com.norteto.v2.R
import com.norteto.v2.data.model.Attaches
import com.norteto.v2.ui.AnalyticsScreen
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import databinding.MediaViewBinding
import images.ImageUrl
import kotlinx.coroutines.launch
import listeners.SaveClickListener
import media.isVideo
import views.ViewLookup

@AndroidEntryPoint
class MediaViewActivity : Hilt_MediaViewActivity() {

    /**
     * Assigned in onCreate before anything reads it; every other method assumes it is set.
     */
    lateinit var binding : MediaViewBinding
    /**
     * Only set once an AttachList event arrives with a usable index, so it must not be read before
     * that.
     */
    lateinit var photoViewPagerAdapter : PhotoPagerAdapter
    /**
     * Start page from the "INDEX" extra, 0 when absent; it also picks the first page label and
     * save-button state.
     */
    var index : Int = 0


    private val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ArticleScreens.MediaView

    /**
     * -1 marks a missing "ARTICLE_ID" extra, and onCreate closes the screen on that value.
     */
    private val articleId : Long by lazy {
        intent.getLongExtra("ARTICLE_ID", -1L)
    }

    private val viewModel : MediaViewModel by viewModels()

    fun loadCurrentImage() {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page now shown; a video page fails the safe cast and nothing is loaded.
        val frag = supportFragmentManager.findFragmentByTag("android:switcher:${binding.viewPager.id}:${binding.viewPager.currentItem}") as? MediaImageViewFragment
        frag?.let {
            Glide.with(it).load(ImageUrl(it.attach.imageUrl)).into(ImageLoadTarget(it))
        }
    }

    fun updateSaveButton(atta: Attaches.Attach) {
        // Video attachments have no save button; every other filename shows it.
        binding.ivSave.isGone = atta.filename.isVideo()
    }

    override fun getAnalyticsScreen(): AnalyticsScreen = analyticsScreen

    override fun finish() {
        // The exit animation is applied after super.finish so it replaces the default close
        // transition.
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.anim_none)

        val view = layoutInflater.inflate(2131558455, null, false)
        // id of the view looked up last, reported if it is missing from the layout
        var missingId = 2131362271
        binding = run {
            val layout = ViewLookup.findChildViewById(2131362271, view) as FrameLayout? ?: return@run null
            missingId = 2131362355
            val closeButton = ViewLookup.findChildViewById(2131362355, view) as ImageView? ?: return@run null
            missingId = 2131362376
            val ivSave = ViewLookup.findChildViewById(2131362376, view) as ImageView? ?: return@run null
            missingId = 2131362866
            val toolbar = ViewLookup.findChildViewById(2131362866, view) as Toolbar? ?: return@run null
            missingId = 2131363009
            val pageNumber = ViewLookup.findChildViewById(2131363009, view) as TextView? ?: return@run null
            missingId = 2131363238
            val viewPager = ViewLookup.findChildViewById(2131363238, view) as ViewPagerForPhotoView? ?: return@run null
            // Reached only when all six views were found; the inflated root itself must be a
            // ConstraintLayout.
            MediaViewBinding(view as ConstraintLayout, layout, closeButton, ivSave, toolbar, pageNumber, viewPager)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)

        // The binding is already set as content, but without an article id there is nothing to
        // load, so the screen closes before any flows are collected.
        if (articleId == -1L) {
            finish()
            return
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            B_2.m(window.attributes)
        }

        index = intent.getIntExtra("INDEX",0)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops this collection below STARTED and starts it again on
                // return.
                viewModel.events.collect() { e ->
                    when (e) {
                        AttachEvent.AttachFailure -> {
                            finish()
                            return@collect
                        }
                        is AttachEvent.AttachList -> {
                            val list = e.attaches
                            // The start index must be inside the list: with 3 attachments, index 2
                            // opens the last page and shows "3 / 3", while index 3 or an empty
                            // list closes the screen.
                            if (list.isNotEmpty() && list.size > index) {
                                photoViewPagerAdapter = PhotoPagerAdapter(supportFragmentManager, list)
                                // A limit equal to the list size keeps every page's fragment
                                // alive, so loadCurrentImage can find the current page by its tag.
                                binding.viewPager.offscreenPageLimit = list.size
                                binding.viewPager.adapter = photoViewPagerAdapter
                                binding.viewPager.currentItem = index
                                binding.viewPager.addOnPageChangeListener(PhotoPageChangeListener(this@MediaViewActivity, list))
                                updateSaveButton(list[index])
                                binding.ivSave.setOnClickListener(SaveClickListener(this@MediaViewActivity, 4))
                                binding.closeButton.setOnClickListener(CloseClickListener(this@MediaViewActivity, 2))
                                // Positions are zero-based, so the label adds 1.
                                binding.pageNumber.text = "${index + 1} / ${list.size}"
                            } else {
                                finish()
                            }
                            return@collect
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.visible.collect() { v ->
                    if (v) {
                        binding.layoutControls.visibility = View.GONE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                    else {
                        binding.layoutControls.visibility = View.VISIBLE
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    }
                }
            }
        }
        // Called after both collectors are launched; their results arrive through the flows above.
        viewModel.getAttachList(articleId)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // storage permission request
        if (requestCode == 112314) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadCurrentImage()
            }
            else {
                // The settings dialog appears only below Android R, and only when no rationale
                // should be shown for the denied storage permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) == false) {
                    AlertDialog.Builder(this).setMessage(R.string.msg_permission_request_save_attach)
                            .setPositiveButton(R.string.ok, OpenSettingsClickListener(this, 2))
                            .setNegativeButton(R.string.cancel, DismissClickListener(3)).show()
                }
            }
        }
    }

    companion object {
        /**
         * Holds the single write-storage permission string.
         */
        val storagePermissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    class PhotoPagerAdapter(fm: FragmentManager, val attaches: List<Attaches.Attach>) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = attaches.size

        /**
         * Each attachment becomes a video or image page, chosen by its filename; it is passed to
         * the fragment as Gson JSON under the "attach" key.
         */
        override fun getItem(i: Int): Fragment {
            val atta = attaches[i]
            return when{
                atta.filename.isVideo() -> {
                    MediaVideoViewFragment().apply {
                        arguments = bundleOf("attach" to Gson().toJson(atta))
                    }
                }
                else -> {
                    MediaImageViewFragment().apply {
                        arguments = bundleOf("attach" to Gson().toJson(atta))
                    }
                }
            }
        }
    }
}
