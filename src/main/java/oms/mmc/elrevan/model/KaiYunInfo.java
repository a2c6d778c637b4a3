package oms.mmc.elrevan.model;

import java.io.Serializable;

/** A way to better one's luck (开运方法), from the star that takes 化禄: FangFaHelper makes it. */
public class KaiYunInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String title;
    private final String content;

    public KaiYunInfo(String name, String title, String content) {
        this.name = name;
        this.title = title;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
