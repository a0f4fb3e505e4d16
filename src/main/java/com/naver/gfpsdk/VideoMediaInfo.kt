package com.naver.gfpsdk

/** Media facts of a playing video ad, as AdVideoPlayerController hands them out; no caller reads a member of it. */
class VideoMediaInfo
