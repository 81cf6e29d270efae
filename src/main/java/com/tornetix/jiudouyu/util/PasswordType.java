/*
 * Names the four password input kinds a caller can choose from.
 */
package com.tornetix.jiudouyu.util;

public enum PasswordType {
	NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
