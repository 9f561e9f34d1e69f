package com.dorritor.vip.bean;

/**
 * Holder of HotNewsBean, the sample hot-news item NewsListFragment builds by hand.
 */
public class HotNewsResponseBean {

    /**
     * Static, so an item can be created without a HotNewsResponseBean.
     */
    public static class HotNewsBean {

        private String coverUrl;
        private String author;
        private String time;
        private String message;

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
