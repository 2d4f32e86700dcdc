/*
 * Source-retained int constants for bottom bar states, so lint can check ints annotated with
 * MainBottomState.
 */
package lannovik.lannovik.activities.main.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({MainBottomState.IDLE, MainBottomState.CHANGE_BOTTOM_COUNT})
public @interface MainBottomState {
    int IDLE = 0;
    int CHANGE_BOTTOM_COUNT = 1;
}
