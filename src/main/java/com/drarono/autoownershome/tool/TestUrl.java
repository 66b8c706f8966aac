/*
 * Holds a public, non-final static endpoint string for the web API.
 */
package com.drarono.autoownershome.tool;

public class TestUrl {
    public static String test_url = "http://api.app.autoapp.example/webapi/api.ashx";
}
