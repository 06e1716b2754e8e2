/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.ralvalor.im.common.database.bean;

public class DisturbDb {
}
