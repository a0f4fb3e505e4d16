package ads2;

/**
 * Resource ids used by the ad SDK.
 */
public final class AdResources {
    /**
     * These are Android resource ids and must match the packaged resources of the build.
     */
    public static final int omsdk_v1 = 2131821038;
    public static final int license = 2131821036;
}
