/*
 * Receives WeChat SDK callbacks. On creation and on each new intent it hands the intent to the
 * SDK, which calls back onReq or onResp. onResp turns the result code into a toast, broadcasts a
 * share action on success and closes the activity.
 */
package com.dorritor.vip.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.library.base.utils.LogUtils;
import com.library.wechatsdk.WXAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXAPI.APP_ID, false);
		api.registerApp(com.library.wechatsdk.WXAPI.APP_ID);

		try {
			// Exceptions from parsing the launching intent are logged rather than thrown.
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent return this newer intent, since the running activity is reused
		// rather than recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		Log.e(TAG, "刚进来完结");
        LogUtils.e("分享回调");
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "发送成功";
				// Only a successful result sends this broadcast, so receivers hear only about
				// completed sends.
				sendBroadcast(new Intent("com.dorritor.vip.share"));

				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "发送取消";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "发送被拒绝";
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = "不支持错误";
				break;
			// Any result code not listed above gets a generic message.
			default:
				result = "发送返回";
				break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();

		// Finishes after every result, so the activity only shows the toast and closes.
		finish();
	}

}
