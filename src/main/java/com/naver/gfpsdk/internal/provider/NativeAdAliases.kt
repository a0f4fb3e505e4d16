package com.naver.gfpsdk.internal.provider

/** The media renderers the native renderers take: the rich media providers. */
typealias AutoPlayRenderer = BaseRichMediaProvider

/** The options a slot or a tracked native ad view renders with (click handling, clickable views, ad view). */
typealias SlotEventHandler = NativeNormalAdRenderingOptions
