/*
 * Each constant pairs a key string with a oneTime flag and carries a mutable triggered flag.
 * Because enum constants are single instances, triggered is shared by every user of that constant.
 */
package com.naver.gfpsdk.internal

enum class TrackingEvent(val key: String, val oneTime: Boolean) : AdapterLifecycle.Observer {
	ACK_IMPRESSION("ackImpressions", true),
	CLICKED("clicks", false),
	COMPLETED("completions", true),
	MUTED("mute", true),
	ATTACHED("attached", true),
	RENDERED_IMPRESSION("renderedImpressions", true),
	VIEWABLE_IMPRESSION("viewableImpressions", true),
	LOAD_ERROR("loadErrors", true),
	START_ERROR("startErrors", false),
	LAZY_RENDER_MEDIA_FAILED("lazyRenderMediaFailed", true),
	CLOSED("close", true),
	V_IMP_1PX("vimp1px", true),
	V_IMP_100("vimp100", true),
	V_IMP_100P("vimp100p", true);
	
	var triggered = false
}
