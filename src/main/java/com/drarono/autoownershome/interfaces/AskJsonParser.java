/*
 * Converts a JSON string into a typed result; may throw.
 */
package com.drarono.autoownershome.interfaces;

public interface AskJsonParser<Result> {

    Result parseJsonToResult(String json)throws Exception;

}
