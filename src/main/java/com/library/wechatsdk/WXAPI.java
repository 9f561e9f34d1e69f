package com.library.wechatsdk;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sharing. APP_ID is set in App.onCreate; WeChat's answer comes back to WXEntryActivity.
 */
public class WXAPI {

    public static String APP_ID;

    /** Longest side of the preview WeChat shows before the image is opened. */
    private static final int THUMB_SIZE = 150;

    /** Sends the bitmap to a WeChat chat as an image message. */
    public static void wxShareBitmap(Activity activity, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);

        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
