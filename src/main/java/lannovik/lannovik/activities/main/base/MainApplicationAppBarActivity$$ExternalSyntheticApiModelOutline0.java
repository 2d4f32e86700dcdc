/*
 * Empty abstract class in the activity base package that declares no members.
 */
package lannovik.lannovik.activities.main.base;

public abstract class MainApplicationAppBarActivity$$ExternalSyntheticApiModelOutline0 {
}
