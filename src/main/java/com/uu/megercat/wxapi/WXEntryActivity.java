/*
 * Receives WeChat's replies. onCreate lets the WeChat SDK read the launching intent and call onReq
 * or onResp here, then closes the screen. For a login reply, its error code and auth code go on to
 * WxPlugin; other replies are ignored.
 */
package com.uu.megercat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mirelor.wx.WxPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat answers here; its SDK requires this class name under the app's package. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).handleIntent(getIntent(), this);
        // Closes at once because there is nothing to show; handleIntent has already delivered the
        // reply by this point.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WxPlugin.getInstance().onLogin(resp.errCode, ((SendAuth.Resp) resp).code);
        }
    }
}
