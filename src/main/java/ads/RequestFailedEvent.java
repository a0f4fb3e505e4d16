/*
 * Ad event of a given type carrying the GfpError of a failed request.
 */
package ads;

import com.naver.gfpsdk.GfpError;

public final class RequestFailedEvent extends AdEvent {
    public final GfpError error;

    public RequestFailedEvent(String type, GfpError error) {
        super(type);
        this.error = error;
    }
}
