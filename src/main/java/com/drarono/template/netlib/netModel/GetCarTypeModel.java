/*
 * Declares an empty class that has no fields or methods.
 */
package com.drarono.template.netlib.netModel;

public class GetCarTypeModel {
	
}
