/*
 * Integer codes for the action a push registration worker performs; SOURCE retention lets lint
 * check them with no runtime cost.
 */
package lannovik.lannovik.push;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({HubActionType.REGISTER, HubActionType.UNREGISTER, HubActionType.REREGISTER})
@Retention(RetentionPolicy.SOURCE)
public @interface HubActionType {
    int REGISTER = 0;
    int UNREGISTER = 1;
    int REREGISTER = 2;
}
