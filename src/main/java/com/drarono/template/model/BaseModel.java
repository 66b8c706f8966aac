package com.drarono.template.model;

/**
 * Root of the template's data models.
 */
public class BaseModel {
}
