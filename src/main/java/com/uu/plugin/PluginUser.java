/*
 * A shared user plugin: it forwards the game's login request to the protocol that was set, and
 * reports results back to the game.
 */
package com.uu.plugin;

public class PluginUser implements IPlugin {

    public static final int TYPE_USER = 1;

    private static PluginUser sPlugin = new PluginUser();
    public static PluginUser getInstance() { return sPlugin; }

    private IUserProtocol protocol;

    public void setProtocol(IUserProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public boolean initialize() {
        // Returns false when setProtocol has not been called yet.
        return protocol != null && protocol.start();
    }

    @Override
    public String getName() {
        return "user";
    }

    @Override
    public int getType() {
        return TYPE_USER;
    }

    // for game
    public void login() {
        protocol.login();
    }

    public void onLogin(int code, String data, String ext) {
        // Null values print as "null": code -4 with null data and an empty ext reaches the game as
        // "-4|null|".
        Plugins.sendToGame("onLogin", code + "|" + data + "|" + ext);
    }
}
