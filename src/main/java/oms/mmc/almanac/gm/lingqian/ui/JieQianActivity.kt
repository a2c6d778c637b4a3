/*
 * Runs a chat-style screen where the user asks a question, a lot is drawn or passed in, and the
 * reading plays back as a timed series of bubbles that are also stored in ConversationDb.
 * Questions from the send button, the typing tip or the adapter callback all go through
 * sendQuestion. A question with a recognised ask type opens the shake dialog, whose result goes to
 * viewModel.decodeGarraTix. The garratixDetails observer then builds answerList and saves it, and
 * the Handler with the adapter's OnAnimFinishListener reveals its entries one by one. isAnswering
 * and isTextAniming are shared by all these paths, and a per-day counter in KvStore stops non-VIP
 * users once two questions are counted.
 */
package oms.mmc.almanac.gm.lingqian.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import app.util3.KvStore
import account.VipManager
import com.lxj.xpopup.util.KeyboardUtils
import com.velviria.almanac.base.activity.BindingBaseUI
import app.device.KeyboardUtils2
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.res.ResourceHelper
import launcher.AlmanacService
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.adapter.ConversationAdapter
import oms.mmc.almanac.gm.lingqian.bean.Conversation
import oms.mmc.almanac.gm.lingqian.bean.LingQianDetail
import oms.mmc.almanac.gm.lingqian.databinding.LingqianActivityJieqianBinding
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import oms.mmc.almanac.gm.lingqian.dialog.ShakeQianDialog
import oms.mmc.almanac.gm.lingqian.util.ConversationDb
import oms.mmc.almanac.gm.lingqian.vm.JieQianViewModel
import service.ServiceLocator

class JieQianActivity : BindingBaseUI<LingqianActivityJieqianBinding>() {
    /**
     * Questions counted today, mirrored in KvStore under garratix_ask_count; at 2 or more a
     * non-VIP user is blocked. initViews zeroes the stored value on a new GMT+8 day before
     * loadData reads it back here.
     */
    private var askCount = 0
    /**
     * Number of the drawn lot, set from INDEX in loadData or from the shake result; the
     * garratixDetails observer uses it to build the answer title.
     */
    private var currentQian = 0
    private var isCloseTip = false
    /**
     * Only sendQuestion sets this, and nothing here clears it, so every reading after the first
     * typed question is labelled with question rather than the default luck label.
     */
    private var isFromInput = false
    /**
     * Guards loadMore against repeated top-of-list triggers; it is cleared 2 s after each page
     * arrives, or when the history is deleted.
     */
    private var isLoading = false
    /**
     * Becomes true once the oldest page has been requested, after which loadMore returns at once.
     */
    private var isNoMore = false
    /**
     * While true, the user cannot scroll the list and each animation step scrolls to the newest
     * bubble.
     */
    private var isTextAniming = false
    private var question: String? = null
    private var shakeDialog: ShakeQianDialog? = null
    private var totalCount = 0
    private val viewModel: JieQianViewModel by viewModels()
    /**
     * Starts true so that input is refused until loadData decides whether an automatic reading
     * plays; loadData clears it whenever no reading is started.
     */
    private var isAnswering: Boolean = true
    
    private val dataBase = ConversationDb.getDatabase()

    /**
     * A question coming from a list item is checked against the daily limit first. A blank
     * question focuses the input and opens the keyboard, and anything else is asked.
     */
    private val conversationAdapter: ConversationAdapter by lazy {
        ConversationAdapter { question ->
            if (askCount >= 2 && !VipManager.isVip()) {
                showToast(this,"您今日已达到提問次数上限")
                showLimit(true)
                AlmanacService.Launcher.open(ServiceLocator.getInstance().getVipPage(), this)
                return@ConversationAdapter
            }
            if (question.isBlank()) {
                viewBinding.etText.requestFocus()
                KeyboardUtils2.showKeyboard(this, viewBinding.etText)
                return@ConversationAdapter
            }
            getRandomGarraTix(question)
        }
    }

    /**
     * Keeps the question for the later ask-type checks in the handler and the garratixDetails
     * observer before sending it.
     */
    private fun getRandomGarraTix(question: String) {
        this.question = question
        sendQuestion(question)
    }

