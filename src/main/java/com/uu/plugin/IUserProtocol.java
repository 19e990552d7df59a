/*
 * The account backend that PluginUser drives; WxPlugin is plugged in.
 */
package com.uu.plugin;

public interface IUserProtocol {
    boolean start();

    void stop();

    void exit();

    void login();

    String getName();
}
