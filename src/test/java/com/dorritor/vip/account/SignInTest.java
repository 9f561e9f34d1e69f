/*
 * Exercises SMS-code sign-in on the Mine tab's view pager, where page 0 holds the sign-in form and
 * page 1 the account. openMine makes sure the stub server is up, opens MainActivity on the Mine
 * tab, and keeps the controller, the pager and the fetch-code button in fields for the tests; type
 * sets an EditText by id. The tests check the code request and its count-down, the server's
 * wording for a wrong code, and a 503 reply, all through toasts and the button's state.
 */
package com.dorritor.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.library.base.utils.SharePreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** An SMS code, then sign-in with phone and code on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ViewPager mine;
    private TextView fetch;

    @Before
    public void openMine() {
        // Called only for its effect: the stub server is running before MainActivity is built and
        // starts its requests.
        AppHost.server();
        controller = AppHost.mainOnTab(R.id.tab_mine);
        main = controller.get();
        mine = main.findViewById(R.id.view_pager);
        fetch = main.findViewById(R.id.fetch_code);
    }

    @Test
    public void codeThenSignInShowsTheAccount() {
        assertEquals(0, mine.getCurrentItem());
        type(R.id.et_phone, "13900000001");
        fetch.performClick();
        AppHost.waitFor(() -> !fetch.isEnabled());
        // After a successful request the button disables itself and shows a 60-second count-down
        // on a second line.
        assertEquals("获取验证码\n60S", fetch.getText().toString());

        type(R.id.et_code, AppHost.server().smsCode("13900000001"));
        main.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> SharePreferencesUtils.getBoolean(Constants.LOGIN_STATUS, false));
        assertFalse(SharePreferencesUtils.getString(Constants.TOKEN, "").isEmpty());
        // The intent started by sign-in is fed back to the controller, which moves the pager to
        // page 1.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, mine.getCurrentItem());
        TextView nick = main.findViewById(R.id.nick_name);
        AppHost.waitFor(() -> nick.getText().toString().equals("用户0001"));
    }

    @Test
    public void emptyPhoneSendsNothingWrongCodeShowsTheServersWordAndTheCountdownEnds() {
        fetch.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AppHost.pass(Duration.ofSeconds(1)); // ButterKnife takes the next click only after a looper turn
        type(R.id.et_phone, "13900000002");
        fetch.performClick();
        AppHost.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // a request for the empty phone would have toasted the server's reply as well
        assertEquals(3, ShadowToast.shownToastCount());

        type(R.id.et_code, "wrong");
        main.findViewById(R.id.submit).performClick();
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharePreferencesUtils.getBoolean(Constants.LOGIN_STATUS, false));
        assertEquals(0, mine.getCurrentItem());

        // 30 seconds into the count-down the button is still disabled.
        AppHost.pass(Duration.ofSeconds(30));
        assertFalse(fetch.isEnabled());
        // After 61 seconds in all, the 60-second count-down has ended, and the button is enabled
        // with its original label.
        AppHost.pass(Duration.ofSeconds(31));
        assertTrue(fetch.isEnabled());
        assertEquals("获取验证码", fetch.getText().toString());
    }

    @Test
    public void aCodeRequestTheServerRefusesShowsItsWord() throws Exception {
        // a server that answers with 503 and its reason in the body
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every path with HTTP 503 and a JSON body, so the app has to show the body's
        // message field.
        busy.createContext("/", ex -> {
            byte[] body = "{\"success\":0,\"errno\":1503,\"message\":\"短信服务繁忙\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(503, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        busy.start();
        // Points the app at the busy server through the dorritor.host property. The finally block
        // restores the stub server's URL and stops the busy server even if an assertion fails.
        System.setProperty("dorritor.host", "http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        try {
            type(R.id.et_phone, "13900000010");
            fetch.performClick();
            AppHost.waitFor(() -> "短信服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
            // A refused request must not start the count-down.
            assertTrue(fetch.isEnabled());
        } finally {
            System.setProperty("dorritor.host", AppHost.server().baseUrl());
            busy.stop(0);
        }
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }
}
