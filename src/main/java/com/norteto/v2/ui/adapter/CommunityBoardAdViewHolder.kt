package com.norteto.v2.ui.adapter

import databinding.CommunityBoardAdBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.norteto.v2.util.EverytimeAdManager
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import kotlinx.coroutines.launch

/**
 * 커뮤니티 게시판 피드에 삽입되는 광고 셀 전용 뷰홀더.
 *
 * 광고 셀의 레이아웃은 [CommunityBoardAdBinding] 구조를 따르고,
 * [EverytimeAdManager.loadAD]를 통해 비동기 바인딩을 수행한다.
 *
 * [bind] 메서드는 아무 작업도 하지 않는다.
 *
 * @param T 부모 어댑터의 아이템 타입. 광고는 타입에 의존하지 않는다.
 * @property adManager 광고 관리자.
 */
class CommunityBoardAdViewHolder<T>(
    viewBinding: ViewBinding,
    private val adManager: EverytimeAdManager,

) : BaseViewHolder<T>(viewBinding) {
    // 루트 뷰에서 필수 하위 뷰를 찾아 바인딩을 구성한다. 하나라도 없으면 해당 ID와 함께 예외를 던진다.
    private val binding: CommunityBoardAdBinding = viewBinding.root.let { root ->
        var id = 2131361896
        // Each ID is stored in id before its lookup, so the exception below names the first view
        // that was not found.
        val nativeAdView = ViewBindings.findChildViewById<AdFitNativeAdView>(root, id)
        if (nativeAdView != null) {
            id = 2131361899
            val mediaView = ViewBindings.findChildViewById<AdFitMediaView>(root, id)
            if (mediaView != null) {
                id = 2131362215
                val container = ViewBindings.findChildViewById<FrameLayout>(root, id)
                if (container != null) {
                    id = 2131362216
                    val imageView = ViewBindings.findChildViewById<ImageView>(root, id)
                    if (imageView != null) {
                        return@let CommunityBoardAdBinding(root, nativeAdView, mediaView, container, imageView)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    init {
        // 셀이 윈도우에 연결되면 광고를 즉시 로드한다.
        val view = binding.root
        // A view that is already attached gets no attach callback, so the load has to start here.
        if (view.isAttachedToWindow) {
            //view의 ViewTreeLifecycleOwner를 get, 가져온다.
            val viewTreeOwner: LifecycleOwner? = view.findViewTreeLifecycleOwner()
            // Without a lifecycle owner on the view tree, no ad is loaded and no listener is added
            // to retry.
            if (viewTreeOwner != null) {
                viewTreeOwner.lifecycleScope.launch {
                    adManager.loadAD(binding)
                }
            }
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // 리스너 제거
                    view.removeOnAttachStateChangeListener(this)
                    // 연결된 시점의 ViewTreeOwner 가져오기
                    val owner = view.findViewTreeLifecycleOwner()
                    if (owner != null) {
                        owner.lifecycleScope.launch {
                            adManager.loadAD(binding)
                        }
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {}
            })
        }
    }

    /**
     * Intentionally empty. The ad loads once from init, so rebinding a recycled holder with new
     * data does not reload it.
     */
    override fun bind(data: T) {
    }

}
