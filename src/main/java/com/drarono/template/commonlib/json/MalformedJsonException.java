/*
 * Reports malformed JSON as an IOException subtype that carries only a message.
 */
package com.drarono.template.commonlib.json;

import java.io.IOException;

public final class MalformedJsonException extends IOException {
    
    private static final long serialVersionUID = 1L;

    public MalformedJsonException(String message) {
      super(message);
    }
}
