/*
 * Generic contract for turning a string into a T and reporting failure as a ParseException.
 */
package com.drarono.autoownershome.parser1;

import java.text.ParseException;

public interface ParseAble<T> {
    T parse(String string) throws ParseException;
}
