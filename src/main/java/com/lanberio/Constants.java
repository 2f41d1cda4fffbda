/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanberio;

public class Constants {
}
