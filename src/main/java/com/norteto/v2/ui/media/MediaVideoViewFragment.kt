/*
 * Shows one video attachment from the fragment arguments, either as a tappable thumbnail image or
 * as an HLS stream played by ExoPlayer, inside a host MediaViewActivity. Controller visibility
 * lives in the activity-scoped MediaViewModel, and the fragment collects it while started,
 * mirroring it onto the player's controller and the navigation bar layout. Lifecycle order
 * matters: onViewCreated reads the argument, onResume builds or resumes the player, onPause saves
 * playWhenReady and stops playback, and onStop saves the window and position and then releases the
 * player, so the next onResume rebuilds it and seeks back.
 */
package com.norteto.v2.ui.media

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.MediaSourceUtils
import com.zalrivia.shared.util.extension.runDelayed
import databinding.FragmentMediaVideoBinding
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.max

class MediaVideoViewFragment : BaseFragment() {

    private lateinit var binding: FragmentMediaVideoBinding
    private lateinit var exoNavigationBar: LinearLayout

    /**
     * Non-null only between the onResume that builds it and the next onStop; the three fields
     * below outlive it so playback can restart where it left off.
     */
    private var player: ExoPlayer? = null
    private var playWhenReady = true
    private var playbackPosition: Long = 0
    private var windowIndex: Int = 0

    private lateinit var video: Media.Video

    private val viewModel: MediaViewModel by activityViewModels()

    /**
     * When the controller is hidden, the bar's bottom margin copies the host's bottomContainer
     * bottom padding; in landscape its width is 80% of the display width, so 2400 px gives 1920
     * px, otherwise it fills the parent.
     */
    private fun applyNavigationBarLayout(controllerVisible: Boolean) {
        val paddingBottom =
            if (controllerVisible) 0 else (requireActivity() as MediaViewActivity).binding.bottomContainer.paddingBottom

        exoNavigationBar.layoutParams = (exoNavigationBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(0, 0, 0, paddingBottom)
            width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (requireContext().resources.displayMetrics.widthPixels * .8).toInt()
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Width depends on orientation, so the layout is recomputed from the view model's current
     * visibility after the short delay.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)

        // Apply padding after the orientation change
        binding.root.runDelayed(100L) {
            applyNavigationBarLayout(viewModel.controllerVisible.value)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMediaVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the typed getParcelable; older releases need the untyped call,
        // which is what the Suppress annotation covers.
        val video: Media.Video? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("attach", Media.Video::class.java)
        } else {
            requireArguments().getParcelable("attach")
        }

        if (video == null) {
            // Without a video argument the whole host activity is closed, not just this fragment.
            activity?.finish()
            return
        }
        this.video = video

        // Must be assigned before the collector below runs, because applyNavigationBarLayout reads
        // it.
        exoNavigationBar = binding.root.findViewById(R.id.exo_navigation_bar)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, first
            // receiving the current value again; a true value hides the player's controller and
            // false shows it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.controllerVisible.collect { visible ->
                    if (visible) {
                        binding.playerView.hideController()
                    } else {
                        binding.playerView.showController()
                    }
                    applyNavigationBarLayout(visible)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Resume an existing player; otherwise show the thumbnail or set up a new player
        player?.let {
            // Restarts only if the video has not reached its end and was playing at pause; prepare
            // is needed again because onPause called stop.
            if (it.currentPosition < it.duration && playWhenReady) {
                it.prepare()
                it.playWhenReady = true
            }
        } ?: run {
            // Thumbnails never get a player: the player view is hidden and the image is loaded
            // into the thumbnail view with full disk caching.
            if (video.isThumbnail) {
                binding.playerView.visibility = View.GONE
                binding.thumbnailContainer.visibility = View.VISIBLE
                AttachmentUtils.load(
                    requireActivity(),
                    WeakReference(binding.thumbnail),
                    video.path,
                    DiskCacheStrategy.ALL,
                    true
                )
                binding.thumbnailContainer.setOnClickListener {
                    // Tapping forces portrait and shows the status bar if the activity was in
                    // another orientation, then toggles the shared controller state.
                    if (requireActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        (requireActivity() as MediaViewActivity).binding.root.windowInsetsController?.show(WindowInsets.Type.statusBars())
                    }
                    viewModel.toggleControllerVisibility()
                }
            } else {
                // ExoPlayer
                if (player == null) {
                    val bandwidthMeter = DefaultBandwidthMeter.Builder(requireContext())
                        .setInitialBitrateEstimate(Long.MAX_VALUE)
                        .build()
                    val trackSelector = DefaultTrackSelector(
                        requireContext(),
                        AdaptiveTrackSelection.Factory()
                    )
                    player = ExoPlayer.Builder(requireContext())
                        .setTrackSelector(trackSelector)
                        .setBandwidthMeter(bandwidthMeter)
                        .build()
                        .apply {
                            // Passing true lets the player handle audio focus itself.
                            this.setAudioAttributes(AudioAttributes.DEFAULT, true)
                        }

                    if (!this.video.isThumbnail) {
                        val mediaSource = MediaSourceUtils.createHlsMediaSource(requireActivity(), this.video.path)
                        player?.setMediaSource(mediaSource)
                    }

                    binding.playerView.setPlayer(player)
                    binding.playerView.setOnClickListener {
                        viewModel.toggleControllerVisibility()
                    }
                    // A timeout of zero stops the controller from hiding on its own, so only the
                    // view model changes its visibility.
                    binding.playerView.controllerShowTimeoutMs = 0
                }

                // load media
                if (playbackPosition > 0) {
                    player?.seekTo(windowIndex, playbackPosition)
                }

                player?.prepare()
                player?.playWhenReady = playWhenReady
            }
        }

         // Applied on every resume so a rebuilt player view matches the shared state.
         if (viewModel.controllerVisible.value) {
             binding.playerView.hideController()
         } else {
             binding.playerView.showController()
         }

        applyNavigationBarLayout(viewModel.controllerVisible.value)
    }

    override fun onPause() {
        player?.run {
            // Keeps the user's play or pause choice so onResume restores it instead of always
            // playing.
            this@MediaVideoViewFragment.playWhenReady = this.playWhenReady
            this.playWhenReady = false
            this.stop()
        }
        super.onPause()
    }

    override fun onStop() {
        player?.let {
            windowIndex = it.currentWindowIndex
            // contentPosition is clamped to zero so the seek condition in onResume stays correct.
            playbackPosition = max(0L, it.contentPosition)
            // The view is detached before release so it holds no reference to the released player.
            binding.playerView.setPlayer(null)
            it.release()
            player = null
        }
        super.onStop()
    }
}
