// Stand-in for the yixia camera library (com.yixia.camera.UtilityAdapter): runs an FFmpeg command
// in its native code. There is no FFmpeg here: the command is not run, no file is written, and
// the result is a failure (non-zero).
package com.yixia.camera;

public class UtilityAdapter {

	public static int FFmpegRun(String logPath, String command) {
		return -1;
	}
}
