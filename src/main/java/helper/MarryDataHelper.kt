package helper

import android.content.Context
import app.net.DownloadManager2
import com.velviria.almanac.base.api.ApiClient
import com.velviria.base.http.HttpRequest

/** Sends a marriage date search (matter, range, births in epoch seconds, weekend and yi flags) to the date-picking server. */
object MarryDataHelper {
    @JvmStatic
    fun submit(
        context: Context?, name: String, id: Int, start: Long, end: Long, male: Long, female: Long,
        isBestDay: Int, isYi: Int,
    ) {
        val request = HttpRequest.Builder(ApiClient.serverUrl("https://api.zeri.example") + "/api/v3/choice/marry")
            .setMethod(1)
            .addParam("choice", name).addParam("choice_id", id)
            .addParam("start", start / 1000).addParam("end", end / 1000)
            .addParam("male", male / 1000).addParam("female", female / 1000)
            .addParam("weekend", isBestDay).addParam("yi", isYi)
            .build()
        Thread { DownloadManager2.getInstance(context).requestSync(request, "marry") }.start()
    }
}
