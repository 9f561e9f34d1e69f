package com.dorritor.vip.bean;

import com.example.libnetwork.HttpResponse;

/**
 * Reply of smsLogin@auth, parsed by fastjson through the setters.
 */
public class LoginBean extends HttpResponse {

    private TokenBean results;

    public TokenBean getResults() {
        return results;
    }

    public void setResults(TokenBean results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "results=" + results +
                '}';
    }

    /**
     * Static, so fastjson can create it without an enclosing LoginBean.
     */
    public static class TokenBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "TokenBean{" +
                    "token='" + token + '\'' +
                    '}';
        }
    }
}
