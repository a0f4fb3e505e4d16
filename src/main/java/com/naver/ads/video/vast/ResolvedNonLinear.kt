/*
 * Declares a resolved nonlinear creative with resources and an optional width and height.
 */
package com.naver.ads.video.vast

import common.Trackable

import resource.ResolvedResources

interface ResolvedNonLinear : ResolvedCreative, Trackable, ResolvedResources {

    val width: Int?
    val height: Int?
}
