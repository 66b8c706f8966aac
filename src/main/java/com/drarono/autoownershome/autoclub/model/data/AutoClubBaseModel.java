package com.drarono.autoownershome.autoclub.model.data;

import java.io.Serializable;

/**
 * Holds no state; it only gives a subclass Serializable, with no serialVersionUID declared.
 */
public class AutoClubBaseModel implements Serializable{

}
