/*
 * Describes a resolved icon as a parcelable that combines tracking, extension and resource
 * contracts with a program and impression URL templates.
 */
package com.naver.ads.video.vast

import android.os.Parcelable

import common.Extensible
import common.Trackable

import resource.ResolvedResources

interface ResolvedIcon : Trackable, Extensible, ResolvedResources, Parcelable {

    val program: String?

    val impressionUrlTemplates: List<String>
}
