/*
 * The answer's code and message come from BaseBean. getData returns the advertisement object,
 * whose title, image and link are plain strings with getters and setters.
 */
package org.welvelio.enjoyspendmoney.bean;

/** Answer of the launcher's advertisement: its title, image address and link page. */
public class AdvertisementBean extends BaseBean {

    /**
     * There is only a getter, so the advertisement is read from an answer rather than set on one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String imageUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
