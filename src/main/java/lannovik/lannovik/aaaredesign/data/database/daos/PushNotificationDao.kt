/*
 * Room DAO for the user_topics table, which records push topic subscriptions tagged with the
 * owning phone number and a numeric topic type. Topic rows can be read, removed or rewritten by
 * phone, by type or by topic string. All calls block the calling thread.
 */
package lannovik.lannovik.aaaredesign.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import lannovik.lannovik.aaaredesign.data.database.entity.UserPushTopicEntity
import lannovik.lannovik.aaaredesign.utils.notifications.TopicType

/**
 * Data Access Object for push notifications topic management.
 * Handles user topic subscriptions and city topic management.
 */
@Dao
interface PushNotificationDao {

    /**
     * Returns an empty list when no topic belongs to this phone.
     */
    @Query("SELECT * FROM user_topics where belongToUserPhone= :phone")
    fun getUserTopics(phone: String): List<UserPushTopicEntity>

    /**
     * With no argument, this reads the CITY type; without ORDER BY, which row LIMIT 1 picks among
     * several of that type is not fixed.
     */
    @Query("SELECT * FROM user_topics where type= :topicType LIMIT 1 ")
    fun getCurrentCityTopic(topicType: Int = TopicType.CITY.type): UserPushTopicEntity?

    @Query("SELECT * FROM user_topics where type= :topicType")
    fun getTopicsByType(topicType: Int): List<UserPushTopicEntity>

    /**
     * Rows that clash on primary key are overwritten by the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserTopicsList(topics: List<UserPushTopicEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserTopic(topics: UserPushTopicEntity)

    /**
     * Deletes every row carrying this topic string.
     */
    @Query("DELETE FROM user_topics WHERE topic = :topic")
    fun removeTopic(topic: String)

    /**
     * Empties the table for all phones, not just the current one.
     */
    @Query("DELETE FROM user_topics")
    fun clearUserTopicTable()

    /**
     * Removes all topics of one type, for example before storing a new city topic.
     */
    @Query("DELETE FROM user_topics WHERE type = :topicType")
    fun removeTopicByType(topicType: Int)

    /**
     * Rewrites topic and phone on every row of this type.
     */
    @Query("UPDATE user_topics SET topic = :topic, belongToUserPhone = :phone WHERE type = :topicType")
    fun updateTopic(topic: String, phone: String, topicType:Int)
}
