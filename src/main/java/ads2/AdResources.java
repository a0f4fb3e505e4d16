package ads2;

import app.res2.R;

/**
 * Resource ids used by the ad SDK.
 */
public final class AdResources {
    /**
     * These are Android resource ids and must match the packaged resources of the build.
     */
    public static final int omsdk_v1 = R.raw.omsdk_v1;
    public static final int license = R.raw.license;
}
