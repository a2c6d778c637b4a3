/*
 * Contract for a keyed, named handler with a settable path that can be cleared and that sizes and
 * accepts lnr values.
 */
package app.task;

import com.bykv.vk.openvk.qdl.qdl.qdl.lnr.lnr;

public interface ResourceHandler {
    String getKey();

    String getPath();

    void setPath(String path);

    void clear();

    String getName();

    long getSize(lnr resource);

    boolean accepts(lnr resource);
}