    /**
     * Requests the newest page of history and, when the activity was opened with a lot number,
     * starts that reading automatically.
     */
    private fun loadData() {
        //根据数目判断是否结束加载
        totalCount = dataBase.conversationDao().getTotalCount()
        // With pageSize 20 and 50 stored lines, the else branch requests (30, 50). With 12 lines,
        // the whole range (0, 12) is requested and paging ends.
        if (pageSize >= totalCount) {
            isNoMore = true
            viewModel.getConversationHistory(0, totalCount)
        } else { //需要加载
            isNoMore = false
            viewModel.getConversationHistory(totalCount - pageSize, totalCount)
        }
        askCount = KvStore.getInt("garratix_ask_count", 0)

        // A missing INDEX gives 0, which is outside 1..100 and skips the automatic reading. The
        // title lookup in the garratixDetails observer also relies on this range, since it reads
        // titles[currentQian - 1].
        val intExtra = intent.getIntExtra("INDEX", 0)
        currentQian = intExtra
        if (currentQian < 1 || currentQian > 100) {
            isAnswering = false
            return
        }
        // The automatic reading starts only within the limit or for a VIP; its result arrives
        // through the garratixDetails observer, which also counts it.
        if (askCount < 2 || VipManager.isVip()) {
            showLimit(false)
            answerList.clear()
            viewModel.decodeGarraTix(currentQian, "yunshi")
            AnalyticsEvents.onEventWithSource(this,"V577_garratix_guanyin_explain","yunshi")
        } else {
            showToast(this,"您今日已达到提問次数上限")
            isAnswering = false
        }
    }


    private var findPosition = 0
    /**
     * Requests the next older page when the list reaches the top, using the findPosition that the
     * conversationList observer computes after each page. With 50 lines and pageSize 20, the first
     * page sets findPosition to 10, so this requests (10, 20). The next page sets it to -10, so
     * this requests (0, 10) and stops.
     */
    private fun loadMore() {
        if (isNoMore){
            return
        }
        isLoading = true
        if (pageSize > totalCount) { //只加载一页数据，该页面所有的数据
            isNoMore = true
            viewModel.getConversationHistory(0, totalCount)
        } else { //需要加载
            // A findPosition at or below 0 means less than a page remains, so this loads the
            // pageSize + findPosition lines left, from the start, and ends paging.
            if (findPosition <= 0) {//加载一页数据，剩余的数据
                isNoMore = true
                viewModel.getConversationHistory(0, pageSize + findPosition)
            } else {
                isNoMore = false
                viewModel.getConversationHistory(findPosition, pageSize)
            }
        }
    }

    /**
     * Increments and persists the daily count; the only reset to 0 is in initViews.
     */
    private fun saveAskCount() {
        askCount++
        KvStore.putValue("garratix_ask_count", askCount)
    }

    /**
     * Every typed or suggested question passes through here. A reply that is still playing, or an
     * exhausted daily limit, stops it. A recognised ask type opens the shake dialog and leaves the
     * counting to the garratixDetails observer.
     */
    private fun sendQuestion(question: String) {
        if (isAnswering) {
            showToast(this,getString(R.string.garratix_answering_tips))
            return
        }
        if (!VipManager.isVip() && askCount >= 2) {
            showToast(this,"您今日已达到提問次数上限")
            showLimit(true)
            AlmanacService.Launcher.open(ServiceLocator.getInstance().getVipPage(), this)
            return
        }
        isFromInput = true
        val askType = viewModel.getAskType(question)
        if (!askType.isNullOrBlank()) {
            showShakeQianDialog(askType)
            return
        }
        // A question with no ask type never reaches decodeGarraTix. The user line and an error
        // reply are stored at once, but the error bubble only appears when MSG_AI_ERROR fires 2 s
        // later.
        val userQuestion = Conversation("user", question, 2)
        dataBase.conversationDao().addConversation(userQuestion)
        conversationAdapter.addNotify(userQuestion)
        dataBase.conversationDao().addConversation(viewModel.jieQianError())
        viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
        handler.sendEmptyMessageDelayed(MSG_AI_ERROR,2000)
        viewBinding.etText.setText("")
        // This counts toward the daily limit even though no reading was drawn. Recognised
        // questions are counted in the garratixDetails observer instead, so each question counts
        // once.
        saveAskCount()
    }

