/*
 * Fetches the brand list in one call: a process-wide instance builds a GET request to the shared
 * host and path with queryid 17, and HTTPUtility runs it with MainBrandModelParser turning the
 * reply into BrandModel objects.
 */
package com.drarono.template.netlib;

import com.drarono.template.commonlib.net.helper.HTTPResponse;
import com.drarono.template.commonlib.net.helper.HTTPUtility;
import com.drarono.template.netlib.model.BrandModel;
import com.drarono.template.parser.MainBrandModelParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DraronoAPI {
	private static DraronoAPI instance;

	/**
	 * Synchronized so two threads calling it first at the same moment cannot each create an
	 * instance.
	 */
	public static synchronized DraronoAPI getInstance() {
		if (instance == null) {
			instance = new DraronoAPI();
		}
		return instance;
	}

	public ArrayList<BrandModel> getDraronoBrandList() throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("queryid", String.valueOf(17));
		HTTPResponse.OauthParams oauthParams = new HTTPResponse.OauthParams(NetConstant.DRARONO_INTERFACE_URL,
				NetConstant.YICHEBRANDLIST, params, false, HTTPResponse.HttpMethod.GET);
		return HTTPUtility.doRequest(oauthParams, new MainBrandModelParser());
	}
}
