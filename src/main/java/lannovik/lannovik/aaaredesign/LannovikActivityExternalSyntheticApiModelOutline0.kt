/*
 * An empty abstract class with no members, state or behavior.
 */
package lannovik.lannovik.aaaredesign

public abstract class LannovikActivityExternalSyntheticApiModelOutline0 {
}
