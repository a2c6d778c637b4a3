package result

sealed class Result2<out T> {
    /**
     * T is bounded by Any, so Success can never hold null data.
     */
    data class Success<T : Any>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
