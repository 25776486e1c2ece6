/*
 * Extends IOException, so callers that catch IOException also catch network failures.
 */
package pellevan.saykit.util;

import java.io.IOException;

/**
 * The server could not be reached or answered an error status.
 */
public final class NetworkError extends IOException {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }

}
