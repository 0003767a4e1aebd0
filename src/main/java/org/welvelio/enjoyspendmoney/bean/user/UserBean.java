/*
 * Wraps the register answer. getData returns the nested DataBean, whose user id, phone and token
 * have getters only.
 */
package org.welvelio.enjoyspendmoney.bean.user;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** Answer of register: the new user's id, phone and session token. */
public class UserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters, so the three fields are filled only by deserialization and otherwise
     * stay null.
     */
    public static class DataBean {
        private String userId;
        private String phone;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
