/*
 * Keeps the C2D_MESSAGE permission name as a code constant.
 */
package de.melsatro.dailyrune;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "de.melsatro.dailyrune.permission.C2D_MESSAGE";
    }
}
