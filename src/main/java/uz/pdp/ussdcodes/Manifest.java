/*
 * Holds the app's custom permission name as a string constant.
 */
package uz.pdp.ussdcodes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "uz.pdp.ussdcodes.permission.C2D_MESSAGE";
    }
}
