/*
 * Hosts the password-reset web page and reacts to its navigation. If the page reaches the exact
 * login URL, the host activity switches to the login fragment. If a URL carries the login token
 * prefix, the token is stored under "uid" and committed, user info is fetched, and the activity
 * shows the user info screen.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.Context;

import com.drarono.autoownershome.asyncontroller.AccountController;
import com.drarono.autoownershome.base.BaseWebViewFragment;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

public class ResetPwdFragment extends BaseWebViewFragment
{

    /**
     * Must be the hosting UserFragmentActivity. The login branch casts it without a null check, so
     * it must be set before the page can reach the login URL.
     */
    private Context mPrientContext;
    
    public void setPrientContext(Context context)
    {
        mPrientContext = context;
    }

    @Override
    public void onWebViewChangeUrl(String url)
    {
        String tokenString = "http://app.example/userauth/login.aspx?token=";
        String loginString = "http://login.example/AuthenService/login.aspx?returnUrl=http://app.example/userauth/&isUseHeaderFooterControl=true&isShowHeader=false&isShowFooter=false";

        // Exact string match, so a login URL with different or reordered query parameters does not
        // trigger the switch.
        if (loginString.equals(url))
        {
            ((UserFragmentActivity) mPrientContext).changeFragmentToLogin();
        }
        
        // The length check keeps substring within bounds for URLs shorter than the token prefix.
        if  (url.length() >= tokenString.length()){
        	
        	String subString = url.substring(0, tokenString.length());
        	if(tokenString.equals(subString))
        	{
        		// The token is the text after the prefix, saved and committed before the user info
        		// request that uses it.
        		String token = url.substring(tokenString.length());
        		PreferenceTool.put("uid", token);
        		PreferenceTool.commit();
        		AccountController.getUserInfo(this, null, token);
                if (mPrientContext != null)
                {
                    ((UserFragmentActivity) mPrientContext).changeToUserInfo();
                }
        	}
        }
    }

}
