/*
 * Connects a NeloInitializer host to InternalGfpSdk: both properties return values held by
 * InternalGfpSdk, and create() stores the caller's user id, event hub and init callback there
 * before starting the SDK. create() turns NasLogger output off, adds nine fragment lifecycle
 * states to the first AdSettings listener, then runs startup and the optional initialize together
 * under one lock.
 */
package com.naver.gfpsdk

import ads.SdkOptions
import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.inspector.lifecycleevent.FragmentLifecycleState
import com.naver.gfpsdk.internal.InternalGfpSdk
import app.errorlog.AdSettings
import app.errorlog.ErrorReporter
import event.EventHub
import nelo.NeloInitializer
import useragent.UserAgentFactory

/**
 * 에러 모니터링 도구 초기화용 [NeloInitializer] 구현체.
 *
 * @see NeloInitializer
 */
@OptIn(InternalApi::class)
class GfpInitializer : NeloInitializer {

    override val neloReportOptions: NeloInitializer.NeloReportOptions
        get() = InternalGfpSdk.sdkInfo

    override val userAgentFactory: UserAgentFactory
        get() = InternalGfpSdk.sdkProperties.userAgentFactory

    override fun create(
        context: Context,
        userId: String,
        eventHub: EventHub,
        initializerListener: NeloInitializer.InitCallback
    ) {
        // 로그 출력 비활성화.
        NasLogger.logLevelCode.set(NasLogger.LogLevel.NONE.code)

        // 사용자 식별자.
        InternalGfpSdk.userId = userId
        // 외부 이벤트 전파용
        InternalGfpSdk.eventListener = eventHub
        // 초기화 완료 콜백 주입.
        InternalGfpSdk.initListener = initializerListener

        // 무시할 Fragment 생명주기 이벤트 등록
        val ignoreFragmentLifecycleStates = setOf(
            FragmentLifecycleState.ATTACHED,
            FragmentLifecycleState.SAVE_INSTANCE_STATE,
            FragmentLifecycleState.VIEW_CREATED,
            FragmentLifecycleState.STARTED,
            FragmentLifecycleState.RESUMED,
            FragmentLifecycleState.PAUSED,
            FragmentLifecycleState.STOPPED,
            FragmentLifecycleState.VIEW_DESTROYED,
            FragmentLifecycleState.DETACHED
        )
        // Only the first AdSettings among the ErrorReporter listeners receives the states; if
        // there is none, the null-aware chain does nothing.
        ErrorReporter.listeners.filterIsInstance<AdSettings>().getOrNull(0)
            ?.ignoreFragmentLifecycleStates?.addAll(ignoreFragmentLifecycleStates)

        // 자동 초기화 정책을 단일 블록으로 제한.
        synchronized(InternalGfpSdk.Companion) {
            // startup always runs before the optional initialize, and both run while holding the
            // InternalGfpSdk.Companion lock.
            InternalGfpSdk.startup(context)
            // 자동 초기화 정책에 따라, 바로 초기화 처리.
            if (SdkOptions.autoInitOption.getOrNull()) {
                // initialize receives InternalGfpSdk.applicationContext rather than the passed
                // context, and no config.
                InternalGfpSdk.initialize(context = InternalGfpSdk.applicationContext, config = null)
            }
        }
    }
}
