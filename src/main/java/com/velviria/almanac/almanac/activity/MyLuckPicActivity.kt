/*
 * Lists the user's luck pictures in a three-column grid and opens a preview when one is tapped.
 * initData attaches the adapter and asks the presenter for the list. The result comes back through
 * requestMyLuckListSuccess, which either fills the adapter or shows the empty or load-failure tip.
 * mainBinding is assigned only in onCreateView, so every other method that touches it depends on
 * that having run first.
 */
package com.velviria.almanac.almanac.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.almanac.adapter.MyLuckPicRvAdapter
import com.velviria.almanac.almanac.databinding.ActivityMyLuckPicBinding
import com.velviria.almanac.almanac.presenter.MyLuckPicPresenter
import com.velviria.almanac.base.basemvp.BaseSuperActivity
import com.velviria.almanac.base.bean.LuckListBean
import com.velviria.almanac.base.ext.previewImage
import v4.LuckPicView

class MyLuckPicActivity : BaseSuperActivity(), LuckPicView{

    private val mPresenter by lazy { MyLuckPicPresenter() }

    private lateinit var mainBinding : ActivityMyLuckPicBinding

    private val mAdapter = MyLuckPicRvAdapter()


    override fun getPresenterList(): MutableList<Any> {
        return mutableListOf(mPresenter)
    }

    override fun initView() {
        supportActionBar?.hide()

        mainBinding.titleBar.setLeftIconClick {
            finish()
        }
    }

    override fun initData() {
        val  layoutManager = GridLayoutManager(this@MyLuckPicActivity, 3)
        mainBinding.vRvNyLuckPicList.adapter = mAdapter
        mainBinding.vRvNyLuckPicList.layoutManager = layoutManager

        mPresenter.requestLuckPic()
    }

    override fun initListener() {
        mAdapter.setAdapterItemClick { _, data, _ ->
            previewImage(activity!!, data.image_url ?: "")
        }
    }

    override fun isHideStatus(): Boolean = true

    override fun onCreateView() {
        mainBinding = ActivityMyLuckPicBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    /**
     * A null bean and a bean whose data is null both reach the ?: branch and show the load-failure
     * tip. An empty list shows the empty tip. Otherwise the tip is hidden and a copy of the list
     * is passed to the adapter.
     */
    override fun requestMyLuckListSuccess(data: LuckListBean?) {
        data?.data?.apply {
            when {
                isNullOrEmpty() -> mainBinding.vEmptyTip.showEmptyTip()
                else -> {
                    mainBinding.vEmptyTip.visibility = View.GONE
                    mAdapter.addItemList(this.toList())
                }
            }
        } ?: run{
            mainBinding.vEmptyTip.showLoadFailTip()
        }
       
    }
}
