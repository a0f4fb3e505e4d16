/*
 * Callback contract through which an ad adapter of type T reports loading, start, completion,
 * closing, mediation cancel or failure, and adapter-pick errors.
 */
package ads;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.provider.GfpAdAdapter;

public interface AdAdapterListener<T extends GfpAdAdapter> {
    void onAdClosed();

    void onAdLoaded(T adapter);

    void onAdStarted();

    void onAdCompleted();

    void onMediationCancelled();

    void onMediationFailed(GfpError error);

    void onErrorDuringAdapterPick(GfpError error);
}
