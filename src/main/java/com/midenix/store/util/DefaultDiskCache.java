package com.midenix.store.util;

import java.io.File;

/**
 * One file per url, named by the url's hash, on the SD card when it is mounted, else in the
 * internal cache folder.
 */
final class DefaultDiskCache implements DiskCache {

	public String getPath(String url) {
		File dir = new File(AppUtils.isSdCardMounted() ? AppUtils.externalCacheDir : AppUtils.internalCacheDir);
		dir.mkdirs();
		return new File(dir, String.valueOf(url.hashCode())).getPath();
	}

}
