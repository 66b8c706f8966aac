/*
 * Public-field response holder; every part is a String, and toString prints all five in
 * declaration order.
 */
package com.drarono.autoownershome.model;

public class IdentifyingCode{
 public String ID;
 public String Status;   
 public String Message;  
 public String Method;   
 public String Data;
@Override
public String toString() {
	return "IdentifyingCode [ID=" + ID + ", Status=" + Status + ", Message="
			+ Message + ", Method=" + Method + ", Data=" + Data + "]";
}
 
 }
