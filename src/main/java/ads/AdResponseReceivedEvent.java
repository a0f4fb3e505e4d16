package ads;

import com.naver.gfpsdk.internal.f_2;

/**
 * Event of type RECEIVED_AD_CALL_RESPONSE that holds the ad call response.
 */
public final class AdResponseReceivedEvent extends AdEvent {
    public final f_2 response;

    public AdResponseReceivedEvent(f_2 response) {
        super("RECEIVED_AD_CALL_RESPONSE");
        this.response = response;
    }
}
