/*
 * Stand-in for the dictation SDK's init callback: told the outcome of creating a recognizer.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