    /**
     * These messages play the reply in sequence. MSG_START_ANSWER shows answerList[0] and, 2 s
     * later, MSG_GARRATIX_DETAIL shows answerList[1]. The later steps are triggered from the
     * adapter's onAnimFinished, so answerList order must match the order built in the
     * garratixDetails observer.
     */
    private val handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // obj carries the current LingQianDetail and is passed on to MSG_GARRATIX_DETAIL,
                // but each step shows its bubble from answerList by index.
                MSG_START_ANSWER -> {
                    //用户问题
                    isAnswering = true
                    conversationAdapter.addNotify(answerList[0])
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                    val detail = msg.obj as LingQianDetail
                    val message = Message.obtain()
                    message.what = MSG_GARRATIX_DETAIL
                    message.obj = detail
                    sendMessageDelayed(message, 2000)
                }

                MSG_GARRATIX_DETAIL -> {
                    //如意八句
                    isTextAniming = true
                    isAnswering = true
                    conversationAdapter.addNotify(answerList[1])
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                }

                MSG_MASTER_ANSWER -> {
                    isTextAniming = true
                    isAnswering = true
                    conversationAdapter.addNotify(answerList[2])
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                }

                // This step is scheduled only when onAnimFinished sees askCount == 1.
                // answerList[3] exists only when the observer appended the closing lines. A fresh
                // end tip is shown rather than answerList[4], which was only saved to the
                // database.
                MSG_MASTER_ANSWER_RESULT -> {
                    //大师结果
                    if (answerList.size >= 4) {
                        conversationAdapter.addNotify(answerList[3])
                        //查看是否有问答
                        val askType = viewModel.getAskType(question)
                        if (askType.isNullOrBlank()) {
                            val endTip = Conversation("system", "", 4)
                            conversationAdapter.addNotify(endTip)
                        }
                        viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                    }
                    isAnswering = false
                    isTextAniming = false
                }

