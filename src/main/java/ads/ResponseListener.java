/*
 * Receives either the exception or the response for a resource request.
 */
package ads;

public interface ResponseListener {
    void onFailure(ResourceRequest request, Exception exception);

    void onSuccess(ResourceRequest request, ResourceResponse response);
}
