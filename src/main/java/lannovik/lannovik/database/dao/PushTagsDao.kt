/*
 * Declares the Room queries for the single push-tag record and for push topic rows keyed by phone.
 * Every insert replaces any row that has the same primary key, so each phone holds at most one
 * topic row.
 */
package lannovik.lannovik.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import lannovik.lannovik.database.entities.UserPushTags
import lannovik.lannovik.database.entities.UserPushTopics
import lannovik.lannovik.push.TopicType

@Dao
interface PushTagsDao {
    @Insert(onConflict = REPLACE)
    fun insertUserTags(userPushTab : UserPushTags)

    @Insert(onConflict = REPLACE)
    fun insertUserTopic(topic : UserPushTopics)

    /**
     * LIMIT 1 returns just the first stored row, or null when the table is empty.
     */
    @Query("SELECT * FROM UserPushTags LIMIT 1")
    fun getUserTags() : UserPushTags?

    @Query("SELECT * FROM UserPushTopics WHERE phone =:phone")
    fun getUserTopics(phone : String) : List<UserPushTopics>

    @Query("SELECT * FROM UserPushTopics WHERE topicType =:type")
    fun getTopicsByType(type : Int) : List<UserPushTopics>
    /**
     * This runs the same query as getTopicsByType but returns one object, so Room gives the first
     * matching row, or null if none match.
     */
    @Query("SELECT * FROM UserPushTopics WHERE topicType =:type")
    fun getCurrentCityTopic(type: Int = TopicType.CITY.type) : UserPushTopics?
    @Query("DELETE FROM UserPushTopics WHERE topic =:topic")
    fun removeTopic(topic : String)
    @Query("DELETE FROM UserPushTopics WHERE topicType =:type")
    fun removeTopicByType(type : Int)
    @Query("DELETE FROM UserPushTopics")
    fun clearUserTopicTable()
    @Insert(onConflict = REPLACE)
    fun insertListOfTopics(topics : List<UserPushTopics>)
    /**
     * This rewrites the topic and type of that phone's row in place, and changes nothing if the
     * phone has no row.
     */
    @Query("UPDATE userpushtopics SET topic =:newTopic , topicType =:topicType WHERE phone =:phone")
    fun updateTopic(phone : String , newTopic : String , topicType:Int)
}
