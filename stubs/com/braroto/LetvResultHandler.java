// Stand-in for the LeTV SDK's result handler (com.braroto.LetvResultHandler): gets the response
// of a LetvHttpRequest, or null when the request failed.
package com.braroto;

import org.apache.http.HttpResponse;

public interface LetvResultHandler {

	public void handleResponse(HttpResponse response);
}
