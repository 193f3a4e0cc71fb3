/*
 * Holds a global test-mode switch, false until some code sets it.
 */
package settings;

public abstract class AdFlags {
    public static boolean testMode;
}
