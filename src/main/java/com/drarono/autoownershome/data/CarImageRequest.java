/*
 * Volley request that fetches a list of CarImage records. The body is read as text in the charset
 * named by the response headers, passed through Decrypt.DESDecrypt, and parsed by Gson as a JSON
 * array. A successful parse is handed to the listener along with cache data built from the
 * response headers. Any exception while decoding or parsing becomes a ParseError for the error
 * listener.
 */
package com.drarono.autoownershome.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.autoownershome.model.CarImage;
import com.drarono.template.commonlib.utils.Decrypt;

import java.util.List;
import java.util.Map;

public class CarImageRequest<T> extends Request<List<CarImage>> {
    private final Gson mGson = new Gson();
    private final Map<String, String> mHeaders;
    private final Response.Listener<List<CarImage>> mListener;

    public CarImageRequest(int method, String url, Map<String, String> mHeaders, Response.Listener<List<CarImage>> mListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mHeaders = mHeaders;
        this.mListener = mListener;
    }

    /**
     * Shorthand for a GET request with no custom headers.
     */
    public CarImageRequest(String url, Response.Listener<List<CarImage>> mListener, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, mListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers given to the constructor replace Volley's defaults outright; only a null map
        // falls back to them.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected void deliverResponse(List<CarImage> response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<List<CarImage>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String decryptJson = Decrypt.DESDecrypt(json);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CarImage objects rather than untyped maps.
            List<CarImage> list = mGson.fromJson(decryptJson, new TypeToken<List<CarImage>>() {
            }.getType());
            return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A failure in charset lookup, DESDecrypt or Gson parsing all lands here, so the
            // caller sees one error path.
            return Response.error(new ParseError(e));
        }
    }
}
