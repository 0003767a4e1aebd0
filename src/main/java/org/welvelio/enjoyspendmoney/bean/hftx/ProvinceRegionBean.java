package org.welvelio.enjoyspendmoney.bean.hftx;

import java.util.List;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/** Response wrapper for the province and region codes the deposit bank account is opened with. */
public class ProvinceRegionBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Code the bank expects for the province or region, sent back when the account is opened. */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
