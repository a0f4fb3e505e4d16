package analytics

/** One SDK analytics event: source, category, custom parameters, name and flags. */
data class GfpAnalyticsEvent(
    val source: String,
    val category: String,
    val customParams: Map<String, Any?>?,
    val name: String = "",
    val flags: Int = 0,
)

/** Receives the SDK's analytics events (the app may install one). */
fun interface GfpEventLogger {
    fun logEvent(event: GfpAnalyticsEvent)
}
