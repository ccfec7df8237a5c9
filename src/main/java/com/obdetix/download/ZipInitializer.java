/*
 * Unpacks the current SDK zip, taken from assets or from the last checked download, into the
 * download root. Only if that succeeds does it install the extracted common folder into a jars
 * folder beside the app's files directory.
 */
package com.obdetix.download;

import com.dexloader.core.util.JarInstaller;
import com.obdetix.log.Logger;
import com.obdetix.sdk.Session;
import com.obdetix.util.ZipUtil;

import java.io.File;

public final class ZipInitializer {
	private static String jarDir = Session.getCurrentContext().getFilesDir()
			.getParent() + File.separator
			+ "ksgamesdk" + File.separator + "jars";

	/**
	 * 将sdk的zip包解压到kingsoft目录，成功后再处理common目录到jars目录
	 */
	public static void extractJars() {
		if (ZipUtil.unzip(ResourceDownloader.openZipStream(),
				ResourceDownloader.kingsoftDir)) {
			JarInstaller.install(ResourceDownloader.commonDir, jarDir);
			Logger.debug("InitCtrl", "releaseZip",
					ResourceDownloader.getHtmlDir());
		}

	}

}
