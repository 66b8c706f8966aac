package com.drarono.template.commonlib.net.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

	/**
	 * Reads the stream to its end as text in the given encoding; a null stream gives null.
	 */
	public static String InputStream2String(InputStream in, String encoding) throws NetException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), encoding);
		} catch (IOException e) {
			throw new NetException(31, "read response ioexception", e);
		}
	}
}
