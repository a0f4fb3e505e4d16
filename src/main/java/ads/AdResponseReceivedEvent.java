/*
 * Event of type RECEIVED_AD_CALL_RESPONSE that holds the ad call response it reports.
 */
package ads;

import com.naver.gfpsdk.internal.AdCallResponse;

public final class AdResponseReceivedEvent extends AdEvent {
    public final AdCallResponse response;

    public AdResponseReceivedEvent(AdCallResponse response) {
        super("RECEIVED_AD_CALL_RESPONSE");
        this.response = response;
    }
}
