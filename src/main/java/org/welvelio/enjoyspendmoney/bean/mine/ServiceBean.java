/*
 * Carries the customer-service contact data: a nested DataBean with the hotline number and the
 * WeChat id, both null until filled.
 */
package org.welvelio.enjoyspendmoney.bean.mine;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** 客服: 客服热线与微信客服号 */
public class ServiceBean extends BaseBean {

    /**
     * This has no setter, so only deserialization fills it, and it stays null while the answer
     * carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hotline;
        private String wechat;

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
