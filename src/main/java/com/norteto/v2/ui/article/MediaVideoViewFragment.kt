/*
 * Shows one video attachment, which onCreate parses from the JSON "attach" argument. If it has an
 * HLS URL, onResume builds an ExoPlayer, onPause stops it and onStop releases it, saving the
 * window index and position so the next onResume seeks back. Without one, the player view is
 * hidden and a thumbnail is loaded instead. The activity-scoped view model's visible flow hides or
 * shows the controller (visible true hides it) and sets the navigation bar's bottom margin; this
 * is applied on resume, on configuration change and on every emission while the view is started.
 */
package com.norteto.v2.ui.article

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.v2.R
import com.norteto.v2.data.model.Attaches
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.gson.Gson
import com.zalrivia.util.extension.runDelayed
import databinding.MediaVideoFragmentBinding
import kotlinx.coroutines.launch
import util.AttachmentUtils
import util.MediaSourceUtils
import util.ThumbnailCallback
import java.lang.ref.WeakReference
import kotlin.math.max

class MediaVideoViewFragment : BaseMediaFragment() {

    private var player: ExoPlayer? = null
    /**
     * Holds the play intent across pause and stop; starting at true makes the first built player
     * autoplay.
     */
    private var playWhenReady: Boolean = true
    private var resumeWindowIndex: Int = defaultIndex
    /**
     * Written by onStop and read only when a new player is built, and only if it is above zero.
     */
    private var resumePosition: Long = 0L
    /**
     * Set once in onCreate; picks the player or thumbnail path in onResume and gates the release
     * in onStop.
     */
    private var hasHlsUrl: Boolean = false

    private val viewModel: MediaViewModel by activityViewModels()
    private lateinit var attach: Attaches.Attach
    private lateinit var binding: MediaVideoFragmentBinding
    private lateinit var exoNavigationBar: LinearLayout
    /**
     * Built on first access in onResume, which needs attach set by onCreate; lazy caches it, so
     * each rebuilt player gets this same instance.
     */
    private val mediaSource by lazy {
        MediaSourceUtils.create(requireActivity(), attach.hlsUrl)
    }

    companion object {
        private const val defaultIndex = 0
    }

    /**
     * Margin is 0 when visible, else the host activity root's bottom padding; the cast requires a
     * MediaViewActivity host. In landscape the width is 80% of the screen width, so 2400 px gives
     * 1920.
     */
    private fun applyControlsMargin(visible: Boolean) {
        val marginBottom = if (visible) 0 else (requireActivity() as MediaViewActivity).binding.root.paddingBottom
        exoNavigationBar.layoutParams = (exoNavigationBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.setMargins(0, 0, 0, marginBottom)
            this.width =
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) (requireContext().resources.displayMetrics.widthPixels * 0.8).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies margin and width with the current visible value, scheduled through runDelayed
        // on the root view with 100.
        runDelayed(binding.root, 100) {
            applyControlsMargin(viewModel.visible.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set; the "attach" string must parse to an
        // Attach.
        attach = Gson().fromJson(
            requireArguments().getString("attach"),
            Attaches.Attach::class.java
        )
        hasHlsUrl = !attach.hlsUrl.isNullOrEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand; each required view that is missing throws a
        // NullPointerException naming its resource ID.
        val root = inflater.inflate(R.layout.media_video_fragment, container, false)
        val playerId = R.id.player
        val player = root.findViewById<StyledPlayerView>(playerId)
            ?: throw createMissingViewException(root, playerId)
        val thumbnailContainerId = R.id.thumbnailContainer
        val thumbnailContainer =
            root.findViewById<FrameLayout>(thumbnailContainerId)
                ?: throw createMissingViewException(root, thumbnailContainerId)
        val thumbnailId = R.id.thumbnail
        val thumbnail = root.findViewById<ImageView>(thumbnailId)
            ?: throw createMissingViewException(root, thumbnailId)
        // The cast requires the layout's root to be a FrameLayout.
        binding = MediaVideoFragmentBinding(root as FrameLayout, player, thumbnailContainer, thumbnail)
        return root
    }

    private fun createMissingViewException(root: View, @IdRes id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    override fun onPause() {
        player?.let {
            // The intent is saved before being forced to false, so onResume restores the user's
            // choice rather than false.
            playWhenReady = it.playWhenReady
            it.playWhenReady = false
            // stop keeps the instance, so onResume must call prepare again.
            it.stop()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (player != null) {
            player?.let {
                // Resumes only before the end: at 30000 of 60000 ms it prepares again, while at
                // 60000 it stays stopped.
                if (it.currentPosition < it.duration) {
                    if (playWhenReady) {
                        it.prepare()
                        it.playWhenReady = true
                    }
                }
            }
        } else {
            // Reached on the first resume and after onStop released the player.
            if (hasHlsUrl) {
                // Start with the highest bitrate estimate on every network type
                val bandwidthMeter = DefaultBandwidthMeter.Builder(requireContext())
                    .setInitialBitrateEstimate(Int.MAX_VALUE.toLong())
                    .build()
                val trackSelectionFactory = AdaptiveTrackSelection.Factory()
                val trackSelector = DefaultTrackSelector(requireContext(), trackSelectionFactory)
                player = ExoPlayer.Builder(requireContext())
                    .setTrackSelector(trackSelector)
                    .setBandwidthMeter(bandwidthMeter)
                    .build()
                    .also { exoPlayer ->
                        exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)
                        exoPlayer.setMediaSource(mediaSource)
                        binding.player.player = exoPlayer
                        binding.player.setOnClickListener(PlayerClickListener(this))
                        // A timeout of 0 stops auto-hiding; the view model's visible flow drives
                        // the controller instead.
                        binding.player.controllerShowTimeoutMs = 0
                    }
                // Restore the position saved in onStop
                if (resumePosition > 0L) {
                    player?.seekTo(resumeWindowIndex, resumePosition)
                }
                player?.prepare()
                player?.playWhenReady = playWhenReady
            } else {
                // Without HLS no player exists, so onPause and onStop have nothing to save or
                // release.
                binding.player.isVisible = false
                binding.thumbnailContainer.isVisible = true
                AttachmentUtils.loadImage(
                    requireActivity(),
                    attach.thumbUrl,
                    DiskCacheStrategy.ALL,
                    true,
                    ThumbnailCallback(WeakReference(binding.thumbnail))
                )
                binding.thumbnailContainer.setOnClickListener(ThumbnailClickListener(this))
            }
        }
        // Inverted mapping: visible true hides the controller.
        if (viewModel.visible.value) {
            binding.player.hideController()
        } else binding.player.showController()
        applyControlsMargin(viewModel.visible.value)
    }

    override fun onStop() {
        if (hasHlsUrl) {
            player?.let {
                resumeWindowIndex = it.currentWindowIndex
                // contentPosition is clamped with max so a negative value is stored as 0, which
                // skips the seek.
                resumePosition = max(0, it.contentPosition)
                binding.player.player = null
                it.release()
            }
            // Clearing the field makes the next onResume take the rebuild path.
            player = null
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any applyControlsMargin call; onViewCreated runs before onResume, so
        // that call finds it initialized.
        exoNavigationBar = binding.root.findViewById(R.id.exo_navigation_bar)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each STARTED state and is cancelled below it, so the flow's
            // current value is re-applied after returning from the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.visible.collect { visible ->
                    if (visible) binding.player.hideController()
                    else binding.player.showController()
                    applyControlsMargin(visible)
                }
            }
        }
    }
}
