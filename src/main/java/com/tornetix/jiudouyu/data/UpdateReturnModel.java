package com.tornetix.jiudouyu.data;

/**
 * Latest app version from the gateway: version, change log, download url and forceUpdate
 * ("1" = must update).
 */
public class UpdateReturnModel {

	String version;
	String log;
	String url;
	String forceUpdate;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
