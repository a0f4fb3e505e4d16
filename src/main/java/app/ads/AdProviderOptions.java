/*
 * Contract for an ad provider's settings and lifecycle: timing values as longs, an enabled flag,
 * refresh, pause and clear actions, a click handler, and SDK options chosen per ProviderType.
 */
package app.ads;

import adclick.AdClickHandler;

import com.naver.gfpsdk.provider.GfpProviderOptions;
import com.naver.gfpsdk.provider.ProviderType;

public interface AdProviderOptions {
    public void clear();
    public long getStartTime();
    public long getEndTime();
    public long getInterval();
    public long getTimeout();
    public boolean isEnabled();
    public void refresh();
    public AdClickHandler getClickHandler();
    public void pause();
    public long getElapsed();
    GfpProviderOptions getOptions(ProviderType providerType);
}
