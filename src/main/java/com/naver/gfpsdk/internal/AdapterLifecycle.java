/*
 * Abstract base that reports an adapter's name and version and its loaded and ready state, and
 * releases it; Observer declares no methods.
 */
package com.naver.gfpsdk.internal;

public abstract class AdapterLifecycle {

    public abstract String getAdapterVersion();

    public abstract String getAdapterName();

    public abstract void release();

    public abstract boolean isLoaded();

    public abstract boolean isReady();

    public interface Observer {
    }
}
