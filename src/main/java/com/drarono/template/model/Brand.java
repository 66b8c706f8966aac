/*
 * Holds one brand's display fields as strings and exposes its initial as the group name through
 * Groupable, so a list of brands can be grouped by initial without a separate key.
 */
package com.drarono.template.model;

public class Brand extends BaseModel implements Groupable {

    /**
     * Starts non-null, unlike every other field here, which stays null until its setter runs.
     */
    private String Name = "";

    private String initial;

    private String coverPhoto;

    private String pv;
    
    private String MasterId;

	private String hotflag;
    
    private String hotPv;
    
    public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
    
    
    public String getMasterId() {
		return MasterId;
	}

	public void setMasterId(String masterId) {
		MasterId = masterId;
	}

	public void setHotflag(String hotflag) {
		this.hotflag = hotflag;
	}

	public String getHotflag() {
		return hotflag;
	}

	public void setHotPv(String hotPv) {
		this.hotPv = hotPv;
	}

	public String getHotPv() {
		return hotPv;
	}

	/**
	 * Groups by the initial field, so a brand whose initial was never set reports null.
	 */
	@Override
    public String getGroupName() {
        return initial;
    }

}
