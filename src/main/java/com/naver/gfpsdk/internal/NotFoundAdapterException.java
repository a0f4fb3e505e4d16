/*
 * The adapter-not-found form of AdapterException. Its message is formatted from the three types on
 * each call, for example "Not found adapter: GV, VIDEO, INSTREAM_VIDEO", since each enum's
 * toString returns its serialized value.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public class NotFoundAdapterException extends AdapterException {

    public NotFoundAdapterException(
        @NonNull RenderType renderType,
        @NonNull CreativeType2 creativeType,
        @NonNull AdProductType adProductType
    ) {
        super(renderType, creativeType, adProductType);
    }

    @Override
    public String getMessage() {
        return String.format("Not found adapter: %s, %s, %s", renderType, creativeType, productType);
    }
}
