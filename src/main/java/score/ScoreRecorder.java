package score;

import com.velviria.almanac.util.TaskRecordUtils;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import user.UserManager;

/**
 * The set meals' records: the day's tasks done with an offering (incense, the cup of water, the wall's screen), kept
 * by {@link TaskRecordUtils}, and the coins spent, taken at once from the signed-in user's coins kept on the device.
 */
public final class ScoreRecorder {
    private ScoreRecorder() {
    }

    /** Incense offered today (the task "sxqf"). */
    public static void recordXiangTask() {
        TaskRecordUtils.INSTANCE.isTaskDone(TaskRecordUtils.INSTANCE.getTaskKey("sxqf"));
    }

    public static void recordCupTask() {
        TaskRecordUtils.INSTANCE.isTaskDone(TaskRecordUtils.INSTANCE.getTaskKey("cup"));
    }

    public static void recordWallTask() {
        TaskRecordUtils.INSTANCE.isTaskDone(TaskRecordUtils.INSTANCE.getTaskKey("wall"));
    }

    public static void recordPurchase(int score) {
        TalvavanUserInFo user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            user.setScore(Math.max(0, user.getScore() - score));
        }
    }
}
