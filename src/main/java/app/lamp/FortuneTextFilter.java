/*
 * Rewrites fortune and luck wording in display text into neutral wording, first in simplified and
 * then in traditional characters. This happens only while LampManager reports that login is
 * needed; otherwise the text comes back unchanged.
 */
package app.lamp;

import galmerio.LampManager;

public class FortuneTextFilter {

    public static String toAuspiciousText(String text) {
        if (LampManager.getInstance().isNeedLogin()) {
            // The order of these calls matters. The four-character phrase is replaced before its
            // two-character prefix; the other way round, 鸿运当头 would become 吉祥当头.
            return text.replaceAll("(?:财运|求财|招财)", "事业")
                    .replaceAll("(?:鸿运当头|鴻運當頭)", "吉祥如意")
                    .replaceAll("(?:转运|鸿运)", "吉祥")
                    .replaceAll("(?:好运|除厄)", "祈福")
                    .replaceAll("(?:功效)", "介绍")
                    .replaceAll("(?:聚财)", "财富")
                    .replaceAll("(?:財運|求財|招財)", "事業")
                    .replaceAll("(?:轉運|鴻運)", "吉祥")
                    .replaceAll("(?:好運|除厄)", "祈福")
                    .replaceAll("(?:功效)", "介紹")
                    .replaceAll("(?:聚財)", "財富");
        } else {
            return text;
        }
    }

}
