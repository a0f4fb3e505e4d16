/*
 * Shows one video attachment inside a media viewer screen. A ready video streams as HLS through
 * ExoPlayer; a video that is still uploading shows only a thumbnail overlay. The video comes from
 * the fragment arguments in onViewCreated. The player is built lazily in onResume, paused and
 * stopped in onPause, and released in onStop, which saves the item index and position so the next
 * onResume can seek back. Controller visibility follows the activity-scoped MediaViewModel's
 * controlsVisible flow, and each change also re-lays out the navigation bar, whose margin and
 * width depend on controller state and orientation.
 */
package com.zalrivia.everytime.ui.media

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ItemContainerBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.zalrivia.shared.ui.delayOnLifecycle
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.MediaUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import res.R
import java.lang.ref.WeakReference
import kotlin.math.max

@AndroidEntryPoint
class MediaVideoViewFragment : Hilt_MediaVideoViewFragment() {

    lateinit var binding: ItemContainerBinding
    val viewModelLazy = activityViewModels<MediaViewModel>()
    private val viewModelDelegate: MediaViewModel by viewModelLazy
    private lateinit var exoNavigationBar: LinearLayout
    private var player: ExoPlayer? = null
    /**
     * Filled only in onStop, and read in onResume when a new player is built after a release.
     */
    private var windowIndex = 0
    private var playbackPosition = 0L
    private lateinit var video : Media.Video
    /**
     * Carries the play or pause state across onPause/onResume; it starts true, so the first
     * display starts playing.
     */
    private var playWhenReady = true


