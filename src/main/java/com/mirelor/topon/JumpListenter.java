/*
 * A one-method callback that ToponPlugin stores for the splash screen to call.
 */
package com.mirelor.topon;

public interface JumpListenter {
    void junpGameActivity();
}
