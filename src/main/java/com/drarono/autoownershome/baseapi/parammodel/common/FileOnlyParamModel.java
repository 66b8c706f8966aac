/*
 * Adds a single File reference to BaseParamModel, stored and returned unchanged with no existence
 * check.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

import java.io.File;

/**
 * 只带一个文件的参数模型
 */
public class FileOnlyParamModel extends BaseParamModel {

    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
