/*
 * Holds an immutable label, integer code and string value; the constructor takes the label first,
 * then the code.
 */
package pellevan.saykit.support;

public final class LabeledValue {

    public final int code;

    public final String label;

    public final String value;

    public LabeledValue(String label, int code, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }

}
