/*
 * Cancelable work that also keeps the HTTP requests it issues.
 */
package com.drarono.autoownershome.interfaces;

import org.apache.http.client.methods.HttpUriRequest;

public interface CancelableHttpTask extends Cancelable {

    public void addRequest(HttpUriRequest httpUriRequest);

}
