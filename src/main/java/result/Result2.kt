/*
 * Holds either a successful value or an exception; Error uses Nothing, so it fits any Result2
 * type.
 */
package result

sealed class Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
