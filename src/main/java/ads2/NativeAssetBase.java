/*
 * Base for loadable native ads that expose their assets through a normal API object.
 */
package ads2;

import com.naver.gfpsdk.provider.NativeAssetProvider;
import com.naver.gfpsdk.provider.NativeNormalApi;

public abstract class NativeAssetBase implements LoadableAd, NativeAssetProvider {
    public abstract NativeNormalApi getNormalApi();
}
