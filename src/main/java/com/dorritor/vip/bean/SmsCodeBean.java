/*
 * A network response whose results object carries a single sms_hash string.
 */
package com.dorritor.vip.bean;

import com.example.libnetwork.HttpResponse;

public class SmsCodeBean extends HttpResponse {

    private SmsHashBean results;

    public SmsHashBean getResults() {
        return results;
    }

    public void setResults(SmsHashBean results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "SmsCodeBean{" +
                "results=" + results +
                '}';
    }

    /**
     * Unlike MarketBean this class is not static, so each instance holds a reference to an
     * enclosing SmsCodeBean and cannot be created without one.
     */
    public class SmsHashBean {

        private String sms_hash;

        public String getSms_hash() {
            return sms_hash;
        }

        public void setSms_hash(String sms_hash) {
            this.sms_hash = sms_hash;
        }

        @Override
        public String toString() {
            return "SmsHashBean{" +
                    "sms_hash='" + sms_hash + '\'' +
                    '}';
        }
    }
}
