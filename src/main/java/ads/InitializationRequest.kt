package ads

import com.naver.ads.network.RequestException
import com.naver.gfpsdk.internal.InitializationCaller
import com.naver.gfpsdk.internal.InitializationResponse
import java.util.concurrent.Callable

/**
 * Sends the SDK's init request and hands back its parsed answer; written from its caller
 * (InternalGfpSdk.requestInit). A failed request (unreachable server, error status, unreadable
 * body) comes back as a response carrying an Error, so the caller's failure path runs.
 */
class InitializationRequest : Callable<InitializationResponse> {
    override fun call(): InitializationResponse = try {
        InitializationCaller(com.naver.gfpsdk.internal.InitializationRequest.RequestFactory(), null, emptyMap())
            .execute().body as InitializationResponse
    } catch (e: Exception) {
        val error = InitializationResponse.Error((e as? RequestException)?.statusCode ?: 0, e.message ?: e.toString())
        InitializationResponse(null, emptyList(), null, error, 0L, emptyList())
    }
}
