package pa;

/** The coins spent, taken at once from the signed-in user's coins kept on the device (the server's count follows). */
public final class ScoreRecorder {
    private ScoreRecorder() {
    }

    public static void recordScore(int coins) {
        score.ScoreRecorder.recordPurchase(coins);
    }
}
