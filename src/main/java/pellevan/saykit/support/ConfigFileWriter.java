/*
 * Encodes the text as UTF-8 and writes it with Files.write, which creates the file or truncates an
 * existing one; I/O errors propagate to the caller.
 */
package pellevan.saykit.support;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a config file as UTF-8, replacing what was there.
 */
public final class ConfigFileWriter {

    public static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

}
