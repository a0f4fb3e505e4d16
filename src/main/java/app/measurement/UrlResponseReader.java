/*
 * Reads a connection's whole response body into a byte array and closes its stream; shouldRetry
 * always returns false.
 */
package app.measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class UrlResponseReader extends AppComponent {
    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int count = in.read(buffer);
                // A read of -1 at end of stream, or of 0, ends the loop and returns everything
                // gathered so far in 1024-byte chunks.
                if (count > 0) {
                    output.write(buffer, 0, count);
                } else {
                    byte[] byteArray = output.toByteArray();
                    return byteArray;
                }
            }
        } finally {
            // If getInputStream throws, in is still null, so nothing is closed and the exception
            // propagates.
            if (in != null) {
                in.close();
            }
        }
    }

    public UrlResponseReader(AppServices appServices) {
        super(appServices);
    }

    @Override
    public final boolean shouldRetry() {
        return false;
    }
}
