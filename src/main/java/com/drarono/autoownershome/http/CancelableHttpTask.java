/*
 * Cancelable work that also keeps the HTTP requests it issues.
 */
package com.drarono.autoownershome.http;

import org.apache.http.client.methods.HttpUriRequest;

public interface CancelableHttpTask extends Cancelable {

    void addRequest(HttpUriRequest httpUriRequest);

}
