/*
 * Hosts the account registration web page and watches the URLs it navigates to. When the page
 * loads, JavaScript hides the page's header. On the licence page, the title bar's back button is
 * rewired to step back through web history first. When a URL with the login token prefix appears,
 * the token is saved under "uid", user info is fetched, and the host activity is told to show the
 * user info screen.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.asyncontroller.AccountController;
import com.drarono.autoownershome.base.BaseWebViewFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

public class RegisterFragment extends BaseWebViewFragment
{
    /**
     * Must be the hosting UserFragmentActivity, because it is cast to that type before back() and
     * changeToUserInfo() are called.
     */
    private Context mPrientContext;
    private TitleView mPrientTitleView;

    public void setPrientTitleView(TitleView titleView)
    {
        mPrientTitleView = titleView;
    }

    public void setPrientContext(Context context)
    {
        mPrientContext = context;
    }
    
    @Override
    public void onWebViewPageFinished(){
    	// Uses jQuery's $ from the loaded page to hide its header element after every page finish.
    	mWebView.loadUrl("javascript:$('header').css('display', 'none')");
    }

    @Override
    public void onWebViewChangeUrl(String url)
    {
        String tokenString = "http://app.example/userauth/login.aspx?token=";
        String agreementString = "http://account.example/AuthenService/register/Licence.aspx";

        // Exact match only, so the licence URL with any extra query text does not rewire the back
        // button.
        if (agreementString.equals(url))
        {
            if (mPrientTitleView == null)
                return;

            mPrientTitleView.setLeftImgBtnClickEvent(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Web history is consumed first; only when none is left is the host activity's
                    // back() called.
                    if (mWebView.canGoBack())
                    {
                        mWebView.goBack();
                    } else if (mPrientContext != null)
                    {
                        ((UserFragmentActivity) mPrientContext).back();
                    }
                }
            });
        }

        // The length check keeps substring from throwing StringIndexOutOfBoundsException on URLs
        // shorter than the prefix.
        if  (url.length() >= tokenString.length()){
        	
        	 // This analytics event fires for every URL at least as long as the prefix, before the
        	 // prefix itself is compared.
        	 MobclickAgent.onEvent(getActivity(), "my-account-register-sub-click");
        	 
        	String subString = url.substring(0, tokenString.length());
        	if(tokenString.equals(subString))
        	{
        		// Everything after the prefix is the token; for example, the prefix followed by
        		// "abc" stores "abc".
        		String token = url.substring(tokenString.length());
        		PreferenceTool.put("uid", token);
        		// Committed before getUserInfo, so the saved token is already in preferences when
        		// the user info request runs.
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
