package com.drarono.template.commonlib.net.helper;

/**
 * Told how much of an upload has been written.
 */
public interface ProgressListener {
	void transferred(long transferred, long total);
}
