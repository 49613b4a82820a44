/*
 * Path suffixes with a leading slash, meant to be appended to a base folder path.
 */
package com.zenririo.Utils;

public class Config {
	// Folders under the cache folder for downloaded zips and their extracted images.
	public static final String zipDownPath = "/zipdown";
	public static final String zipExtractPath = "/zipextract";
}
