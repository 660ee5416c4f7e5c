package com.midenix.store.util;

interface DiskCache {

	/** The file that holds the download of url. */
	String getPath(String url);

}
