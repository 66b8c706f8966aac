/*
 * Fills a web login form's name and password fields with stored values once the page loads, then
 * clicks its login button through injected JavaScript; setUserIn must run before that.
 */
package com.drarono.autoownershome.module.user.fragment;

import com.drarono.autoownershome.base.BaseWebViewFragment;

import org.json.JSONObject;

public class ActivateFragment extends BaseWebViewFragment {

    private String mUserName;
    private String mUserPwd;

    public void setUserIn(String name,String pwd){
        mUserName = name;
        mUserPwd = pwd;
    }

    @Override
    public void onWebViewPageFinished() {
        // values are quoted as JS string literals so they cannot break out of the script
        mWebView.loadUrl("javascript:document.getElementById('txt_LoginName').value=" + JSONObject.quote(mUserName));
        mWebView.loadUrl("javascript:document.getElementById('txt_Password').value=" + JSONObject.quote(mUserPwd));
        // The click goes through the $ selector, so the loaded page must provide jQuery.
        mWebView.loadUrl("javascript:$('#btn_Login').trigger('click')");
    }
}
