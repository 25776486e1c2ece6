/*
 * Maps the numeric id that precedes a config block to its compression; Companion.create searches
 * values() in order.
 */
package pellevan.saykit.support;

/**
 * How a config block is compressed, by the id that precedes it.
 */
public enum CompressionType {
    GZIP(1),
    Brotli(2);

    public static final Companion Companion = new Companion();

    public final int id;

    CompressionType(int id) {
        this.id = id;
    }

    /**
     * Finds a type by its id.
     */
    public static final class Companion {

        public CompressionType create(int id) {
            for (CompressionType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            // An unknown id, for example 3, gives null, so callers must check the result before
            // using it.
            return null;
        }

    }
}