                // Shows a newly built error reply; sendQuestion has already stored one in the
                // database, so this bubble is only for display.
                MSG_AI_ERROR -> {
                    //消息发送错误
                    val jiequianError = viewModel.jieQianError()
                    conversationAdapter.addNotify(jiequianError)
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                    isAnswering = false
                    isTextAniming = false
                }
            }
        }
    }

    /**
     * The message codes only need to be distinct, because they just select the step in
     * handleMessage.
     */
    companion object {
        private const val MSG_START_ANSWER = 0
        private const val MSG_GARRATIX_DETAIL = 1
        private const val MSG_MASTER_ANSWER = 2
        private const val MSG_MASTER_ANSWER_RESULT = 100
        private const val MSG_AI_ERROR = 404

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen, and a null context
         * starts nothing. index becomes INDEX, which loadData reads as the lot number.
         */
        fun start(context: Context?, index: Int) {
            val intent = Intent(context, JieQianActivity::class.java)
            intent.putExtra("INDEX", index)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    /**
     * Clearing the pending messages stops queued reply steps from adding bubbles to the emptied
     * list. Resetting both flags turns input and scrolling back on.
     */
    private fun showDeleteDialog() {
        val dialog = DeleteTipDialog.newInstance(getString(R.string.lingqian_delete_tip))
        dialog.setOnDeleteClickListener {
            AnalyticsEvents.onEvent(this,"V577_garratix_explain_delete")
            dataBase.conversationDao().deleteAll()
            handler.removeCallbacksAndMessages(null)
            isLoading = false
            conversationAdapter.resetNotify(ArrayList())
            isAnswering = false
            isTextAniming = false
        }
        dialog.showNow(supportFragmentManager)
    }

    /**
     * Shows the unlock banner and hides the keyboard so the banner is visible. The slide-in plays
     * only the first time in each activity instance, and later calls show the banner without
     * animation.
     */
    private fun showLimit(isShow: Boolean) {
        if (isShow) {
            //添加底部滑入动画
            val inflate = AnimationUtils.loadAnimation(this, R.anim.base_slide_bottom_in)
            inflate.duration = 500
            viewBinding.tvUnlock.visibility = View.VISIBLE
            if (isShowLimitAnim) {
                isShowLimitAnim = false
                viewBinding.tvUnlock.startAnimation(inflate)
            } else {
                viewBinding.tvUnlock.clearAnimation()
            }
            KeyboardUtils.hideSoftInput(viewBinding.etText)
            viewBinding.etText.clearFocus()
        } else {
            viewBinding.tvUnlock.visibility = View.GONE
        }
    }

    /**
     * Lines per history page. page starts at 1 and the conversationList observer increments it
     * before using it, so the first page it handles counts as page 2.
     */
    private var pageSize = 20
    private var page = 1
    private var isShowLimitAnim = true
    /**
     * Replaces any dialog that is still showing, then starts a reading for the lot the shake
     * returns, using the detected ask type as its category.
     */
    private fun showShakeQianDialog(type: String) {
        if (shakeDialog != null && shakeDialog?.dialog != null && shakeDialog?.dialog?.isShowing == true) {
            shakeDialog?.dismiss()
        }
        shakeDialog = ShakeQianDialog.create()
        shakeDialog?.onShakeFinishListener = (object : ShakeQianDialog.OnShakeFinishListener{
            override fun onShakeFinished(qian: Int) {
                currentQian = qian
                answerList.clear()
                viewModel.decodeGarraTix(qian,type )
                AnalyticsEvents.onEventWithSource(this@JieQianActivity,"V577_garratix_explain_explain",type)
                shakeDialog?.dismiss()
            }
        })
        shakeDialog?.showNow(supportFragmentManager)
    }
    /**
     * Offers a suggested question under the input. Once the user closes it, isCloseTip keeps it
     * hidden for the rest of the activity, and tapping it clears the input and asks the
     * suggestion.
     */
    private fun showTipInput(question: String?) {
        if (!question.isNullOrBlank() && !isCloseTip) {
            viewBinding.clTip.visibility = View.VISIBLE
            viewBinding.ivClose.setOnClickListener {
                isCloseTip = true
                viewBinding.clTip.visibility = View.GONE
            }
            viewBinding.tvTips.text = getString(R.string.garratix_jieqian_guess) + "\n" + question
            viewBinding.tvTips.setOnClick {
                AnalyticsEvents.onEvent(this@JieQianActivity,"V577_garratix_explain_tips_click")
                viewBinding.etText.setText("")
                viewBinding.clTip.visibility = View.GONE
                getRandomGarraTix(question)
            }
        } else {
            viewBinding.clTip.visibility = View.GONE
        }
    }

    override fun initBinding(binding: LingqianActivityJieqianBinding) {
    }

    /**
     * The day check runs before loadData so that loadData reads a count already zeroed for a new
     * day. lastAskTime is also kept for choosing the greeting in the history observer.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(ResourceHelper.getString(R.string.garratix_jieqian))
        AnalyticsEvents.onEvent(this, "V577_garratix_explain_main")
        val lastAskTime = KvStore.getLong("garratix_ask_time", 0)
        val isSameDay = DateUtils.isSameDayGmt8(System.currentTimeMillis(), lastAskTime)
        if (!isSameDay){
            askCount = 0
            KvStore.putValue("garratix_ask_count", 0)
        }
        viewBinding.titleBar.setLeftIconClick { onBackPressed() }
        viewBinding.titleBar.setRightIconClick { showDeleteDialog() }
        viewBinding.rvConversation.adapter = conversationAdapter
        loadData()
        // Vertical scrolling is blocked while text animates, so the user cannot move away while
        // onAnimStep keeps scrolling to the newest bubble.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this@JieQianActivity) {
            override fun canScrollVertically(): Boolean {
                if (isTextAniming) {
                    return false
                }
                return true
            }
        }

        viewBinding.rvConversation.layoutManager = layoutManager
        conversationAdapter.onAnimFinishListener = (object :
            ConversationAdapter.OnAnimFinishListener {

            override fun onAnimStep() {
                if(isTextAniming) {
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                }
            }

            // type is the value the adapter reports when an animation ends: 0 starts the reply, 1
            // schedules the master answer after 500 ms, and any other value ends playback. After
            // the observer's saveAskCount, askCount == 1 means the first counted question of the
            // day, which is the only case that schedules the closing result.
            override fun onAnimFinished(type: Int) {
                // Animation ends that arrive while no reply is playing are ignored.
                if (!isAnswering) return
                when (type) {
                    0 -> {
                        //用户问题开始回答
                        val message = Message.obtain()
                        message.what = MSG_START_ANSWER
                        message.obj = viewModel.garratixDetails.value
                        handler.sendMessage(message)
                    }

                    1 -> {
                        //如意八句
                        val message = Message.obtain()
                        message.what = MSG_MASTER_ANSWER
                        message.obj = viewModel.garratixDetails.value
                        handler.sendMessageDelayed(message, 500)
                    }

                    else -> {
                        //大师解签
                        isTextAniming = false
                        if(askCount == 1){
                            handler.sendEmptyMessageDelayed(MSG_MASTER_ANSWER_RESULT, 2000)
                        }else{
                            isAnswering = false
                        }
                    }
                }
            }
        })
        // Runs for every history page. page and findPosition advance here, so the next request
        // made by loadMore depends on this having run.
        viewModel.conversationList.observe(this) { conversationList ->
            page++
            findPosition = totalCount - pageSize * page
            conversationAdapter.insertFirstNotify(conversationList)
            // page == 2 marks the first page, which scrolls to the newest line. Later pages scroll
            // to just past the newly inserted older lines.
            if (page == 2) {
                viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
            } else {
                if (pageSize < totalCount) {
                    viewBinding.rvConversation.scrollToPosition(pageSize + 1)
                } else {
                    //一页数据加载完成
                    viewBinding.rvConversation.scrollToPosition(totalCount)
                }
            }
            handler.postDelayed({ isLoading = false }, 2000)
            //hello message
            if (conversationAdapter.itemCount == 0) {
                if (lastAskTime == 0L) {
                    //从未提问过，初始化问候消息
                    val hello = viewModel.generateHello()
                    dataBase.conversationDao().addConversation(hello)
                    conversationAdapter.addNotify(hello)
                } else {
                    val start = Conversation("system", "", 4)
                    conversationAdapter.addNotify(start)
                    dataBase.conversationDao().addConversation(start)
                }
            }
        }
        //请求结果返回
        viewModel.garratixDetails.observe(this) { detail ->
            answerList.clear()
            KvStore.putValue("garratix_ask_time",System.currentTimeMillis())
            saveAskCount()
            if (!MissionManager.finishMission(MissionManager.getMission("mrlq"))) {
                showToast(this,"每日靈籤 已完成")
            }
            var isError = false
            // Without a typed question, the reading is labelled with the default luck string. With
            // one, a question that has no ask type is treated as an error.
            if (!isFromInput) {
                val jieQian = viewModel.askJieQian(
                    currentQian, getString(R.string.garratix_jieqian_yunshi), detail
                )
                dataBase.conversationDao().addConversation(jieQian)
                conversationAdapter.addNotify(jieQian)
                isError = false
            } else {
                val askType = viewModel.getAskType(question)
                isError = askType.isNullOrBlank()
                val jieQian = viewModel.askJieQian(currentQian, question, detail)
                dataBase.conversationDao().addConversation(jieQian)
                conversationAdapter.addNotify(jieQian)
            }
                // The question line is already saved. The error bubble is shown but not stored,
                // and the limit banner appears if this reading used the last free question.
                if (isError) {
                    isTextAniming = false
                    isAnswering = false
                    val jieQianError = viewModel.jieQianError()
                    conversationAdapter.addNotify(jieQianError)
                    viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                    if (askCount >= 2 && !VipManager.isVip()) {
                        showLimit(true)
                    }
                    return@observe
                }
                viewBinding.rvConversation.scrollToPosition(conversationAdapter.itemCount - 1)
                isTextAniming = true
                isAnswering = true
                KeyboardUtils.hideSoftInput(viewBinding.etText)
                viewBinding.etText.clearFocus()
                viewBinding.etText.setText("")
                // The order of answerList is the playback order used by the handler: wait message,
                // lot title with its verses, the master's text, then, optionally, the closing
                // result and end tip.
                val jieQianWait = viewModel.jieQianWait()
                answerList.add(jieQianWait)
                val titles = resources.getStringArray(R.array.garratix_gy_title)

                val jieqian = detail.oneself?.jieqian?.lists?.let {
                    StringUtil.joinStrings(it, "\n")
                }
                val fanshi = detail.oneself?.fanshizuoshi?.lists?.let {
                    StringUtil.joinStrings(it, "\n")
                }
                // The title text joins the jieqian lines and the fanshizuoshi lines with a blank
                // line between them.
                val titleJi = jieqian + "\n\n" + fanshi

                val answerTitle = getString(
                    R.string.garratix_jieqian_answer, currentQian, titles[currentQian - 1], titleJi
                )
                val answer = Conversation("system", answerTitle, 1)
                answer.answerIndex = 1
                answer.anim = true
                answerList.add(answer)

                val ans = detail.master?.dec
                val master = Conversation("system", ans, 1)
                master.answerIndex = 2
                master.anim = true
                answerList.add(master)

                //检查是否有问答
                val askType = viewModel.getAskType(question)
                // The closing lines are added only for the first question of the day that has no
                // ask type, and MSG_MASTER_ANSWER_RESULT then shows them.
                if (askType.isNullOrBlank() && askCount == 1) {
                    val end = viewModel.jieQianEnd()
                    answerList.add(end)
                    val endTip = Conversation("system", "", 4)
                    answerList.add(endTip)
                }
                // The whole reply is saved at once, before the handler has shown it, so reopening
                // the screen lists it even if playback was cut short.
                dataBase.conversationDao().addConversations(answerList)
        }
        // The input is trimmed first, and blank input only shows a prompt toast.
        viewBinding.btnSend.setOnClick {
            val question = viewBinding.etText.text.toString().trim()
            if (question.isNotBlank()) {
                AnalyticsEvents.onEvent(this@JieQianActivity,"V577_garratix_explain_send")
                KeyboardUtils.hideSoftInput(viewBinding.etText)
                viewBinding.etText.clearFocus()
                viewBinding.clTip.visibility = View.GONE
                getRandomGarraTix(question)
            } else {
                showToast(this, "請輸入問題")
            }
        }
        viewBinding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Maps the ask type detected in the text being typed to a suggestion from
            // garratix_tips. An unknown type leaves input empty, which hides the tip.
            override fun afterTextChanged(editable: Editable?) {
                val question = editable?.toString()?.trim()
                if (question.isNullOrBlank()) {
                    return
                }
                val tips = resources.getStringArray(R.array.garratix_tips)
                var input = ""
                when (viewModel.getAskType(question)) {
                    "love" -> input = tips[1]
                    "shiye" -> input = tips[0]
                    "caiyun" -> input = tips[2]
                    "shiji" -> input = tips[3]
                    "hunyin" -> input = tips[4]
                    "xueye" -> input = tips[5]
                    else -> {}
                }
                showTipInput(input)
            }
        })
        // The banner opens the VIP page; onResume hides the banner once the user is a VIP.
        viewBinding.tvUnlock.setOnClick {
            AnalyticsEvents.onEvent(this@JieQianActivity,"V577_garratix_explain_vip")
            AlmanacService.Launcher.open(ServiceLocator.getInstance().getVipPage(), this)
        }
        // When scrolling stops at the very top, older history is requested unless a page is still
        // loading.
        viewBinding.rvConversation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewBinding.rvConversation.canScrollVertically(
                        -1
                    )
                ) {
                    //滑动到顶部 加载更多
                    if (isLoading) {
                        return
                    }
                    loadMore()
                }
            }
        })
    }

    /**
     * Without this, pending delayed messages would run after destruction and touch the views of a
     * finished activity.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()

    }

    /**
     * When the user comes back as a VIP, for example from the VIP page, the limit banner is
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        if (VipManager.isVip()){
            showLimit(false)
        }
    }

    /**
     * Reply entries for the current reading, filled by the garratixDetails observer and read by
     * index in handleMessage; they are cleared before each new decode.
     */
    private var answerList = ArrayList<Conversation>()

}
