// Stand-in for Firebase: the object that the analytics and crashlytics accessors take.
package com.google.firebase;

/**
 * Stand-in for the Firebase entry object.
 */
public final class Firebase {

    public static final Firebase INSTANCE = new Firebase();

}
