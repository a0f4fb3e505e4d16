package common

/**
 * Written from its implementations (ResolvedIconImpl, ResolvedNonLinearImpl): the click
 * tracking of a VAST element.
 */
interface Trackable {
    val clickThroughUrlTemplate: String?
    val clickTrackingUrlTemplates: List<String>
    val customClickUrlTemplates: List<String>
}
