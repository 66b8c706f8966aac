/*
 * Keeps one video's status, id, Tid, title, URL and cover as plain fields behind Set/Get pairs,
 * with a capitalised key constant for each. Ints default to 0 and strings to null until set.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubDetailsVideoModel {

	public final String Status = "Status";
	public final String VideoUrl = "VideoUrl";
	public final String ID = "Id";
	public final String VideoTitle = "VideoTitle";
	public final String Tid = "Tid";
	public final String VideoCover = "VideoCover";
	
	private int status;
	private String videoUrl;
	private int Id;
	private String videoTitle;
	private int tId;
	private String videoCover;
			
	public void SetStatus(int status){
		this.status = status;
	}
	public void SetVideoUrl(String videoUrl){
		this.videoUrl = videoUrl;
	}
	public void SetID(int Id){
		this.Id = Id;
	}
	public void SetVideoTitle(String videoTitle){
		this.videoTitle = videoTitle;
	}
	/**
	 * The Tid accessors are spelt SetTID and GetTID here, not SetTId and GetTId as in the photo
	 * model.
	 */
	public void SetTID(int tId){
		this.tId = tId;
	}
	public void SetVideoCover(String videoCover){
		this.videoCover = videoCover;
	}
	
	
	public int GetStatus(){
		return status;
	}
	public String GetVideoUrl(){
		return videoUrl;
	}
	public int GetID(){
		return Id;
	}
	public String GetVideoTitle(){
		return videoTitle;
	}
	public int GetTID(){
		return tId;
	}
	public String GetVideoCover(){
		return videoCover;
	}
}
