/*
 * Reports the outcome of one resource request to a ResponseListener. onError turns the message
 * into an IllegalStateException for onFailure, and deliverSuccess packs the image info and
 * resolved VAST maps into a ResourceResponse for onSuccess. The int argument is handed to the
 * CountingRequest constructor.
 */
package ads;

import ads2.AdImageInfo;
import com.naver.ads.video.vast.ResolvedVast;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdResponseDispatcher extends CountingRequest {
    public final ResponseListener listener;
    public final ResourceRequest request;
    public final Map<String, AdImageInfo> imageInfos;
    public final Map<String, ResolvedVast> resolvedVasts;

    public AdResponseDispatcher(ResponseListener listener, ResourceRequest request, LinkedHashMap<String, AdImageInfo> imageInfos, LinkedHashMap<String, ResolvedVast> resolvedVasts, int i) {
        super(i);
        this.listener = listener;
        this.request = request;
        this.imageInfos = imageInfos;
        this.resolvedVasts = resolvedVasts;
    }

    @Override
    public final void onError(String errorMessage) {
        IllegalStateException e = new IllegalStateException(errorMessage);
        this.listener.onFailure(this.request, e);
    }

    public final void deliverSuccess() {
        // Both outcomes pass the same request object, letting the listener match the result to
        // what it asked for.
        ResourceResponse response = new ResourceResponse(this.imageInfos, this.resolvedVasts);
        this.listener.onSuccess(this.request, response);
    }
}
