package org.welvelio.enjoyspendmoney.bean.certifications;

import java.util.List;

import org.welvelio.enjoyspendmoney.bean.BaseBean;

/**
 * Response wrapper for a region list (provinces, or the cities of one province) used by the
 * domicile choices of the personal info step.
 */
public class RegionsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** id of the region; a province's id is the parentId of its cities, 0 for a province. */
        private int id;
        private int parentId;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
