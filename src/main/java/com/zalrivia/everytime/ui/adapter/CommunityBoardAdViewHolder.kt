/*
 * A RecyclerView view holder for an ad slot: it looks up a fixed set of ad views by ID and asks
 * EverytimeAdManager to load an ad once the row is attached to a window and its view-tree
 * lifecycle owner has reached CREATED. If the root is already attached at construction, a
 * lifecycle observer is registered right away. Otherwise LifecycleAttachListener waits for the
 * attach and then registers the same kind of observer. If an observer fires while the view is
 * detached, AttachLoadListener puts the load off until the next attach. bind does nothing, so
 * loading is tied to the holder's construction, not to items.
 */
package com.zalrivia.everytime.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import databinding.CommunityBoardAdBinding
import res.R
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.view.AdPopcornSSPNativeAdTemplate
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import kotlinx.coroutines.launch

class CommunityBoardAdViewHolder<T>(
    viewBinding: ViewBinding,
    private val adManager: EverytimeAdManager,
    private val analyticsParams: () -> List<EverytimeAnalyticsUtils.EverytimeFAParam>
) : BindingViewHolder<T>(viewBinding) {

    // Binds the ad views; fails with the ID of the first missing one.
    val binding: CommunityBoardAdBinding = viewBinding.root.let { root ->
        var id = R.id.adContainer
        // id is reassigned before each lookup, so when a lookup returns null and the labeled run
        // exits early, the throw below names the view that was absent; for example, if adfit_media
        // is missing, id still holds R.id.adfit_media.
        run findViews@{
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(root, id) ?: return@findViews
            id = R.id.adfit_container
            val adfitContainer = ViewBindings.findChildViewById<AdFitNativeAdView>(root, id) ?: return@findViews
            id = R.id.adfit_media
            val adfitMedia = ViewBindings.findChildViewById<AdFitMediaView>(root, id) ?: return@findViews
            id = R.id.adpopcorn_container
            val adpopcornContainer = ViewBindings.findChildViewById<FrameLayout>(root, id) ?: return@findViews
            id = R.id.adpopcorn_native_ad
            val adpopcornNativeAd = ViewBindings.findChildViewById<AdPopcornSSPNativeAd>(root, id) ?: return@findViews
            id = R.id.adpopcornssp_native_ad_template
            val adpopcornsspNativeAdTemplate =
                ViewBindings.findChildViewById<AdPopcornSSPNativeAdTemplate>(root, id) ?: return@findViews
            id = R.id.everytime_ad_container
            val everytimeAdContainer = ViewBindings.findChildViewById<FrameLayout>(root, id) ?: return@findViews
            id = R.id.everytime_ad_media
            val everytimeAdMedia = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@findViews
            id = R.id.gfp_native_simple_ad
            val gfpNativeSimpleAd = ViewBindings.findChildViewById<GfpNativeSimpleAdView>(root, id) ?: return@findViews
            // Reached only when all nine lookups succeed; return@let makes this the property value
            // and skips the throw.
            return@let CommunityBoardAdBinding(
                root,
                adContainer,
                adfitContainer,
                adfitMedia,
                adpopcornContainer,
                adpopcornNativeAd,
                adpopcornsspNativeAdTemplate,
                everytimeAdContainer,
                everytimeAdMedia,
                gfpNativeSimpleAd
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
    /**
     * A single instance, so the add and remove calls in the observers act on the same listener
     * object.
     */
    private val attachListener = AttachLoadListener(this)

    init {
        val root = binding.root

        if (root.isAttachedToWindow) {
            // If the view tree has no lifecycle owner, nothing is registered and this path never
            // requests an ad.
            root.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    // A lifecycle already at CREATED or later replays ON_CREATE to a newly added
                    // observer, so this runs at once or when the owner is created.
                    override fun onCreate(owner: LifecycleOwner) {
                        if (root.isAttachedToWindow) {
                            owner.lifecycleScope.launch {
                                adManager.loadAD(binding, analyticsParams)
                            }
                            // Removing the observer after launching keeps later lifecycle events
                            // from reaching it, so this path launches the load at most once.
                            owner.lifecycle.removeObserver(this)
                        } else {
                            // The view is detached at this point, so the load waits for the next
                            // attach through attachListener.
                            root.addOnAttachStateChangeListener(attachListener)
                        }
                    }

                    // On pause, a pending deferred load and this observer are both dropped, so
                    // nothing is requested after the pause through them.
                    override fun onPause(owner: LifecycleOwner) {
                        root.removeOnAttachStateChangeListener(attachListener)
                        owner.lifecycle.removeObserver(this)
                    }
                })
            }

        } else {
            // The usual case for a newly inflated row, which is not yet in a window, so the
            // lifecycle owner cannot be found until it attaches.
            root.addOnAttachStateChangeListener(
                LifecycleAttachListener(
                    root,
                    this@CommunityBoardAdViewHolder,
                )
            )
        }
    }

    /**
     * The item is ignored; the ad request comes only from the callbacks set up in init.
     */
    override fun bind(item: T) {
    }

    private class LifecycleAttachListener<T>(
        val root: View,
        val holder: CommunityBoardAdViewHolder<T>,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removed first so that later attaches of the same row do not register another
            // lifecycle observer.
            root.removeOnAttachStateChangeListener(this)

            view.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        if (view.isAttachedToWindow) {

                            owner.lifecycleScope.launch {
                                holder.adManager.loadAD(holder.binding, holder.analyticsParams)
                            }
                            owner.lifecycle.removeObserver(this)
                        } else {
                            // Reuses the holder's shared listener, so onPause can remove the same
                            // object.
                            view.addOnAttachStateChangeListener(holder.attachListener)
                        }
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        view.removeOnAttachStateChangeListener(holder.attachListener)
                        owner.lifecycle.removeObserver(this)
                    }
                })
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }

    private class AttachLoadListener(val holder: CommunityBoardAdViewHolder<*>) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removes itself before launching, so each registration leads to at most one load
            // request.
            view.removeOnAttachStateChangeListener(this)

            // If the view tree has no lifecycle owner, the chain yields null and no load is
            // launched.
            view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                holder.adManager.loadAD(holder.binding, holder.analyticsParams)
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }
}
