/*
 * Holds the gateway's description of the next login form: where the answers go, which inputs to
 * ask the user for, and which hidden key-value pairs to send back. The fields have getters only,
 * so they are filled by field-name reflection such as Gson's, and the field names must match the
 * JSON keys. Every class here is Serializable, so a whole form can travel as an intent extra.
 */
package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.List;

/** The next step of a login: the method the form goes to, its inputs and hidden values. */
public class NextEntity implements Serializable {
    private String method;
    private List<ParamEntity> param;
    private List<HiddenEntity> hidden;

    public String getMethod() {
        return method;
    }

    public List<ParamEntity> getParam() {
        return param;
    }

    public List<HiddenEntity> getHidden() {
        return hidden;
    }

    /** type: 7 password, 8 image code (value: Base64 image), 9 SMS code, 10 email, others text. */
    public static class ParamEntity implements Serializable {
        /**
         * The input's kind, which decides how the field is shown, with the codes listed above; any
         * unlisted number is treated as plain text.
         */
        private int type;
        private String key;
        private String title;
        private String value;
        private String hint;
        /**
         * refresh_method and refresh_param are a separate request name and its key-value pairs,
         * apart from the form's own method.
         */
        private String refresh_method;
        private List<RefreshParamEntity> refresh_param;
        /**
         * Unlike the fields above, these are public and read directly, with no getter.
         */
        public String detail_hint;
        public String msg_content;
        public String to_phone;
        public String redirect_url;

        public int getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getHint() {
            return hint;
        }

        public String getRefresh_method() {
            return refresh_method;
        }

        public List<RefreshParamEntity> getRefresh_param() {
            return refresh_param;
        }

        /**
         * Each entry is one key and value sent with the refresh request.
         */
        public static class RefreshParamEntity implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * A pair with no input of its own, returned with the form's answers unchanged.
     */
    public static class HiddenEntity implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
