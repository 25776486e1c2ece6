/*
 * Holds the directory that Components passes in, which is context.getFilesDir().
 */
package pellevan.saykit.support;

import java.io.File;

/**
 * Where the SDK keeps its files: the app's files dir.
 */
public final class FileStorage {

    public final File directory;

    public FileStorage(File directory) {
        this.directory = directory;
    }

}
