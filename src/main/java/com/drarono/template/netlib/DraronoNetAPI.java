/*
 * Sends the brand, series and car-type queries to one host and path; they differ only in queryid
 * and an added id parameter. Each method builds sorted parameters, runs the request into an
 * HTTPResponse, then replaces that response's content with the text returned by
 * Decrypt.DESDecrypt, so the content is only usable after that step. Only the brand query goes on
 * to parse the decrypted text into maps and wrap them in GetMainBrandModel.
 */
package com.drarono.template.netlib;

import com.drarono.template.commonlib.net.helper.HTTPResponse;
import com.drarono.template.commonlib.net.helper.HTTPUtility;
import com.drarono.template.commonlib.utils.Decrypt;
import com.drarono.template.netlib.netModel.GetMainBrandModel;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class DraronoNetAPI {
	private static DraronoNetAPI instance;

	/**
	 * Lazily creates the shared instance; synchronized so concurrent first calls cannot build two.
	 */
	public static synchronized DraronoNetAPI getInstance() {
		if (instance == null) {
			instance = new DraronoNetAPI();
		}
		return instance;
	}

	public GetMainBrandModel getDraronoBrandList() throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("queryid", String.valueOf(17));
		HTTPResponse.OauthParams oauthParams = new HTTPResponse.OauthParams(NetConstant.DRARONO_INTERFACE_URL,
				NetConstant.YICHEBRANDLIST, params, false, HTTPResponse.HttpMethod.GET);
		HTTPResponse resp = new HTTPResponse(oauthParams);
		HTTPUtility.doRequest(resp, "UTF-8", 0);
		// Decryption must come before parseResponseToCollectionMap, because the parser reads
		// mContent and would otherwise get the undecrypted body.
		resp.httpResponseResult.mContent = Decrypt.DESDecrypt(resp.httpResponseResult.mContent);
		// A null collection here makes the GetMainBrandModel constructor throw NetException.
		Collection<Map<String, Object>> brandModels = HTTPUtility.parseResponseToCollectionMap(resp);
		return new GetMainBrandModel(brandModels);
	}
	
	public void  getDraronoSerailsList(int masterBrandId) throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("queryid", String.valueOf(34));
		params.put("masterid", String.valueOf(masterBrandId));
		HTTPResponse.OauthParams oauthParams = new HTTPResponse.OauthParams(NetConstant.DRARONO_INTERFACE_URL,
				NetConstant.YICHEBRANDLIST, params, false, HTTPResponse.HttpMethod.GET);
		HTTPResponse resp = new HTTPResponse(oauthParams);
		HTTPUtility.doRequest(resp, "UTF-8", 0);
		resp.httpResponseResult.mContent = Decrypt.DESDecrypt(resp.httpResponseResult.mContent);
	}
	
	public void  getDraronoCarTypeList(int serialid) throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("queryid", String.valueOf(20));
		params.put("serialid", String.valueOf(serialid));
		HTTPResponse.OauthParams oauthParams = new HTTPResponse.OauthParams(NetConstant.DRARONO_INTERFACE_URL,
				NetConstant.YICHEBRANDLIST, params, false, HTTPResponse.HttpMethod.GET);
		HTTPResponse resp = new HTTPResponse(oauthParams);
		HTTPUtility.doRequest(resp, "UTF-8", 0);
		resp.httpResponseResult.mContent = Decrypt.DESDecrypt(resp.httpResponseResult.mContent);
	}
	
}
