/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package velrinix.copy1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "teachmania.mikovideos.permission.C2D_MESSAGE";
    }
}
