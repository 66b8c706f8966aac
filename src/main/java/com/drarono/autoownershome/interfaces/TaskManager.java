/*
 * Registry of cancelable tasks that is itself Cancelable.
 */
package com.drarono.autoownershome.interfaces;

/**
 * 控件任务管理
 */
public interface TaskManager extends Cancelable {
    public void addTask(Cancelable task);

    public void removeTask(Cancelable task);
}
