/*
 * Serves a chat screen whose messages are Conversation objects. It reads pages of stored
 * conversations from a local database, fetches one LingQianDetail from a remote GET endpoint,
 * builds fixed system and user messages from string resources, and maps free question text to a
 * type string by keyword matching. Results reach the UI through the two LiveData fields below.
 * Each load runs inside doUILaunch with its work in doIOResult, and loadingSuccess is called only
 * after a value has been posted.
 */
package oms.mmc.almanac.gm.lingqian.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import converter.JsonConverter
import http.HttpClient
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.bean.Conversation
import oms.mmc.almanac.gm.lingqian.bean.LingQianDetail
import oms.mmc.almanac.gm.lingqian.util.ConversationDb
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class JieQianViewModel : LoadingViewModel() {

    /**
     * Each call to getConversationHistory replaces the whole value with the page just read, so
     * earlier pages are not appended.
     */
    val conversationList = MutableLiveData<List<Conversation>>()

    val garratixDetails = MutableLiveData<LingQianDetail>()

    /**
     * 获取对话历史记录
     */
    fun getConversationHistory(pos: Int, size: Int) {

        doUILaunch {
            val conversationResult = doIOResult {
                // size is passed before pos here; this order must match the DAO method's
                // parameters.
                return@doIOResult ConversationDb.getDatabase().conversationDao()
                    .queryConversations(size, pos)
            }

            // On an error result nothing is posted and loadingSuccess is not called, so the list
            // keeps its previous value.
            conversationResult.onCheckSuccess {
                conversationList.value = it
                loadingSuccess()
            }?.onCheckError {
            }

        }
    }

    /**
     * 获取灵签信息
     */
    fun decodeGarraTix(number: Int, type: String) {
        doUILaunch {
            val apiBean = doIOResult {
                val body = HttpParams()
                body.put("encryption", "no")
                // type may be the empty string that getAskType returns when no keyword matches.
                body.put("qian", number)
                body.put("type", type)
                // Headers are built for the host, the GET method and the same path as the URL
                // below, so the two paths must stay identical.
                val headers = HeaderBuilder.buildHeaders(ApiClient.apiHost, HttpMethod.GET.toString(), "/algorithm/v1/gylq")
                val request = HttpClient.get<BaseBean<LingQianDetail>>("${ApiClient.buildHttpsUrl(ApiClient.apiHost)}/algorithm/v1/gylq")

                // execute is a blocking call made inside this block, so the continuation is
                // resumed before the block returns; cancelling the coroutine does not stop a
                // request already under way.
                return@doIOResult suspendCancellableCoroutine<BaseBean<LingQianDetail>> { continuation ->
                    val responseType = object : TypeToken<BaseBean<LingQianDetail>>() {}.type
                    request.params(body)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<BaseBean<LingQianDetail>>(responseType))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null response or a failed one without an exception still resumes with
                        // an error, as UnknownError.
                        val throwable = response?.exception ?: UnknownError()
                        continuation.resumeWithException(throwable)
                    }
                }

            }
            handleResult(
                apiBean,
                dataConsumer {
                    garratixDetails.value = it
                    loadingSuccess()
                },
                pullErrorConsumer()
            )
        }
    }

    /**
     * 解签结束回复文案
     */
    fun jieQianEnd(): Conversation {
        // The three system replies share sender "system" and the value 1, and differ only in their
        // string resource.
        return Conversation("system", Utils.getContext().resources.getString(R.string.garratix_jieqian_end), 1)
    }

    /**
     * 解签错误回复文案
     */
    fun jieQianError(): Conversation {
        return Conversation("system", Utils.getContext().resources.getString(R.string.garratix_jieqian_error), 1)
    }

    /**
     * 解签等待接口回复文案
     */
    fun jieQianWait(): Conversation {
        return Conversation("system", Utils.getContext().resources.getString(R.string.garratix_jieqian_wait), 1)
    }

    /**
     * 用户提问文案回复
     */
    fun askJieQian(qianIndex: Int, ask: String?, detail: LingQianDetail?): Conversation {
        // The titles are indexed with qianIndex - 1, so qianIndex is 1-based: 1 reads titles[0],
        // while 0 or a value beyond the array size throws.
        val titles = ResourceHelper.getStringArray(R.array.garratix_gy_title)
        val resources = Utils.getContext().resources
        val conversation = Conversation(
            "user",
            resources.getString(R.string.garratix_jieqian_ask, qianIndex.toString(), titles[qianIndex - 1].toString(), ask),
            3
        )
        // A null detail leaves qianDetail null; otherwise the detail is stored as a JSON string.
        conversation.qianDetail = detail?.toJsonString()
        conversation.qianIndex = qianIndex
        conversation.anim = true
        return conversation
    }

    /**
     * 占位文案
     */
    fun generateHello(): Conversation {
        // A placeholder message with empty text and the value 0.
        return Conversation("system", "", 0)
    }

    /**
     * 获取灵签类型
     */
    fun getAskType(ask: String?): String {
        // Null or blank input skips matching and returns "". Each list is checked in the order
        // written, and the first hit wins: "工作和钱" contains 工作 from the first list, so it returns
        // shiye before the money words are checked.
        if (!ask.isNullOrBlank()) {
            SHIYE_WORDS.forEach { if (ask.contains(it)) return TYPE_SHIYE }
            LOVE_WORDS.forEach { if (ask.contains(it)) return TYPE_LOVE }
            // Marriage words come after love words, so "婚姻感情" returns love.
            HUNYIN_WORDS.forEach { if (ask.contains(it)) return TYPE_HUNYIN }
            CAIYUN_WORDS.forEach { if (ask.contains(it)) return TYPE_CAIYUN }
            SHIJI_WORDS.forEach { if (ask.contains(it)) return TYPE_SHIJI }
            XUEYE_WORDS.forEach { if (ask.contains(it)) return TYPE_XUEYE }
        }
        return ""
    }

    companion object {
        const val TYPE_SHIYE = "shiye"
        const val TYPE_LOVE = "love"
        const val TYPE_HUNYIN = "hunyin"
        const val TYPE_XUEYE = "xueye"
        const val TYPE_CAIYUN = "caiyun"
        const val TYPE_SHIJI = "shiji"
        const val TYPE_YUNSHI = "yunshi"
        const val TYPE_GONGZUO = "gongzuo"

        private val SHIYE_WORDS = arrayOf("事業", "事業運", "工作", "职场", "事业", "事业运")
        private val LOVE_WORDS = arrayOf("感情", "恋爱", "表白", "追求", "感情运", "戀愛", "愛情", "爱情", "戀情")
        /**
         * The one-character entries 錢 and 钱 match any text that contains that character.
         */
        private val CAIYUN_WORDS = arrayOf("財運", "破財", "賺錢", "錢", "金錢", "財富", "财运", "破财", "赚钱", "钱", "金钱", "财富")
        private val SHIJI_WORDS = arrayOf("時機", "決定", "決策", "重要", "时机", "决策", "决定")
        private val HUNYIN_WORDS = arrayOf("結婚", "婚姻", "婚", "结婚")
        private val XUEYE_WORDS = arrayOf("學習", "學業", "考試", "上學", "学习", "学业", "读书", "考试", "上学", "求學", "讀書")
    }
}
