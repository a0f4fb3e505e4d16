package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCompanion
import resource.ResolvedResources
import resource.ResolvedResources.ResolvedResource
import java.util.Locale
import kotlin.math.abs

private val IMAGE_MIME_TYPES = listOf("image/jpeg", "image/jpg", "image/png", "image/bmp", "image/gif")

internal fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}

/**
 * Picks the first non-blank HTML resource, falling back to the first non-blank IFrame resource
 * and then to the first static resource with an image creative type.
 */
internal fun chooseResource(resources: ResolvedResources): ResolvedResource? {
    // HTML wins over IFrame, and IFrame over static images; blank HTML or IFrame entries are
    // skipped, and null is returned when no candidate survives.
    return resources.htmlResources.mapNotNull { resource ->
        resource.takeIf { it.isNotBlank() }?.let { ResolvedResource.HtmlResource(it) }
    }.getOrNull(0) ?: resources.iFrameResources.mapNotNull { resource ->
        resource.takeIf { it.isNotBlank() }?.let { ResolvedResource.IFrameResource(it) }
    }.getOrNull(0) ?: resources.staticResources.mapNotNull { resource ->
        resource.content?.takeIf {
            // Lowercasing with Locale.ROOT lets "IMAGE/PNG" match regardless of the device locale.
            resource.creativeType?.lowercase(Locale.ROOT) in IMAGE_MIME_TYPES
        }?.let { ResolvedResource.StaticResourceFile(it) }
    }.getOrNull(0)
}

/**
 * Scores how well this companion fits the container: the resource score is divided by
 * one plus the aspect ratio difference and the relative width difference.
 */
internal fun ResolvedCompanion.scoreAspectRatio(
    containerWidth: Int,
    containerHeight: Int,
): Double {
    val resource = chooseResource(this) ?: return 0.0

    // Both ratios divide by a height, so a zero height scores 0.0.
    if (containerHeight == 0 || height == 0) return 0.0

    val slotInverseRatio = containerWidth.toDouble() / containerHeight
    val creativeInverseRatio = width.toDouble() / height
    val ratioScore = abs(slotInverseRatio - creativeInverseRatio)
    val sizeScore = abs(
        (containerWidth.toDouble() - width) / containerWidth
    )

    // Example: a 320x240 slot with a 300x250 creative gives ratioScore |1.333 - 1.2| = 0.133 and
    // sizeScore 20 / 320 = 0.0625, so the result is score / 1.196.
    return resource.score / (1 + (sizeScore + ratioScore))
}