    /**
     * The bar's bottom margin is 0 while the controls show; otherwise it copies the activity
     * collapseFrame's bottom padding. In landscape the width is 80% of the screen, e.g. 2400 px
     * gives 1920 px; in portrait it fills the parent. This needs exoNavigationBar set in
     * onViewCreated and a host of type MediaViewActivity.
     */
    private fun updateNavigationBarLayout(isControlsShowing: Boolean){

        val bottomMargin = if (isControlsShowing) {
            0
        } else {
            val activity = (requireActivity() as MediaViewActivity)
            (activity.binding.collapseFrame as FrameLayout).paddingBottom
        }

        val param = exoNavigationBar
            .layoutParams as ConstraintLayout.LayoutParams


        param.setMargins(0,0,0,bottomMargin)

        param.width = if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) (requireContext().resources.displayMetrics.widthPixels * 0.8).toInt() else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        exoNavigationBar.layoutParams = param

    }

    /**
     * The width depends on orientation and display metrics, so the bar is re-laid out through
     * delayOnLifecycle(100) rather than inside this callback.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (binding.root as FrameLayout).delayOnLifecycle(100) {
            updateNavigationBarLayout(viewModelDelegate.controlsVisible.value)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_media_video_view, container, false)
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view that was not found.
        var missingId = R.id.exoPlayerView
        val pvPreview = view.findViewById<StyledPlayerView>(missingId)
        if (pvPreview != null) {
            missingId = R.id.flIsBeingUploaded
            val clIsUploading = view.findViewById<FrameLayout>(missingId)
            if (clIsUploading != null) {
                missingId = R.id.ivVideoThumbnail
                val ivThumbnail = view.findViewById<ImageView>(missingId)
                if (ivThumbnail != null) {
                    // Later code reads the player view as binding.listItem, the upload overlay as
                    // binding.rootContainer and the thumbnail as binding.tvDescription, casting
                    // each back to these types.
                    binding = ItemContainerBinding(
                        view as FrameLayout,
                        pvPreview,
                        clIsUploading,
                        ivThumbnail,
                        3
                    )
                    return view
                }
            }
        }

        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and above use the typed getParcelable overload; older releases use the untyped
        // one.
        val attachedVideo = if (Build.VERSION.SDK_INT >= 33) {
            requireArguments().getParcelable("attach", Media.Video::class.java)
        } else {
            requireArguments().getParcelable<Media.Video>("attach")
        }

        // Without a video the activity finishes and video stays uninitialized, which onResume
        // checks before touching it.
        if (attachedVideo == null) {
            activity?.finish()
            return
        }

        video = attachedVideo
        exoNavigationBar = (binding.root as FrameLayout).findViewById(R.id.exo_navigation_bar)
        initObserve()
    }

    private fun initObserve() {
        // Collects only while the view is at least STARTED, and stops when the view lifecycle
        // ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelDelegate.controlsVisible.collect { isControlsShowing ->
                    if (isControlsShowing)
                        (binding.listItem as StyledPlayerView).showController()
                    else {
                        val playerView = binding.listItem as StyledPlayerView
                        playerView.hideController()
                    }

                    updateNavigationBarLayout(isControlsShowing)
                }
            }
        }
    }

    /**
     * Saves the current play state before forcing a pause. After stop() the player must be
     * prepared again, which onResume does.
     */
    override fun onPause() {
        player?.let {
            playWhenReady = it.playWhenReady
            it.playWhenReady = false

            // Stop the player (this also resets its cue group)
            it.stop()

        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!::video.isInitialized) return

        if(player != null) {

            player?.let {

                // A player that survived a pause is re-prepared only if it was playing and had not
                // reached the end; otherwise it stays paused.
                if (it.currentPosition < it.duration && playWhenReady) {
                    it.prepare()
                    it.playWhenReady = true
                }
            }

        }
        else {

            // While uploading, no player is created, so onPause and onStop have nothing to save.
            // Tapping the overlay sets the activity's isImageDetailFragmentCancellable flag to
            // false.
            if(video.isUploading){
                (binding.listItem as StyledPlayerView).visibility = View.GONE
                (binding.rootContainer as FrameLayout).visibility = View.VISIBLE

                AttachmentUtils.loadIntoImageView(requireActivity() , WeakReference(binding.tvDescription as ImageView) , video.mediaUrl , DiskCacheStrategy.ALL , true)

                (binding.rootContainer as FrameLayout).setOnClickListener {
                    (requireActivity() as MediaViewActivity).isImageDetailFragmentCancellable = false
                }

            }
            else {

                // A zero controller timeout stops the controller from hiding on its own, so its
                // visibility follows only controlsVisible, which a tap on the view toggles.
                if (player == null) {

                    // Adaptive track selection without a bitrate cap, then the player with the
                    // default audio attributes and audio focus handling.
                    val trackSelector = DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory())
                    val newPlayer = ExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext()))
                        .setTrackSelector(trackSelector)
                        .setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(requireContext()))
                        .build()
                    player = newPlayer
                    // Passing true lets the player handle audio focus itself.
                    newPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)

                    if (!video.isUploading) {
                        player?.setMediaSource(
                            MediaUtils.createHlsMediaSource(
                                requireActivity(),
                                video.mediaUrl
                            )
                        )
                    }

                    (binding.listItem as StyledPlayerView).player = player
                    (binding.listItem as StyledPlayerView).setOnClickListener {
                        (requireActivity() as MediaViewActivity).viewModel.toggleControls()
                    }
                    (binding.listItem as StyledPlayerView).controllerShowTimeoutMs = 0
                }

                // This only restores after an onStop release. For example, a stop at 42000 ms
                // gives seekTo(0, 42000); a saved 0 skips the seek and playback starts from the
                // beginning.
                val haveStartPosition = playbackPosition > 0
                if (haveStartPosition) {
                    player?.seekTo(windowIndex, playbackPosition)
                }

                player?.prepare()
                player?.playWhenReady = playWhenReady
            }
        }

            // The saved controller state is applied again here because the flow collector may have
            // run before the player was attached to the view.
            if(viewModelDelegate.controlsVisible.value)
                (binding.listItem as StyledPlayerView).showController()
            else {
                val playerView = binding.listItem as StyledPlayerView
                playerView.hideController()
            }


        updateNavigationBarLayout(viewModelDelegate.controlsVisible.value)
    }

    /**
     * The position is clamped at 0 before saving. The view is detached from the player before
     * release, and player is cleared so that the next onResume builds a new one.
     */
    override fun onStop() {
        player?.let {
            windowIndex = it.currentMediaItemIndex
            playbackPosition = max(0L, it.currentPosition)

            (binding.listItem as StyledPlayerView).player = null

            it.release()
            player = null
        }
        super.onStop()

    }

}
