/*
 * Sends a string body as an HTTP POST on a new background thread and only logs the outcome. The
 * caller gets no result, status or exception back, so success or failure can be seen only in the
 * "Tracking" debug log.
 */
package com.bridenia.sdk.ad.util;

import android.util.Log;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

	/**
	 * Returns right after starting the thread; the request may finish long after this method has
	 * returned.
	 */
	public static void httpPost(final String url,final String parameter) {
		new Thread(new Runnable(){
			String inurl="";
			String inparameter="";
			// Copies the URL and body into the Runnable's own fields and returns the Runnable, so
			// it can be set up inside the Thread constructor call.
			public Runnable setInurl(String inurl,String parameter){
				this.inurl=inurl;
				this.inparameter=parameter;
				return this;
			}
            public void run() {  
                try {  
                    HttpPost request = new HttpPost(inurl);
                    StringEntity se = new StringEntity(inparameter,"UTF-8");
                    request.setEntity(se);
                    HttpClient httpClient = new DefaultHttpClient();

					HttpResponse res;
					if (httpClient instanceof HttpClient) {
						// The request is executed through HttpInstrumentation.execute with a new
						// DefaultHttpClient for each call.
						res = HttpInstrumentation.execute((HttpClient) httpClient, request);
					} else {
						res = httpClient.execute(request);
					}
                    int reCode = res.getStatusLine().getStatusCode();  
                    String reStr = res.getStatusLine().getReasonPhrase();  
                    // Success needs both status 200 and a reason phrase that is exactly "OK"; a
                    // 200 whose phrase is "Ok" or empty is logged as a failure.
                    if (reCode==200 && "OK".equals(reStr)) {  
                    	 Log.d("Tracking", "request success"+inurl+inparameter);
                    }  
                    else {  Log.d("Tracking", "request false"+inurl+inparameter);
                    }  
                } catch (Exception e) {  
                	 // Any exception, network errors included, is logged and printed here and
                	 // never rethrown, so it does not reach the caller.
                	 Log.d("Tracking", "request false"+inurl+inparameter);
                    e.printStackTrace();  
                }  
            }  
        }.setInurl(url,parameter)).start();
    }
}
