/*
 * An empty abstract class with no members; it cannot be instantiated directly.
 */
package lannovik.lannovik.views;

public abstract class AppDialogApiHelper {
}
