/*
 * Builds AdConversion objects through static overloads, each forwarding to a protected innerCreate
 * on the shared instance held in the protected, non-final field, so a subclass can replace that
 * instance to change what is built. The overloads take the conversion type either as the
 * ConversionType enum or as a free string, and the shorter ones pass a null strategy flag. Callers
 * then use the returned object themselves, for example calling noticeToPinyou to send it.
 */
package com.bridenia.sdk.ad.factories;

import android.content.Context;

import com.bridenia.sdk.ad.open.AdConversion;

public class AdConversionFactory {
	
	protected static AdConversionFactory instance = new AdConversionFactory();

	public static AdConversion createAdConversion(Context context, String adId, AdConversion.ConversionType type) {
		// The null flag is stored by the AdConversion constructor as an empty string.
		return instance.innerCreate(context, adId, type, null);
	}
	
	public static AdConversion createAdConversion(Context context, String adId, AdConversion.ConversionType type, String strategyFlag) {
		return instance.innerCreate(context, adId, type, strategyFlag);
	}
	
	protected AdConversion innerCreate(Context context, String adId, AdConversion.ConversionType type, String strategyFlag) {
		return new AdConversion(context, adId, type, strategyFlag);
	}
	
    public static AdConversion createAdConversion(Context context, String adId, String conversionType) {
        return instance.innerCreate(context, adId, conversionType, null);
    }
    
    public static AdConversion createAdConversion(Context context, String adId, String conversionType, String strategyFlag) {
        return instance.innerCreate(context, adId, conversionType, strategyFlag);
    }
    
    public static AdConversion createAdConversion(Context context, String adId, String conversionType, String strategyFlag, String orderNo) {
        AdConversion adconversion = instance.innerCreate(context, adId, conversionType, strategyFlag);
        // The order number is set after construction; sendToPy adds it to the request as "on" only
        // when it is non-null.
        adconversion.setOrderNo(orderNo);
        return adconversion;
    }
    
    protected AdConversion innerCreate(Context context, String adId, String conversionType, String strategyFlag) {
        return new AdConversion(context, adId, conversionType, strategyFlag);
    }
	
	/**
	 * Get current version name.
	 * 
	 * @return version name
	 */
	public static String getVersion() {
		// Same literal the SDK uses as its log tag and passes to f.a in the AdConversion
		// constructors.
		return "PYSDK_V1.3";
	}
}
