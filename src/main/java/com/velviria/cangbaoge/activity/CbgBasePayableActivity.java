package com.velviria.cangbaoge.activity;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.base.pay.PayHelper;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.Collections;

import account.VipManager;

/**
 * A treasure pavilion page that sells goods: a plan of a goods is paid on the app's pay screen (request 567,
 * whose answer the page reads in onActivityResult). A member pays the plan's member price.
 */
public abstract class CbgBasePayableActivity extends CbgBaseActivity {

    /** The plan's price key: cbg_goods_time_{30,90,365}day, "_vip" for members. */
    static String priceKey(int days, boolean vip) {
        String[] keys = vip ? PayHelper.INSTANCE.getVipGoodsKeys() : PayHelper.INSTANCE.getGoodsKeys();
        int index = days >= 365 ? 2 : days >= 90 ? 1 : 0;
        return keys[index];
    }

    /** Pays plan [payPoint] of [goods] for the user's copy [userGoodsId]. */
    protected void requestPay(ShengPinBaseInfo goods, ShengPinPayPoint payPoint, int userGoodsId) {
        boolean vip = VipManager.isVip();
        String key = priceKey(payPoint.getExpire_day(), vip);
        PayParams.Products product = new PayParams.Products();
        product.setId(vip && payPoint.getVip_pay_point() != null ? payPoint.getVip_pay_point() : key);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("goods_id", goods.getGoods_id());
        parameters.addProperty("user_goods_id", userGoodsId);
        parameters.addProperty("days", payPoint.getExpire_day());
        product.setParameters(parameters);
        PayParams params = PayParams.genPayParams(this, "10242", "cangbaoge", "user", new RecordModel(),
                Collections.singletonList(product));
        params.setPriceProductId(key);
        PayHelper.startPay(this, params);
    }
}
