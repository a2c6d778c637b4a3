/*
 * Turns markup of the form $, a one-character type, a link, #, text, #, then anything up to a
 * closing $, into the text alone. The text is styled with a span from the resolver registered for
 * that type. The constructor registers two resolvers, and applySpans edits a
 * SpannableStringBuilder in place while scanning for $.
 */
package app.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.HashMap;

import oms.mmc.util.DeviceUtils;

import app.promo.LinkResolver;
import app.promo.MarketLinkResolver;

import links.SecondaryLinkResolver;

/**
 * @功能描述：用于解析富文本
 */
public class RichTextParser {
    HashMap<String, LinkResolver> handlers;

    MarketLinkResolver primaryHandler;
    SecondaryLinkResolver secondaryHandler;

    /**
     * @param context，构造函数
     * 创建primaryHandler和secondaryHandler对象
     */
    public RichTextParser(Context context) {
        primaryHandler = new MarketLinkResolver(context);
        secondaryHandler = new SecondaryLinkResolver(context);
        handlers = new HashMap<>();
        handlers.put(primaryHandler.getType(), primaryHandler);
        // Lookup uses a one-character string, so only a resolver whose key is a single character
        // can ever match.
        handlers.put(secondaryHandler.getKey(), secondaryHandler);
    }

    /**
     * @param data
     * @return orig
     * 遍历原始字符串所有的$符号，
     * 取出类型判断其对应的处理器，处理处理链接的信息
     */
    public SpannableStringBuilder applySpans(String data) {
        if (DeviceUtils.isEmpty(data)) return new SpannableStringBuilder("");
        SpannableStringBuilder orig = new SpannableStringBuilder(data);
        int idx=0;
        while (true) {
            idx = data.indexOf("$", idx);
            if (idx == -1) break;
            if (data.length() <= idx + 1) break;
            String type = String.valueOf(data.charAt(idx + 1));
            LinkResolver resolver = handlers.get(type);
            // An unknown type skips just this $, and the search resumes after it.
            if (resolver == null) {
                idx = idx + 1;
                continue;
            }
            int end = data.indexOf("#", idx + 1);
            // Any missing first #, second # or closing $ ends parsing and leaves the rest of the
            // text unchanged.
            if (end == -1) break;
            int iStart = end + 1;
            end = data.indexOf("#", iStart);
            if (end == -1) break;
            int txtEnd = end;
            end = data.indexOf("$", end + 1);
            if (end == -1) break;
            end = end + 1;
            String txt = data.substring(iStart, txtEnd);
            int iEnd = idx + type.length() + 1;
            String link = data.substring(iEnd, iStart - 1);
            // For a$Xurl#Go#$b with X registered, the link is url and the text is Go; indexes 1 to
            // 11 are replaced by Go, giving aGob.
            orig.replace(idx,end,txt);
            Object span = resolver.resolve(link,txt);
            // A null span still replaces the markup and leaves the text unstyled.
            if (span != null) {
                orig.setSpan(span, idx, idx + txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Keeps data in step with the edited builder so later indexes match; idx then moves
            // past the inserted text, so a $ inside it is not parsed.
            data = orig.toString();
            idx = idx+txt.length();
        }
        return orig;
    }
}
