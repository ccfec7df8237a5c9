/*
 * Loads localized string tables for Simplified Chinese, Traditional Chinese and English from XML
 * files into static maps keyed by string name. init fills all three maps at once, while each
 * getter fills only its own map on first use. Each map stays cached for later calls. Files come
 * from the bundled assets unless ResourceDownloader reports a resource directory other than
 * "resource", in which case they are read from that directory.
 */
package com.obdetix.resource;

import com.obdetix.download.ResourceDownloader;
import com.obdetix.log.Logger;
import com.obdetix.sdk.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;

public class KSString {
	private static final String TAG = KSString.class.getSimpleName();
	private static HashMap<String, String> zh_CN = null;
	private static HashMap<String, String> zh_TW = null;
	private static HashMap<String, String> en_US = null;

	public static void init() {
		Logger.debug(TAG, "init", "satrt read resource.");
		zh_CN = strResToHash("KS_zh_CN");
		zh_TW = strResToHash("KS_zh_TW");
		en_US = strResToHash("KS_en");
		Logger.debug(TAG, "init", "finish.");
	}

	/**
	 * Builds the map on first call when init has not run, then returns the same cached instance
	 * each time.
	 */
	public static HashMap<String, String> zh_CN() {
		if (null == zh_CN) {
			zh_CN = strResToHash("KS_zh_CN");
		}
		return zh_CN;
	}

	public static HashMap<String, String> zh_TW() {
		if (null == zh_TW) {
			zh_TW = strResToHash("KS_zh_TW");
		}
		return zh_TW;
	}

	public static HashMap<String, String> en_US() {
		if (null == en_US) {
			en_US = strResToHash("KS_en");
		}
		return en_US;
	}

	private static HashMap<String, String> strResToHash(String fileName) {
		HashMap<String, String> strsMap = new HashMap<String, String>();
		try {
			String root = "file:///android_asset/resource/string/" + fileName
					+ ".xml";
			// The asset path is used only when the download directory is exactly "resource"; any
			// other value points at a string folder under that directory.
			if (!ResourceDownloader.getResourceDir().equals("resource")) {
				root = "file://" + ResourceDownloader.getResourceDir() + "/string/"
						+ fileName + ".xml";
			}
			URI uri = URI.create(root);
			InputStream stream;
			if (!uri.getScheme().equals("file")) {
				java.net.URL url = uri.toURL();
				stream = url.openStream();
			} else {
				// Asset URIs are opened through the current activity's AssetManager with the
				// "/android_asset/" prefix removed, so "/android_asset/resource/string/KS_en.xml"
				// becomes "resource/string/KS_en.xml".
				if (uri.getPath().startsWith("/android_asset/")) {
					String assetName = uri.getPath().replace(
							"/android_asset/", "");
					stream = Session.getCurrentActivity().getAssets()
							.open(assetName);
				} else {
					stream = uri.toURL().openStream();
				}
			}
			InputStreamReader inputStreamReader = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line;

			// Line-based parsing of <string name="key">value</string> entries
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				if (line.indexOf("<string") < 0) {
					continue;
				}
				// Example: `<string name="ok">OK</string>` reduces to ` ok">OK`, which splits on
				// `">` into key "ok" and value "OK".
				line = line.replace("<string", "").replace("name=\"", "")
						.replace("</string>", "");
				String[] tmpStr = line.split("\">");
				String tmpKey = tmpStr[0].trim();
				String tmpValue = "";
				// A line with no `">` gives a key with an empty value, and a value containing `">`
				// splits into more than two parts and is also stored as empty.
				if (tmpStr.length == 2) {
					tmpValue = tmpStr[1].trim();
				}
				strsMap.put(tmpKey, tmpValue);
			}
			reader.close();
		} catch (IOException e) {
			Logger.debug(TAG, "init", fileName + " resource file is fail.");
			strsMap = new HashMap<String, String>();
		}
		return strsMap;
	}
}
