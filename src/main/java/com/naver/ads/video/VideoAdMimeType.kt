package com.naver.ads.video

/** A MIME type a video ad player accepts for a media file (matched against the media file's type). */
interface VideoAdMimeType {
    val mimeType: String
}
