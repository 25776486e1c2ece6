/*
 * Buffers the source and reads it to the end as UTF-8; try-with-resources closes it, and with it
 * the HTTP response, even when reading fails.
 */
package pellevan.saykit.support;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Reads a source whole, as UTF-8, and closes it.
 */
public final class StreamReader {

    public static String readToString(Source source) throws IOException {
        try (BufferedSource buffered = Okio.buffer(source)) {
            return buffered.readUtf8();
        }
    }

}
