package com.bridenia.sdk.ad.internal;

import com.bridenia.sdk.ad.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tracking请求
 */
public class TrackingRequest implements Serializable{

	private static final long serialVersionUID = -5691023006054852117L;
	//tracking 请求地址
	public String trackingUrl;
	//曝光时间
	public Date exposureTime;
	//解析时间占位符之后的url
	public String requestUrl = "";
	
	
	public TrackingRequest(String trackingUrl,Date exposureTime){
		
		this.trackingUrl = trackingUrl;
		this.exposureTime = exposureTime;
		if(StringUtils.isNotEmpty(trackingUrl)&&exposureTime!=null){
			
			if(trackingUrl.contains("%%TIMESTAMP%%")){
				requestUrl = trackingUrl.replace("%%TIMESTAMP%%",
						new SimpleDateFormat("yyyyMMddHHmmssSSS").format(exposureTime));
			}else{
				requestUrl = trackingUrl;
			}
		}		
	}
	
}
