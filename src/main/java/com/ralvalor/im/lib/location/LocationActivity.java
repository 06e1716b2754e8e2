/*
 * Declares an empty class with no members and no superclass beyond Object.
 */
package com.ralvalor.im.lib.location;

public class LocationActivity {
}
