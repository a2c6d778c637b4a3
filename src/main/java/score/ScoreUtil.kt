package score

/** Orders scores as numbers; the advice labels sort with it, highest first. */
object ScoreUtil {
    fun compare(first: Int, second: Int): Int = first.compareTo(second)
}
