/*
 * Turns an encrypted brand-list response into BrandModel objects. parseJsonToResult decrypts the
 * text, parses it as a collection of maps, and passes each map to convertToDraroNoBrandModel,
 * which copies the MasterID, Initial, CoverPhoto and Name entries into a new BrandModel. List
 * order follows the parsed collection's iteration order.
 */
package com.drarono.template.parser;

import com.drarono.template.commonlib.json.JsonParser;
import com.drarono.template.commonlib.json.JsonUtils;
import com.drarono.template.commonlib.net.helper.NetException;
import com.drarono.template.commonlib.utils.Decrypt;
import com.drarono.template.commonlib.utils.NetUtil;
import com.drarono.template.netlib.model.BrandModel;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * 品牌JSON解析
 */
public class MainBrandModelParser implements JsonParser<ArrayList<BrandModel>> {

    public final static String MASTERBRANDLIST = "MastBrandInfoOrderByPY";
    public final static String MASTERBRANDID = "bs_Id";
    public final static String MASTERBRANDNAME = "bs_Name";
    public final static String MASTERBRANDLOGO = "bs_logoPath";
    public final static String GROUPNAME = "GroupName";

    /**
     * These keys are the only ones the converter below reads.
     */
    public final static String DRARONO_MASTERBRANDID = "MasterID";
    public final static String DRARONO_MASTERBRANDNAME = "Name";
    public final static String DRARONO_GROUPNAME = "Initial";
    public final static String DRARONO_MASTERBRANDLOGO = "CoverPhoto";

    @Override
    public ArrayList<BrandModel> parseJsonToResult(String json) throws Exception {
        ArrayList<BrandModel> mLists = new ArrayList<BrandModel>();
        BrandModel tempBrandModel = null;
        // The parser receives this decrypted text, not the raw response.
        json = Decrypt.DESDecrypt(json);
        @SuppressWarnings("unchecked")
        Collection<Map<String, Object>> brandModels = (Collection<Map<String, Object>>) JsonUtils.parser(new StringReader(json));
        // A null parse result is reported as NetException code 33 instead of returning an empty
        // list.
        if (brandModels == null) {
            throw new NetException(33, "resultMap is null!");
        }
        for (Map<String, Object> resultMap : brandModels) {
            tempBrandModel = new BrandModel();
            convertToDraroNoBrandModel(resultMap, tempBrandModel);
            mLists.add(tempBrandModel);
        }
        return mLists;
    }

    private void convertToDraroNoBrandModel(Map<String, Object> resultMap, BrandModel tempBrandModel) {
        // String.valueOf turns a missing key into the text "null", passed to getValueOfInt with 0
        // as fallback.
        tempBrandModel.setMasterBrandId(NetUtil.getValueOfInt(String.valueOf(resultMap.get(DRARONO_MASTERBRANDID)), 0));
        tempBrandModel.setFirstLetter(String.valueOf(resultMap.get(DRARONO_GROUPNAME)));
        String imageUrl = String.valueOf(resultMap.get(DRARONO_MASTERBRANDLOGO));
        if (!NetUtil.isNull(imageUrl)) {
            // Replaces every "{0}", e.g. "logo_{0}.png" becomes "logo_3.png".
            imageUrl = imageUrl.replace("{0}", "3");
            tempBrandModel.setImageUrl(imageUrl);
        }
        // A missing Name likewise becomes the string "null".
        tempBrandModel.setMasterBrandName(String.valueOf(resultMap.get(DRARONO_MASTERBRANDNAME)));
    }
}
