/*
 * What every registered plugin reports: whether it started, plus its name and type.
 */
package com.uu.plugin;

public interface IPlugin {
    boolean initialize();

    String getName();

    int getType();
}
