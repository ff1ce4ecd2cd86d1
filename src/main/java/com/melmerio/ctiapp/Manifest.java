/*
 * Exposes this package's custom C2D_MESSAGE permission name as a string constant for code to use.
 */
package com.melmerio.ctiapp;

public final class Manifest {
    public static final class permission {
        /** Permission required by GCM. */
        public static final String C2D_MESSAGE="com.melmerio.ctiapp.permission.C2D_MESSAGE";
    }
}
