/*
 * Walks the user through a question list one step at a time. initData fetches all questions from
 * FateCompleteUserInfoViewModel, copies the ones that match the intent's "keyType" into
 * mRealUserList, and shows its first entries. When a step is finished, the adapter's nextListener
 * does one of three things: it reveals the next question through addItem, it appends the final
 * entry of mRealUserList, or, for an "after" item, it submits the adapter's list. The listener's
 * index is used both as an adapter position and as an index into mRealUserList, so the two stay
 * aligned only while the adapter shows a prefix of that list.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import android.ext.getIntentValue
import app.util3.KvStore
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.fate.adapter.CompleteUserInfoRvAdapter
import com.velviria.almanac.fate.bean.CompleteUserInfoDataItem
import com.velviria.almanac.fate.databinding.FateActivityCompleteUserInfoBinding
import com.velviria.almanac.fate.viewModel.FateCompleteUserInfoViewModel

/**
 * @Dec 完善用户信息
 */
class CompleteUserInfoActivity : BaseActivity<FateActivityCompleteUserInfoBinding>() {

    private val mViewModel by viewModels<FateCompleteUserInfoViewModel>()

    private val mAdapter = CompleteUserInfoRvAdapter()

    /**
     * 全部
     */
    private val mAllList = mutableListOf<CompleteUserInfoDataItem>()

    /**
     * 真实
     */
    private val mRealUserList = mutableListOf<CompleteUserInfoDataItem>()

    /**
     * 已有多少个子女
     */
    private var mHadChildNum = 0

    override fun bindView(): FateActivityCompleteUserInfoBinding =
        FateActivityCompleteUserInfoBinding.inflate(layoutInflater)

    /**
     * The stored bazi count goes up only while it is below 3, so it stops at 3: a count of 2
     * becomes 3, and 3 stays 3.
     */
    override fun initView(viewBinding: FateActivityCompleteUserInfoBinding) {
        //计数小于3时累加
        KvStore.getBaziCount().let { if (it < 3) KvStore.increaseBaziCount() }

        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
    }

    override fun initListener(viewBinding: FateActivityCompleteUserInfoBinding) {
        // The flow splits by keyType. Any value outside 0–3 runs the full questionnaire. An item
        // whose type is "after" submits. keyType 2 runs the child-only sequence, and keyType 0, 1
        // and 3 otherwise just reveal the next question.
        mAdapter.nextListener = { index, item ->
            if (getIntentValue("keyType", 0) != 0
                && getIntentValue("keyType", 0) != 1
                && getIntentValue("keyType", 0) != 2
                && getIntentValue("keyType", 0) != 3
            ) {
                //完全
                if ((item.module == "first_child_continue_add" || item.module == "two_child_continue_add" || item.module == "third_child_continue_add") && item.current_data?.index == 0) {
                    // A continue_add item answered with current_data index 0 closes the child
                    // section, so the final entry is appended instead of another question.
                    mAdapter.addItem(
                        mRealUserList[mRealUserList.size - 1]
                    )
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                } else if (item.module == "child_num" && mAdapter.childNum == 0) {//判断是否无子女直接显示确认按钮
                    mAdapter.addItem(
                        mRealUserList[mRealUserList.size - 1]
                    )
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                } else {
                    // For an item with no module, the entry just before it decides the count: a
                    // first, second or third child birthday adds one to mHadChildNum.
                    if (item.module == null) {  //子女生日添加数量处理设置
                        when (mRealUserList[index - 1].module) {
                            "first_child_birthday" -> {
                                ++mHadChildNum
                            }
                            "second_child_birthday" -> {
                                ++mHadChildNum
                            }
                            "third_child_birthday" -> {
                                ++mHadChildNum
                            }
                            else -> {
                                //other ignored
                            }
                        }
                    }
                    // Questions keep coming while fewer children are counted than childNum, or
                    // whenever childNum is -1. For example, childNum 2 with mHadChildNum 2 appends
                    // the final entry instead.
                    if (mHadChildNum < mAdapter.childNum || mAdapter.childNum == -1) {
                        addItem(index)
                    } else {
                        mAdapter.addItem(
                            mRealUserList[mRealUserList.size - 1]
                        )
                        viewBinding.vRvContent.scrollToPosition(index + 1)
                    }
                }
            } else if (item.type == "after") {
                // This branch is reached only for keyType 0–3, so a partial list is submitted
                // together with its keyType.
                mViewModel.requestChangeUserInfo(this, getIntentValue("keyType", 0), mAdapter.list)
            } else if (getIntentValue("keyType", 0) == 2) {
                //子女
                if ((item.module?.contains("continue_add") != true || item.current_data?.index != 1) && mAdapter.childNum != 0) {
                    // Unlike the full flow, any module containing "child_birthday" is counted
                    // here, not only the three fixed names.
                    if (item.module == null) {  //子女生日添加数量处理设置
                        if ((mRealUserList[index - 1].module ?: "").contains("child_birthday")) {
                            ++mHadChildNum
                        }
                    }
                    if (mHadChildNum < mAdapter.childNum || mAdapter.childNum == -1) {
                        addItem(index)
                    } else {
                        mAdapter.addItem(
                            mRealUserList[mRealUserList.size - 1]
                        )
                        viewBinding.vRvContent.scrollToPosition(index + 1)
                    }
                } else {
                    // Reached when childNum is 0 or when a continue_add item has current_data
                    // index 1 (the full flow uses index 0). Either way the child sequence ends
                    // with the final entry.
                    mAdapter.addItem(
                        mRealUserList[mRealUserList.size - 1]
                    )
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                }
            } else {
                addItem(index)
            }
        }

    }

