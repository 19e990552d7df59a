/*
 * Singleton user plugin that signs in through the WeChat open SDK. start() sets the started flag
 * and registers the app, which creates the shared IWXAPI on first use. login() sends an
 * authorization request with a random state, and onLogin passes the result on to PluginUser.
 * start() must run before login(), because login() uses api without creating it.
 */
package com.mirelor.wx;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uu.plugin.IUserProtocol;
import com.uu.plugin.PluginUser;
import com.uu.plugin.Plugins;

import java.security.SecureRandom;

public class WxPlugin implements IUserProtocol {

    private static WxPlugin sPlugin = new WxPlugin();
    public static WxPlugin getInstance() { return sPlugin; }

    private String loginState ="";
    private IWXAPI api = null;
    private boolean started = false;

    @Override
    public boolean start() {
        started = true;
        registerToWX();
        return true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void exit() {

    }

    @Override
    public void login() {
        // The random state is stored in loginState and sent with the request, and SecureRandom
        // makes the value hard to predict.
        loginState = "wechat_"+new SecureRandom().nextInt();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = loginState;
        // api is only assigned in registerToWX, which does nothing unless start() has set started.
        api.sendReq(req);
    }

    @Override
    public String getName() {
        return "wx";
    }

    public void registerToWX(){
        if(!started){
            return;
        }

        // The IWXAPI is created once and then reused, but registerApp is called again on every
        // call.
        if(null == api){
            api = WXAPIFactory.createWXAPI(Plugins.getAppContext(),"YOUR_WX_APP_ID",true);
        }

        api.registerApp("YOUR_WX_APP_ID");
    }

    public void onLogin(int code,String data)
    {
        // Forwards the code and data unchanged, with an empty string as the third argument.
        PluginUser.getInstance().onLogin(code,data,"");
    }
}
