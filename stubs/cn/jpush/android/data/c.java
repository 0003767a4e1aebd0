// Stand-in for the push SDK's message record: the pushed message that a page and its bridge belong to.
package cn.jpush.android.data;

import java.io.Serializable;

public class c implements Serializable {
    /** the message id */
    public String c_3;
    /** the page's content */
    public String content;

    public c(String messageId, String content) {
        this.c_3 = messageId;
        this.content = content;
    }
}
