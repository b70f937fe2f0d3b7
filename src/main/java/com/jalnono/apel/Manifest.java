/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.jalnono.apel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalnono.apel.permission.C2D_MESSAGE";
    }
}
