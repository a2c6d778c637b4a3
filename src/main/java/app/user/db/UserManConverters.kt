/*
 * Room type converters that store a UserMan or a List<UserMan> as Gson JSON text.
 */
package app.user.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.user_lib.entity.UserMan

class UserManConverters {
    /**
     * A null column gives null, as Gson returns null for a null string.
     */
    @TypeConverter
    fun toUserMan(value: String?): UserMan? = Gson().fromJson(value, UserManTypeToken().type)

    @TypeConverter
    fun toUserManList(value: String?): List<UserMan>? = Gson().fromJson(value, UserManListTypeToken().type)

    private class UserManTypeToken : TypeToken<UserMan>()

    /**
     * The TypeToken subclass keeps the element type, so Gson builds UserMan objects rather than
     * maps.
     */
    private class UserManListTypeToken : TypeToken<List<UserMan>>()

    @TypeConverter
    fun toJsonList(value: List<UserMan>?): String = Gson().toJson(value)

    @TypeConverter
    fun toJson(value: UserMan?): String = Gson().toJson(value)
}
