package com.drarono.autoownershome.tool.constant;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * The annotation for decorating url.
 * <p/>
 * If the value of target field is assigned to a certain url,then it identifies
 * that when dev mode is enabled, the url should be replaced by the string
 * returned by target annotation's 'url' method.
 * 
 * 
 */

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WhenDev {
    /**
     * Gets the url used in dev mode.
     * 
     * @return the url used in dev mode.
     */
    public String url();
}
