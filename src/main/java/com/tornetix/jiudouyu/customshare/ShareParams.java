package com.tornetix.jiudouyu.customshare;

/**
 * Holds the values set before share(); all fields start as null.
 */
public class ShareParams {
	String shareTitle;
	String shareDesc;
	String shareURL;
	String imageURL;
	String imagePath;
}
