package lannovik.lannovik.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

//These classes will be used to operate on Room DB

//What will be stored in room DB for last stops
@Entity
data class RecentlyStop(
        var mtStopName : String? = null,

        var lastSelected : String? = null
){
        /**
         * An id of 0 lets Room assign a new key on insert.
         */
        @PrimaryKey(autoGenerate = true) var id : Int = 0
}
