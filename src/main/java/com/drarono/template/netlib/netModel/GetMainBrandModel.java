/*
 * Turns a decrypted brand response, already parsed into one map per brand, into a list of
 * BrandModel objects. The constructor walks the maps in iteration order and converts each through
 * the DRARONO_ key constants; the first group of key constants is not read here.
 */
package com.drarono.template.netlib.netModel;

import com.drarono.template.commonlib.net.helper.NetException;
import com.drarono.template.commonlib.utils.NetUtil;
import com.drarono.template.netlib.model.BrandModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetMainBrandModel {
	/** 拼音品牌列表 */
	public static final String MASTERBRANDLIST = "MastBrandInfoOrderByPY";
	/** 品牌id */
	public static final String MASTERBRANDID = "bs_Id";
	/** 品牌名字 */
	public static final String MASTERBRANDNAME = "bs_Name";
	/** 品牌图标 */
	public static final String MASTERBRANDLOGO = "bs_logoPath";
	/** 分组名称 */
	public static final String GROUPNAME = "GroupName";

	/** 品牌id */
	public static final String DRARONO_MASTERBRANDID = "MasterID";
	/** 品牌名字 */
	public static final String DRARONO_MASTERBRANDNAME = "Name";
	/** 品牌图标 */
	public static final String DRARONO_MASTERBRANDLOGO = "CoverPhoto";
	/** 分组名称 */
	public static final String DRARONO_GROUPNAME = "Initial";

	private List<BrandModel> mLists = new ArrayList<BrandModel>();

	/**
	 * A null collection fails with NetException code 33; an empty one leaves the list empty.
	 */
	public GetMainBrandModel(Collection<Map<String, Object>> brandModels) throws NetException {
		if (brandModels == null) {
			throw new NetException(33, "resultMap is null!");
		}

		Iterator<Map<String, Object>> it = brandModels.iterator();
		while (it.hasNext()) {
			BrandModel tempBrandModel = new BrandModel();
			convertToDraroNoBrandModel(it.next(), tempBrandModel);
			mLists.add(tempBrandModel);
		}
	}

	private void convertToDraroNoBrandModel(Map<String, Object> resultMap, BrandModel brandModel) {
		// A missing key gives the text "null" via String.valueOf, which is passed on with 0 as the
		// fallback id; the first letter likewise becomes the text "null", not a null reference.
		brandModel.setMasterBrandId(NetUtil.getValueOfInt(String.valueOf(resultMap.get(DRARONO_MASTERBRANDID)), 0));
		brandModel.setFirstLetter(String.valueOf(resultMap.get(DRARONO_GROUPNAME)));
		String imageUrl = String.valueOf(resultMap.get(DRARONO_MASTERBRANDLOGO));
		if (!NetUtil.isNull(imageUrl)) {
			// Every {0} in the logo path becomes 3 before storing; a logo failing NetUtil.isNull
			// leaves the image URL unset.
			imageUrl = imageUrl.replace("{0}", "3");
			brandModel.setImageUrl(imageUrl);
		}
		brandModel.setMasterBrandName(String.valueOf(resultMap.get(DRARONO_MASTERBRANDNAME)));
	}

	/**
	 * Returns the internal list itself, so callers that add or remove items change this object's
	 * contents.
	 */
	public List<BrandModel> getLists() {
		return mLists;
	}
}
