/*
 * Single-method contract for work that can be stopped.
 */
package com.drarono.autoownershome.interfaces;

/**
 * 可以取消
 */
public interface Cancelable {

    public void cancel();

}
