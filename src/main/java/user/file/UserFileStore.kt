/*
 * Keeps user profiles in two places: the default profile as Gson JSON in the private "fateTable"
 * preferences, and the full list in a Room database named "user_file". The database is reached
 * through a DAO built lazily. Every database method first calls ensureDao, which builds that DAO
 * with main-thread queries allowed. Setting a new default also sends a broadcast so that listeners
 * can reload it.
 */
package user.file

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.velviria.user_lib.databases.UserFileDataBase
import com.velviria.user_lib.entity.UserFile
import broadcast.BroadcastSender
import appcontext.AppContextHolder
import user.dao.UserFileDao

object UserFileStore {
    /**
     * Null until initDatabase runs; each later initDatabase call replaces it with a new DAO.
     */
    private var userFileDao: UserFileDao? = null

    /**
     * default UserFile
     */
    fun getDefaultUser(): UserFile {
        val sd = AppContextHolder.context()
        val sharedPreferences = sd.getSharedPreferences("fateTable", Context.MODE_PRIVATE)
        val result = sharedPreferences.getString("defaultUser", "")

        val gson = Gson()
        // When the key is missing or empty, the sample JSON is stored first. apply updates the
        // in-memory preferences at once, so the getString below reads it back.
        if (result.isNullOrEmpty()) {
            sharedPreferences.edit().putString("defaultUser", DEFAULT_USER_JSON).apply()
        }

        return gson.fromJson(sharedPreferences.getString("defaultUser", ""), UserFile::class.java)
    }

    /**
     * Parses the built-in sample on every call and returns a new object; neither the preferences
     * nor the database are touched.
     */
    fun getSampleUser(): UserFile {
        val gson = Gson()
        return gson.fromJson(DEFAULT_USER_JSON, UserFile::class.java)
    }

    fun getAllUserFiles(application: Application? = null): MutableList<UserFile> {
        ensureDao(application)
        // ensureDao has just set the field before the !!. A null list from the DAO becomes an
        // empty mutable list.
        return userFileDao!!.getAll()?.toMutableList() ?: mutableListOf()
    }

    fun saveUserFiles(files: Array<UserFile>?, application: Application? = null) {
        ensureDao(application)
        // A null array writes nothing; otherwise every entry goes to insertAll in a single call.
        files?.let { userFileDao!!.insertAll(*it) }
    }

    fun saveUserFile(file: UserFile?, application: Application? = null) {
        ensureDao(application)
        file?.let { userFileDao!!.insert(it) }
    }

    /**
     * 设置默认的userFile
     */
    fun setDefaultUser(userFile: UserFile) {
        val sd = AppContextHolder.context()
        val sharedPreferences = sd.getSharedPreferences("fateTable", Context.MODE_PRIVATE)

        val edit = sharedPreferences.edit()

        val gson = Gson()
        // Stores the whole profile under the same key getDefaultUser reads, replacing the previous
        // default.
        edit.putString("defaultUser", gson.toJson(userFile))
        edit.apply()
        val appContext = AppContextHolder.context()
        // The broadcast goes out after apply has already updated the in-memory preferences, so a
        // receiver that calls getDefaultUser reads the new profile.
        BroadcastSender.send(appContext, "com.velviria.user_lib.defaultUserChange")

    }

    private fun ensureDao(application: Application?) {
        // The DAO is built once, from AppContextHolder's context, with main-thread queries
        // allowed; later calls reuse it.
        if (userFileDao == null) {
            val appContext = AppContextHolder.context()
            initDatabase(appContext, true)
        }
    }

    fun initDatabase(application: Application, allowInMainThread : Boolean) {
        // Room rejects database access on the main thread unless allowMainThreadQueries is set;
        // the other branch builds the database without it.
        if (allowInMainThread) {
            userFileDao = Room.databaseBuilder(
                application,
                UserFileDataBase::class.java,
                "user_file"
            ).addMigrations().allowMainThreadQueries()
                .build().userDataBase()
        } else {
            userFileDao = Room.databaseBuilder(
                application,
                UserFileDataBase::class.java,
                "user_file"
            ).addMigrations()
                .build().userDataBase()
        }
    }

    /**
     * Sample profile flagged is_example; getDefaultUser stores it when no default has been saved
     * yet.
     */
    private const val DEFAULT_USER_JSON =
        "{\"product_id\":\"ba_zi_da_jing_pi\",\"file_user_id\":\"528644160906797057\",\"user_id\":\"0\",\"username\":\"示例用戶\",\"gender\":1,\"clear_hour\":1,\"is_solar\":1,\"birthday\":\"197705100400\",\"nickname\":\"\",\"blood\":\"4\",\"emotion_state\":\"2\",\"career\":\"20\",\"income\":\"2\",\"edu\":\"4\",\"wed_day\":\"200003021000\",\"region\":\"\",\"address\":\"\",\"couple\":{\"username\":\"\",\"gender\":-1,\"birthday\":\"198010180700\",\"clear_hour\":1,\"is_solar\":1},\"father\":{\"username\":\"\",\"gender\":1,\"birthday\":\"195010051800\",\"clear_hour\":1,\"is_solar\":1},\"mother\":{\"username\":\"\",\"gender\":0,\"birthday\":\"195306080900\",\"clear_hour\":1,\"is_solar\":1},\"child_num\":2,\"child\":[{\"username\":\"梁优秀\",\"gender\":1,\"birthday\":\"200306192000\",\"clear_hour\":1,\"is_solar\":1},{\"username\":\"梁出众\",\"gender\":1,\"birthday\":\"200702201100\",\"clear_hour\":1,\"is_solar\":1}],\"career_state\":3,\"status\":1,\"device\":\"\",\"birth_province\":\"\",\"birth_city\":\"\",\"paid_status\":1,\"is_example\":true}"
}
