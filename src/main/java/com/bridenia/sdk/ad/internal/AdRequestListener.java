/*
 * Callback pair for a received ad response and for a failed request.
 */
package com.bridenia.sdk.ad.internal;

interface AdRequestListener {

	void onResponseReciever(AdResponse adresponse);

	void responseFailed();
}
