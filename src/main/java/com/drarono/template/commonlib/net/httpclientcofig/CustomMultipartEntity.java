/*
 * Wraps the body's output so that each write is counted and reported to the listener, with the
 * running count first and the caller-given total second. Without a listener the body is written
 * unchanged.
 */
package com.drarono.template.commonlib.net.httpclientcofig;

import com.drarono.template.commonlib.net.helper.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that tells its ProgressListener how many bytes of totalSize have been written.
 */
public class CustomMultipartEntity extends MultipartEntity {

	private ProgressListener mListener;
	private long mTotalSize;

	public CustomMultipartEntity() {
	}

	public CustomMultipartEntity(ProgressListener listener, long totalSize) {
		mListener = listener;
		mTotalSize = totalSize;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		if (mListener == null) {
			super.writeTo(outstream);
			return;
		}
		// Both writes go straight to out, so an array write is reported once rather than through
		// FilterOutputStream's byte-by-byte write(int).
		super.writeTo(new FilterOutputStream(outstream) {
			// Starts at 0 on each writeTo; with a total of 2048, two 1024-byte writes report 1024
			// and then 2048.
			private long transferred;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				transferred += len;
				mListener.transferred(transferred, mTotalSize);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				mListener.transferred(transferred, mTotalSize);
			}
		});
	}
}
