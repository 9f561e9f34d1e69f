package com.dorritor.vip.bean;

import com.example.libnetwork.HttpResponse;

/**
 * Reply of method=home. Filled by Retrofit's Gson converter, which writes the fields directly, so
 * there are no setters. results is null on an error reply.
 */
public class HomeBean extends HttpResponse {

    private Results results;

    public Results getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "HomeBean{" +
                "results=" + results +
                '}';
    }

    public static class Results {

        private Version version;

        public Version getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return "Results{" +
                    "version=" + version +
                    '}';
        }
    }

    /**
     * update 1 means a newer version exists; isMust "1" means it may not be declined.
     */
    public static class Version {

        private int update;
        private String update_log;
        private String isMust;
        private String url;

        public int getUpdate() {
            return update;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getIsMust() {
            return isMust;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Version{" +
                    "update=" + update +
                    ", update_log='" + update_log + '\'' +
                    ", isMust='" + isMust + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
