/*
 * Holds the permission name declared for this package's C2DM messages.
 */
package com.evrora.phantomremote;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evrora.phantomremote.permission.C2D_MESSAGE";
    }
}
