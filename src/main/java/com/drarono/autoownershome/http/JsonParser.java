/*
 * Converts a JSON string into a typed result; may throw.
 */
package com.drarono.autoownershome.http;

public interface JsonParser<Result> {

    Result parseJsonToResult(String json)throws Exception;

}
