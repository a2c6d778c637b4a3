package result;

/** Two parts of a reading kept together: the main stars' part and the helper stars' part. */
public class ResultPair {
    private final CharSequence first;
    private final CharSequence second;

    public ResultPair(CharSequence first, CharSequence second) {
        this.first = first;
        this.second = second;
    }
}