    override fun initData(viewBinding: FateActivityCompleteUserInfoBinding) {
        // Everything is built inside this callback, and the adapter is attached only at its end,
        // so nothing is listed until the questions arrive.
        mViewModel.requestAllQuestion() { list ->
            when (getIntentValue("keyType", 0)) {
                // The parent and spouse modes show the matching birthday question and the one
                // after it, and keep the list's last question as the closing entry. The loop stops
                // at the first match; if nothing matches, nothing is added.
                0 -> {
                    //父亲
                    for (item in list.withIndex()) {
                        if (item.value.module == "father_birthday") {
                            mAdapter.addItem(list[item.index])
                            mAdapter.addItem(list[item.index + 1])
                            mRealUserList.add(list[item.index])
                            mRealUserList.add(list[item.index + 1])
                            mRealUserList.add(list[list.size - 1])
                            break
                        }
                    }
                }
                1 -> {
                    //母亲
                    for (item in list.withIndex()) {
                        if (item.value.module == "mother_birthday") {
                            mAdapter.addItem(list[item.index])
                            mAdapter.addItem(list[item.index + 1])
                            mRealUserList.add(list[item.index])
                            mRealUserList.add(list[item.index + 1])
                            mRealUserList.add(list[list.size - 1])
                            break
                        }
                    }
                }
                3 -> {
                    //配偶
                    for (item in list.withIndex()) {
                        if (item.value.module == "fere_birthday") {
                            mAdapter.addItem(list[item.index])
                            mAdapter.addItem(list[item.index + 1])
                            mRealUserList.add(list[item.index])
                            mRealUserList.add(list[item.index + 1])
                            mRealUserList.add(list[list.size - 1])
                            break
                        }
                    }
                }
                // Keeps each question whose module contains "child", plus the question right after
                // each one, then the list's last question. Only the first kept question is shown.
                // For example, modules [a, child_num, b, c, last] keep child_num, b and last.
                2 -> {
                    for (item in list.withIndex()) {
                        if ((item.value.module ?: "").contains("child")) {
                            mRealUserList.add(list[item.index])
                        } else {
                            // index - 1 >= 0 needs an index of at least 1, so the item at index 0 is
                            // never taken by this rule.
                            if (item.index - 1 >= 0) {
                                if ((list[item.index - 1].module ?: "").contains("child")) {
                                    mRealUserList.add(list[item.index])
                                }
                            }
                        }
                    }
                    mRealUserList.add(list[list.size - 1])
                    mAdapter.addItem(mRealUserList[0])
                }
                else -> {
                    //完全
                    mAdapter.addItem(list[0])
                    mAdapter.addItem(list[1])
                    mAdapter.addItem(list[2])
                    mAdapter.addItem(list[3])
                    // The full flow keeps the whole list, so the four questions already shown are
                    // also positions 0–3 of mRealUserList.
                    mAllList.addAll(list)
                    mRealUserList.addAll(list)
                }
            }
            viewBinding.vRvContent.adapter = mAdapter
        }

    }

    /**
     * Reveals the entry after position index in mRealUserList and scrolls to it. It does nothing
     * when index is already the last position.
     */
    fun addItem(index: Int) {
        if (index + 1 <= mRealUserList.size - 1) {
            // A next entry with null or empty data is shown together with the entry after it, if
            // one exists. With five entries, index 2 and empty data at 3 adds entries 3 and 4 and
            // scrolls to 4, while index 3 with empty data at 4 adds only entry 4.
            if (mRealUserList[index + 1].data == null || mRealUserList[index + 1].data?.isEmpty() == true) {//无数据时连同下一项一起添加
                mAdapter.addItem(mRealUserList[index + 1])
                if (index + 2 <= mRealUserList.size - 1){
                    mAdapter.addItem(mRealUserList[index + 2])
                    viewBinding.vRvContent.scrollToPosition(index + 2)
                }else{
                    viewBinding.vRvContent.scrollToPosition(index + 1)
                }
            }else{
                mAdapter.addItem(mRealUserList[index + 1])
                viewBinding.vRvContent.scrollToPosition(index + 1)

            }
        }


    }
}
