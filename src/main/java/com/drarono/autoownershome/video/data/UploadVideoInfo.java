/*
 * Plain bean for an uploaded video's record: id, Tid, remote URL, cover, title and status strings,
 * plus the local file path. It only holds values through getters and setters, with a toString that
 * prints all seven fields.
 */
package com.drarono.autoownershome.video.data;

/**
 * 上传视频的基本信息
 * 
 */
public class UploadVideoInfo {

	private String Id;
	private String Tid;
	private String VideoUrl;
	private String VideoCover;
	private String VideoTitle;
	private String Status;
	/**
	 * 视频的本地路径
	 * */
	private String localPath;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTid() {
		return Tid;
	}

	public void setTid(String tid) {
		Tid = tid;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getVideoCover() {
		return VideoCover;
	}

	public void setVideoCover(String videoCover) {
		VideoCover = videoCover;
	}

	public String getVideoTitle() {
		return VideoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		VideoTitle = videoTitle;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	@Override
	public String toString() {
		// Lists every field, including localPath, in declaration order.
		return "UploadVideoInfo [Id=" + Id + ", Tid=" + Tid + ", VideoUrl=" + VideoUrl + ", VideoCover=" + VideoCover + ", VideoTitle=" + VideoTitle
				+ ", Status=" + Status + ", localPath=" + localPath + "]";
	}

}
