/*
 * Single-method callback whose onContinue behaviour is defined by each implementer.
 */
package lannovik.lannovik.utils.inappupdate;

public interface InAppUpdateInterface {
	void onContinue();
}
