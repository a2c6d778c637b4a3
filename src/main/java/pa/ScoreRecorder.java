package pa;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import user.UserManager;

/** The coins spent, taken at once from the signed-in user's coins kept on the device (the server's count follows). */
public final class ScoreRecorder {
    private ScoreRecorder() {
    }

    public static void recordScore(int score) {
        TalvavanUserInFo user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            user.setScore(Math.max(0, user.getScore() - score));
        }
    }
}
