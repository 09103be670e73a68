/*
 * Defines the app's C2D_MESSAGE permission name as a string constant for code use.
 */
package com.garvato.pipmirrorimageeffect;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.garvato.pipmirrorimageeffect.permission.C2D_MESSAGE";
    }
}
