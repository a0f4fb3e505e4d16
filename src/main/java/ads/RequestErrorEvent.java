/*
 * Named event that also carries the GfpError behind a request error.
 */
package ads;

import com.naver.gfpsdk.GfpError;

public final class RequestErrorEvent extends NamedEvent {
    public final GfpError error;

    public RequestErrorEvent(String type, String detail, GfpError error) {
        super(type, detail);
        this.error = error;
    }
}
