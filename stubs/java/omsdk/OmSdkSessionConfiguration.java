// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omsdk;

import com.iab.omid.library.navercorp.adsession.CreativeType;
import com.iab.omid.library.navercorp.adsession.ImpressionType;
import com.iab.omid.library.navercorp.adsession.Owner;

/** Which creative a session measures and who owns its impression and media events. */
public class OmSdkSessionConfiguration {
    public final Owner impressionOwner;

    private OmSdkSessionConfiguration(Owner impressionOwner) {
        this.impressionOwner = impressionOwner;
    }

    public static OmSdkSessionConfiguration create(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner) {
        return new OmSdkSessionConfiguration(impressionOwner);
    }
}
