/*
 * Shared option definitions: auto-init defaults to TRUE and the publisher and service codes
 * default to empty strings, all built with the same 1 and -1 arguments.
 */
package ads;

import options.BooleanOption;
import options.StringOption;

public final class SdkOptions {
    public static final BooleanOption autoInitOption = new BooleanOption(Boolean.TRUE, "com.naver.gfpsdk.AUTO_INIT", 1, -1);
    public static final StringOption publisherCdOption = new StringOption("", "com.naver.gfpsdk.PUBLISHER_CD", 1, -1);
    public static final StringOption serviceCdOption = new StringOption("", "com.naver.gfpsdk.SERVICE_CD", 1, -1);
}
