/*
 * Declares nullable keyed lookups for label, image, video, markup and tracking resources, plus
 * destroy().
 */
package com.naver.gfpsdk.internal.provider

interface ResourceProvider {

    fun getLabelResource(key: String): LabelResource?

    fun getImageResource(key: String): ImageResource?

    fun getVideoResource(key: String): VideoResource?

    fun getMarkupResource(key: String): MarkupResource?

    fun getTrackingResource(key: String): TrackingResource?

    fun destroy()
}
