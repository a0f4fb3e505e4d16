package com.naver.gfpsdk.provider

/**
 * QoE tracking info.
 *
 * @property host QoE Tracking host.
 * @property path QoE Tracking path.
 * @property timeTable QoE Tracking timetable.
 * @property serviceId QoE Tracking serviceId.
 * @property ownerServiceId QoE Tracking ownerServiceId.
 * @property appId QoE Tracking appId.
 * @property viewerInfo QoE Tracking viewerInfo.
 */
data class QoeTrackingInfo(
    val host: String,
    val path: String,
    val timeTable: List<Int>,
    val serviceId: String,
    val ownerServiceId: String,
    val appId: String,
    val viewerInfo: String,
) {

    @Transient
    var creativeId: String? = null

    val hostString: String = when {
        host.startsWith("http") -> host
        else -> "https://$host"
    }
}
