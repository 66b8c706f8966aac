/*
 * Holds a club's name, numeric id, logo and a can-talk flag through Set/Get pairs, and implements
 * Serializable so instances can be passed as serialized data.
 */
package com.drarono.autoownershome.autoclub.model.data;

import java.io.Serializable;

public class AutoClubMyTalkClubsModel implements Serializable {
	private String clubName;
	private int clubID;
	private boolean canTalk;
	private String clubLogo;

	public void SetClubName(String cn) {
		clubName = cn;
	}

	public void SetClubID(int ci) {
		clubID = ci;
	}

	public void SetClubLogo(String cl) {
		clubLogo = cl;
	}

	public void SetCanTalk(boolean can) {
		canTalk = can;
	}

	public String GetClubName() {
		return clubName;
	}

	public int GetClubID() {
		return clubID;
	}

	public String GetClubLogo() {
		return clubLogo;
	}

	public boolean GetCanTalk() {
		return canTalk;
	}
}
