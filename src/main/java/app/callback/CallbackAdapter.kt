/*
 * Forwards callbacks from many unrelated listener interfaces to [target], casting it to the type
 * each called method expects, so an instance works only for the methods whose casts its target
 * satisfies. In b and invoke, [caseId] selects the branch, and any id not listed falls through to
 * the last branch, so a mismatched id ends in a failed cast rather than being ignored. No state is
 * kept beyond the two constructor fields.
 */
package app.callback

import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.widget.SearchView
import androidx.preference.Preference
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import com.google.android.exoplayer2.h0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.kakao.adfit.common.volley.VolleyError
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.e00
import com.naver.ads.internal.video.PlayerListenerSet
import com.naver.ads.internal.video.pe
import com.naver.ads.internal.video.q8_2
import com.naver.ads.internal.video.v00
import com.naver.ads.internal.video.zz
import com.naver.gfpsdk.internal.provider.f2_2
import com.naver.gfpsdk.internal.provider.u1_2
import com.naver.gfpsdk.internal.provider.w1_2
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditRealNameProfileFragment
import com.zalrivia.everytime.ui.subject.SubjectKeywordFilterActivity

/**
 * Listener and callback adapter bound to [target].
 * Where one method serves several uses, [caseId] picks the behaviour.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val caseId: Int) :
    g2.s_2.a_2<Any?, Any?>,
    S2.m_2.a_2<Any?>,
    BreadcrumbSource,
    B3.a_2<Any?, Any?>,
    com.kakao.adfit.common.volley.g_2.a_2,
    PlayerListenerSet.Event<Any?>,
    q8_2.a_2,
    u1_2,
    x6.c_2,
    SearchView.l_2,
    Preference.d_2 {
    override fun a(position: Long, previousPosition: Long, mediaTime: Long) {
        (target as v00).a(position, previousPosition, mediaTime)
    }

    /**
     * Clears every row of log_event_dropped, then writes the value returned by store.O.a() into
     * last_metrics_upload_ms of global_log_event_state; each statement is compiled and run once,
     * and the method always returns null.
     */
    override fun apply(db: Any?): Any? {
        val store = target as g2.s_2
        val database = db as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.O.a()).execute()
        return null
    }

    /**
     * Both branches finish an activity and report true; id 15 picks the search list, and every
     * other id picks the keyword filter.
     */
    override fun b(): Boolean = when (caseId) {
        15 -> {
            (target as SearchArticleListActivity).finish()
            true
        }
        else -> {
            (target as SubjectKeywordFilterActivity).finish()
            true
        }
    }

    override fun e(
        thisElement: x6.d_2,
        previousElement: x6.d_2,
    ) {
        GfpAdAdapter.d(target as GfpAdAdapter, thisElement, previousElement)
    }

    /**
     * Switches the fragment's view model to ENTER_YEAR whatever preference is passed, then returns
     * false.
     */
    override fun h(preference: Preference): Boolean {
        val fragment = target as EditRealNameProfileFragment.UserConditionPreferenceFragment
        fragment.viewModel.setVisibleProfileType(VisibleProfileType.ENTER_YEAR)
        return false
    }

    /**
     * Ids 3 to 5 hand target to a different method of the same listener type, and id 6 ignores
     * target and calls h0 on the listener. Id 10 goes through bi.e, and every other id goes
     * through bi.c_2.a.
     */
    override fun invoke(listener: Any?) {
        when (caseId) {
            3 -> (listener as h0_2.c_2).a0(target as com.google.android.exoplayer2.audio.a_2)
            4 -> (listener as h0_2.c_2).n(target as Metadata)
            5 -> (listener as h0_2.c_2).a(target as T2.m_2)
            6 -> (listener as k2.b_2).h0()
            10 -> bi.e(target as zz, listener as e00.g_2)
            else -> bi.c_2.a(target as pe, listener as e00.g_2)
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(target as AnalyticsDeferredProxy, handler)
    }

    override fun then(task: Task<Any?>): Any? = Utils.b(target as B3.g_2<Any?>, task)

    override fun a(error: VolleyError) {
        com.kakao.adfit.a.h_2.y(target as y7.q_2, error)
    }

    override fun a(visibleEntry: w1_2, fullyVisibleEntry: w1_2) {
        f2_2.a(target as List<*>, visibleEntry, fullyVisibleEntry)
    }
}
