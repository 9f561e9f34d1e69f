/*
 * Checks how BaseNetworkAction routes a request under each RequestStrategy. ProbeAction fetches
 * through DorriTorHttpEngine's service, parses the body into HttpResponse and records every
 * callback as a string. The tests then compare what each caller heard and how often it went to the
 * network. method builds the query URL for a server method name.
 */
package com.dorritor.vip.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.dorritor.vip.AppHost;
import com.example.libnetwork.BaseNetworkAction;
import com.example.libnetwork.HttpRequest;
import com.example.libnetwork.HttpResponse;
import com.example.libnetwork.ResponseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    /** A caller of the library: asks the stand-in server at url, may hold a cached reply, notes what it hears. */
    static class ProbeAction extends BaseNetworkAction<HttpResponse> {
        final String url;
        final HttpResponse cache;
        /**
         * Counts doInBackground calls, so a test can prove that the cache strategy never touches
         * the network.
         */
        final AtomicInteger asked = new AtomicInteger();
        final List<String> heard = new ArrayList<>();

        ProbeAction(String url, HttpResponse cache) {
            super(RuntimeEnvironment.getApplication());
            this.url = url;
            this.cache = cache;
        }

        @Override
        public HttpResponse doInBackground() throws Exception {
            asked.incrementAndGet();
            ResponseBody body = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsCategory(url).execute().body();
            // A missing body is parsed as null instead of being read.
            return JSON.parseObject(body == null ? null : body.string(), HttpResponse.class);
        }

        @Override
        public void onSuccess(HttpResponse response) {
            // Labels the source by the response's cache flag, which the cached JSON in the test
            // sets to true.
            heard.add("success " + (response.isCache() ? "cache" : "network"));
        }

        @Override
        public void onError(HttpResponse response) {
            heard.add("error " + response.getErrno());
        }

        @Override
        public HttpResponse getCache() {
            return cache;
        }
    }

    @Test
    public void strategiesAnswerFromTheNetworkTheCacheOrBoth() {
        String url = method("category@news");
        // The "cache":true field is what makes onSuccess label this reply as cached.
        HttpResponse cached = JSON.parseObject("{\"success\":1,\"errno\":0,\"message\":\"\",\"cache\":true}", HttpResponse.class);
        ProbeAction network = new ProbeAction(url, cached), cache = new ProbeAction(url, cached);
        ProbeAction noCache = new ProbeAction(url, null), both = new ProbeAction(url, cached);

        network.request(HttpRequest.RequestStrategy.NETWORK);
        cache.request(HttpRequest.RequestStrategy.CACHE);
        // With CACHE but no cache to give, this caller is answered from the network instead.
        noCache.request(HttpRequest.RequestStrategy.CACHE);
        // The default strategy answers from the cache first and then from the network, in that
        // order.
        both.request();
        // Checked straight after request, before any wait, so the cached answer has already
        // arrived during the request call itself.
        assertEquals(Arrays.asList("success cache"), cache.heard);
        assertEquals(Arrays.asList("success cache"), both.heard);
        AppHost.waitFor(() -> network.heard.size() == 1 && noCache.heard.size() == 1 && both.heard.size() == 2);
        assertEquals(Arrays.asList("success network"), network.heard);
        assertEquals(Arrays.asList("success network"), noCache.heard);
        assertEquals(Arrays.asList("success cache", "success network"), both.heard);
        assertEquals(Arrays.asList("success cache"), cache.heard);
        // The cache-only caller never ran doInBackground.
        assertEquals(0, cache.asked.get());
    }

    @Test
    public void refusalsAndExceptionsGoToOnError() {
        ProbeAction refused = new ProbeAction(method("no@such"), null);
        ProbeAction broken = new ProbeAction(AppHost.server().baseUrl() + "missing", null); // 404: no body to parse
        refused.request(HttpRequest.RequestStrategy.NETWORK);
        broken.request(HttpRequest.RequestStrategy.NETWORK);
        AppHost.waitFor(() -> refused.heard.size() == 1 && broken.heard.size() == 1);
        // The server's refusal of an unknown method reaches onError with its errno 1002 unchanged.
        assertEquals(Arrays.asList("error 1002"), refused.heard);
        // With no body, the action builds no response, and the library reports
        // ResponseCode.DATA_EXCEPTION instead.
        assertEquals(Arrays.asList("error " + ResponseCode.DATA_EXCEPTION), broken.heard);
    }

    private static String method(String name) {
        AppHost.server();
        // For example, method("no@such") gives the engine's base query string followed by
        // "&method=no@such"; AppHost.server() runs first.
        return DorriTorHttpEngine.getInstance().getBaseQueryString(RuntimeEnvironment.getApplication()) + "&method=" + name;
    }
}
