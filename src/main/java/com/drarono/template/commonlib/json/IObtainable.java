/*
 * Declares one method, recycle, which every implementing type must provide.
 */
package com.drarono.template.commonlib.json;

public interface IObtainable {
    void recycle();
}
