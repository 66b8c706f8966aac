/*
 * Single-method contract for work that can be stopped.
 */
package com.drarono.autoownershome.http;

/**
 * 可以取消
 */
public interface Cancelable {

    void cancel();

}
