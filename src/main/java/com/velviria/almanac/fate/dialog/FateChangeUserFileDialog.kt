/*
 * A dialog that lists the user's archives so one can be chosen. initView attaches the adapter and
 * the close and add buttons. initData fetches archives through ApiRequests.getArchives, and a
 * cached response is passed through the same onSuccess path. A non-null result is shown with
 * UserFileStore's sample user in front, and when the list is non-empty both are saved to the
 * store. A null body or an error falls back to the stored files.
 */
package com.velviria.almanac.fate.dialog

import android.view.LayoutInflater
import callback.ResponseCallback
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.fate.adapter.UserFileListRvAdapter
import com.velviria.almanac.fate.databinding.FateDialogChooseUserFileBinding
import com.velviria.almanac.fate.widget.EmptyAndLoadView
import com.velviria.user_lib.entity.UserFile
import com.lzy.okgo.model.Response as HttpResponse
import user.file.UserFileStore

/**
 * 选择命主弹窗
 */
class FateChangeUserFileDialog : BaseFragmentDialog<FateDialogChooseUserFileBinding>() {

    private var mEmptyBox: EmptyAndLoadView? = null
    /**
     * Must be declared before mUserFileAdapter, because property initializers run in order and the
     * adapter receives this value at construction.
     */
    private var mUserChange: () -> Unit = { dismiss() }
    private val mUserFileAdapter = UserFileListRvAdapter(mUserChange)

    override fun getDialogWidth(): Int = -1

    override fun getBackground(): Int = -1
    override fun getDialogHeight(): Int = -1

    override fun bindView(inflater: LayoutInflater): FateDialogChooseUserFileBinding =
        FateDialogChooseUserFileBinding.inflate(layoutInflater)

    override fun initData() {
        ApiRequests.getArchives(context, object : ResponseCallback<List<UserFile>>() {
            override fun onSuccess(response: HttpResponse<List<UserFile>>?) {
                val files = response?.body()
                if (files != null) {
                    val userFiles = files.toMutableList()
                    // The sample user is put at the front only for display; the store gets the
                    // sample saved once and the server list saved without it.
                    if (userFiles.isNotEmpty()) {
                        userFiles.add(0, UserFileStore.getSampleUser())
                        mUserFileAdapter.addItemIfEmpty(userFiles)
                        UserFileStore.saveUserFile(UserFileStore.getSampleUser())
                        UserFileStore.saveUserFiles(files.toTypedArray())
                        if (files.isEmpty()) {
                            viewBinding.vEmptyBox.showEmpty()
                        } else {
                            viewBinding.vEmptyBox.showCustomView()
                        }
                    } else {
                        // An empty server list shows only the sample user and saves nothing to the
                        // store.
                        userFiles.add(0, UserFileStore.getSampleUser())
                        mUserFileAdapter.addItemIfEmpty(userFiles)
                        viewBinding.vEmptyBox.showCustomView()
                    }
                } else {
                    // When the body is null, the locally stored files are shown as they are, with
                    // no sample prepended here.
                    val userFiles = UserFileStore.getAllUserFiles()
                    mUserFileAdapter.addItemIfEmpty(userFiles)
                    viewBinding.vEmptyBox.showCustomView()
                }
            }

            override fun onError(response: HttpResponse<List<UserFile>>?) {
                super.onError(response)
                val userFiles = UserFileStore.getAllUserFiles()
                mUserFileAdapter.addItemIfEmpty(userFiles)
                viewBinding.vEmptyBox.showCustomView()
            }
            override fun onCacheSuccess(response: HttpResponse<List<UserFile>>?) {
                super.onCacheSuccess(response)
                onSuccess(response)
            }
        })
    }

    override fun initListener(view: FateDialogChooseUserFileBinding) {
    }

    override fun initView(view: FateDialogChooseUserFileBinding) {
        view.vRvUserList.adapter = mUserFileAdapter

        view.vImageClose.setOnClickListener { dismiss() }
        // The add dialog is shown on the activity's fragment manager before this one closes; with
        // no activity, nothing happens and this dialog stays open.
        view.vTvAddUserFile.setOnClickListener {
            val dialog = FateAddUserFileDialog()
            activity?.let {
                dialog.show(it.supportFragmentManager)
                dismiss()
            }
        }
    }
}
