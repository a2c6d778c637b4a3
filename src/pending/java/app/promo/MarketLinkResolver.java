/*
 * Loads assets/datas/market_url.json once, at construction, and turns a 1-based index string into
 * a clickable span. Clicking the span opens that entry's URL, with the manifest channel appended,
 * in the in-app browser and logs a "kaiyun_shop" event with the label. resolve returns null when
 * the context has been collected or anything fails.
 */
package app.promo;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import oms.mmc.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketLinkResolver extends LinkResolver{
    /**
     * Held weakly so the resolver does not keep a context alive; resolve returns null once it is
     * gone.
     */
    private WeakReference<Context> contextRef;
    /**
     * Stays null if the asset is missing or is not valid JSON; the catch in resolve then turns
     * each lookup into null.
     */
    private JSONObject marketData;

    public MarketLinkResolver(Context context){
        contextRef = new WeakReference<Context>(context);
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        InputStream ips = null;
        InputStreamReader ipsr = null;
        try{
            ips = assetManager.open("datas" + File.separator + "market_url.json");
            ipsr = new InputStreamReader(ips);
            reader = new BufferedReader(ipsr);
            String line;
            StringBuilder json = new StringBuilder();
            // Lines are joined without separators. Because line breaks outside JSON strings are
            // only whitespace, this does not change the parsed result.
            while( (line = reader.readLine()) != null){
                json.append(line);
            }

            marketData = new JSONObject(json.toString());
        }catch (Exception e){
            AppConfig.logException(e.getMessage(),e);
        }finally {
            // The reader and both streams are closed whether or not parsing succeeded.
            ActivityUtil.closeQuietly(reader,ipsr,ips);
        }
    }

    public String getType(){
        return "T";
    }

    @Override
    public Object resolve(String content, String eventLabel) {
        try{
            Context context = contextRef.get();
            if (context == null) return null;
            // content is 1-based: "1" selects datas[0]. "0", an index past the end or non-numeric
            // text throws, and the catch returns null.
            int index = Integer.parseInt(content);
            JSONArray datas = marketData.getJSONArray("datas");
            JSONObject data = datas.getJSONObject(index - 1);
            String url = data.getString("url").trim();
            String channel =  ActivityUtil.getMetaData(context,"MMC_MARKET_CHANNEL");
            // The channel is appended with "?", so a stored url u becomes u?channel=c1. Without
            // the metadata the url is used unchanged and a warning is logged.
            if(channel != null){
                url = url+"?channel="+channel;
            }else{
                AppConfig.warn("请在Manifest添加MMC_MARKET_CHANNEL");
            }
            // The span keeps a strong reference to the context, which it needs for clicks and
            // colours.
            return new MarketSpan(url,eventLabel,context);
        }catch (Exception e){
            AppConfig.logError(e.getMessage(),e);
            return  null;
        }
    }
    private static class MarketSpan extends ClickableSpan {
        String url;
        String eventLabel;
        Context context;
        public MarketSpan(String url,String eventLabel,Context c){
            this.url = url;
            this.eventLabel = eventLabel;
            context = c;
        }

        @Override
        public void onClick(View widget) {
            WebBrowserActivity.goBrowser(context,url);
            // An empty label is replaced by "unknown" before logging, and the replacement stays
            // for later clicks.
            if(TextUtils.isEmpty(eventLabel)){
                eventLabel = "unknown";
            }
            MobclickAgent.onEvent(context,"kaiyun_shop",eventLabel);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every draw uses the library's link colour with an underline.
            ds.setColor(context.getResources().getColor(R.color.oms_mmc_link_color));
            ds.setUnderlineText(true);
        }
    }
}
