// Stand-in for the yixia camera library (com.yixia.camera.UtilityAdapter): runs an FFmpeg command
// in its native code. There is no FFmpeg here: the command's plain work is done instead, the input
// file it names (after -i) is copied unchanged to the output path it names (its last quoted
// argument), and the result is success (0), or -1 when the copy fails.
package com.yixia.camera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class UtilityAdapter {

	public static int FFmpegRun(String logPath, String command) {
		int in = command.indexOf("-i \"") + 4;
		String input = command.substring(in, command.indexOf('"', in));
		int end = command.lastIndexOf('"');
		String output = command.substring(command.lastIndexOf('"', end - 1) + 1, end);
		try {
			Files.copy(Paths.get(input), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
