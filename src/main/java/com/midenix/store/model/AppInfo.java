package com.midenix.store.model;

/**
 * One app of a store list, as the store server describes it. type 0 opens url, 1 opens
 * browserUrl, 2 downloads downloadUrl.
 */
public final class AppInfo {

	public String name;
	public String packageName;
	public String desc;
	public String iconUrl;
	public int type;
	public String url;
	public String browserUrl;
	public String downloadUrl;

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDesc() {
		return desc;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getBrowserUrl() {
		return browserUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

}
