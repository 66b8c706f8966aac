/*
 * A Cancelable that also registers and unregisters other Cancelable tasks.
 */
package com.drarono.autoownershome;

import com.drarono.autoownershome.interfaces.Cancelable;

public interface TaskManager extends Cancelable {
    void addTask(Cancelable cancelable);
    void removeTask(Cancelable cancelable);
}
