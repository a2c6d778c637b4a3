package oms.mmc.repository.dto.model;

import java.io.Serializable;

/**
 * What a tap on a content block or one of its items opens: contentType names the kind of target, content the
 * target itself, trackPoint the event it reports; enableClick false makes the tap do nothing.
 */
public class AdClickModel implements Serializable {
    private String contentType;
    private String content;
    private String trackPoint;
    private boolean enableClick = true;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTrackPoint() {
        return trackPoint;
    }

    public boolean isEnableClick() {
        return enableClick;
    }
}
