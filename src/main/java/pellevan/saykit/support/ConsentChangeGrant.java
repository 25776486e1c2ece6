/*
 * Provides a single shared instance, created in the static initializer, that reports consent
 * change type 1 and prints that code in its toString.
 */
package pellevan.saykit.support;

public final class ConsentChangeGrant implements ConsentChangeType {

    public static final ConsentChangeGrant instance;

    @Override
    public final int getType() {
        return 1;
    }

    static {
        instance = new ConsentChangeGrant();
    }

    @Override
    public final String toString() {
        return "ConsentChangeType.Grant(type="+this.getType()+")";
    }

}
