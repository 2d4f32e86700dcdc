/*
 * Empty marker class with no members or state.
 */
package lannovik.lannovik;

public final class LannovikApplication_ComponentTreeDeps {
}
