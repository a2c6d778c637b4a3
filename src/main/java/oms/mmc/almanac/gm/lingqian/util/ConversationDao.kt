/*
 * Room DAO for the chat table: it counts rows, reads one page ordered by id, inserts one or many
 * lines and deletes every line. Because paging uses OFFSET, pos counts rows in id order, not id
 * values.
 */
package oms.mmc.almanac.gm.lingqian.util

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import oms.mmc.almanac.gm.lingqian.bean.Conversation

/** The lot reading's chat lines, oldest first. */
@Dao
interface ConversationDao {

    @Query("SELECT COUNT(*) FROM conversation")
    fun getTotalCount(): Int

    /** [size] lines from the [pos]th on. */
    @Query("SELECT * FROM conversation ORDER BY id LIMIT :size OFFSET :pos")
    fun queryConversations(size: Int, pos: Int): List<Conversation>

    @Insert
    fun addConversation(conversation: Conversation)

    @Insert
    fun addConversations(conversations: List<Conversation>)

    @Query("DELETE FROM conversation")
    fun deleteAll()
}
