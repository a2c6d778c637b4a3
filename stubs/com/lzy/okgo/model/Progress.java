/* Stand-in for OkGo (com.lzy.okgo), which is not served: how far a download has come. */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public String filePath;
}
