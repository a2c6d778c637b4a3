package oms.mmc.almanac.gm.lingqian.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One line of the lot reading's chat, as the reading page keeps it (table conversation of the "garratix" database):
 * who says it ("user" or "system"), its text and its row type (ConversationAdapter's TYPE_*), and for a lot line
 * the lot's number and the reading the server gave, as JSON. The typing animation is not kept: a line read back
 * shows in full.
 */
@Entity(tableName = "conversation")
public class Conversation {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String role;
    public String content;
    public int type;
    @ColumnInfo(name = "answer_index")
    public int answerIndex;
    @ColumnInfo(name = "qian_index")
    public int qianIndex;
    @ColumnInfo(name = "qian_detail")
    public String qianDetail;
    @Ignore
    public boolean anim;

    public Conversation(String role, String content, int type) {
        this.role = role;
        this.content = content;
        this.type = type;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }
}
