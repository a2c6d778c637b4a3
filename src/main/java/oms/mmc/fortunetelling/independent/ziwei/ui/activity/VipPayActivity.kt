/*
 * Defines an empty container screen reached through the VIP route; its only job is to hand the
 * aliased GmPayActivity class to anything asking through PayActClassProvider.
 */
package oms.mmc.fortunetelling.independent.ziwei.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.pay.GmPayActivity as PayActivity
import oms.mmc.fast.base.BaseFastActivity
import oms.mmc.fast.databinding.BaseContainerBinding
import oms.mmc.web.PayActClassProvider

@Route(path = "/library_elrevan2014/vip")
class VipPayActivity : BaseFastActivity<BaseContainerBinding>(), PayActClassProvider {
    override fun setupViewBinding(): BaseContainerBinding = BaseContainerBinding.inflate(layoutInflater)


    /**
     * Always returns the aliased pay activity class, never null despite the nullable type.
     */
    override val payActClass: Class<*>?
        get() = PayActivity::class.java


    override fun initView() {
    }
}
