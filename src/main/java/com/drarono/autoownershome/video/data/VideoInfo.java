/*
 * Serializable bean describing one local video: file path, display time text, duration, derived
 * paths for an upload-ready copy and a clipped copy, a thumbnail path and a type code. Being
 * Serializable is what allows VideoListActivity to put a whole instance into an Intent extra for
 * the confirm screen.
 */
package com.drarono.autoownershome.video.data;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	/**
	 * Kept fixed so serialized instances sent between screens stay readable by the same class.
	 */
	private static final long serialVersionUID = 1L;

	private String videoPhotoPath;
	/**
	 * 视频文件的真实路径
	 * */
	private String path;
	/**
	 * 视频文件的缩略时间
	 * */
	private String time;
	/**
	 * 视频文件的时间长度
	 * */
	private long duration;
	/**
	 * 视频文件修改成可以上传到服务器的路径
	 * */
	private String fixedPath;
	/**
	 * 视频文件裁剪后的路径
	 * */
	private String clipedPath;

	/**
	 * 视频文件类型
	 * */
	private int videoType = 0;
	
	public String getVideoPhotoPath() {
		return videoPhotoPath;
	}

	public void setVideoPhotoPath(String videoPhotoPath) {
		this.videoPhotoPath = videoPhotoPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTime() {
		return time;
	}
	
	public int getVideoType() {
	    return videoType;
	}

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setTime(String time) {
		this.time = time;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getFixedPath() {
		return fixedPath;
	}

	public void setFixedPath(String fixedPath) {
		this.fixedPath = fixedPath;
	}

	public String getClipedPath() {
		return clipedPath;
	}

	public void setClipedPath(String clipedPath) {
		this.clipedPath = clipedPath;
	}

	/**
	 * Resets the paths, duration and type to empty values; time is not touched here.
	 */
	private void clean() {
		setClipedPath(null);
		setDuration(0);
		setFixedPath(null);
		setPath(null);
		setVideoPhotoPath(null);
		setVideoType(0);
	}
	
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the path, time, duration and the two derived paths; videoPhotoPath and videoType
        // are not included.
        sb.append("VideoInfo {").append("[path=").append(path)
			.append("][time=").append(time)
			.append("][duration=").append(duration)
			.append("][fixedPath=").append(fixedPath)
			.append("][clipedPath=").append(clipedPath)
			.append("]}");
        return sb.toString();
	}
}
