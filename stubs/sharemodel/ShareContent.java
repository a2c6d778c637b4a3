/* Stand-in for the share SDK's content, which is not served: the picture to share (ShareImage). */
package sharemodel;

import sharedata.ShareImage;

public class ShareContent extends ShareImage {
}
