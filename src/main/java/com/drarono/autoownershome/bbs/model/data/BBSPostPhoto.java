/*
 * Holds the state of one photo picked for a new post: its source path, the path of an edited copy,
 * a rotation angle, an upload URL and an index.
 */
package com.drarono.autoownershome.bbs.model.data;

/**
 * 发表新帖的照片指向
 * 
 * 
 */
public class BBSPostPhoto
{
	private int		angle;
	private String	originalPath;
	private String	modifiedPath;

	private String	remoteUrl;

	private int 	index;
	
	public BBSPostPhoto(String originalPath)
	{
		this.originalPath = originalPath;
		// modifiedPath starts as an empty string, not null; remoteUrl stays null until it is set.
		this.modifiedPath = "";
	}

	public String getModifiedPath()
	{
		return modifiedPath;
	}

	public void setModifiedPath(String modifiedPath)
	{
		this.modifiedPath = modifiedPath;
	}

	public int getAngle()
	{
		return angle;
	}

	public void setAngle(int angle)
	{
		this.angle = angle;
	}
	
	/** 旋转图片 */
	public void setRotateAngle(int angle) 
	{
		// The reset runs before the add, so the stored angle can reach 360: from 270, adding 90
		// gives 360, and only the next call resets it to 0 and then adds, giving 90.
		if(this.angle >= 360)
		{
			this.angle = 0;
		}
		this.angle += angle;
	}

	public String getOriginalPath()
	{
		return originalPath;
	}

	public String getRemoteUrl()
	{
		return remoteUrl;
	}

	public void setRemoteUrl(String remoteUrl)
	{
		this.remoteUrl = remoteUrl;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
