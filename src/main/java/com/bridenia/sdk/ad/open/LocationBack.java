package com.bridenia.sdk.ad.open;

public interface LocationBack {
	
	/**
	 * get the latitude and longitude 
	 * @param latitude -Latitude of device
	 * @param longitude -Longitude of device
	 */
	public void callBack(double latitude, double longitude);

}
