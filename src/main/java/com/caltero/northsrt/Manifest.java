/*
 * Exposes one permission name string as a constant, grouped under the nested permission class.
 */
package com.caltero.northsrt;

public final class Manifest {
    public static final class permission {
        /** Permission required to receive push messages. */
        public static final String C2D_MESSAGE = "com.northsrt.moviegrts.permission.C2D_MESSAGE";
    }
}
