/*
 * Downloads a resource zip over HTTP when the server reports a newer version, checks it by MD5,
 * and stores its file name in DexPreference so that later lookups switch from bundled assets to
 * the extracted files. handleUpdate keeps the update info in a static field, and downloadFile
 * later reads the check code from it, so handleUpdate must run before any download. The stored zip
 * name is the one switch that getHtmlDir, getResourceDir and openZipStream all branch on. After a
 * checked download, ZipInitializer.extractJars reopens the zip through openZipStream, which sees
 * the new file only because the name was stored first.
 */
package com.obdetix.download;

import com.obdetix.response.ResourceUpdateInfo;
import com.obdetix.util.CommonUtil;
import com.obdetix.util.FileNameUtil;
import com.obdetix.util.InputValidator;
import com.obdetix.log.Logger;
import com.obdetix.sdk.Session;
import com.obdetix.sdk.utils.DexPreference;
import com.obdetix.sdk.utils.SecurityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.Set;

public class ResourceDownloader {
	private static String logTag = ResourceDownloader.class.getSimpleName();
	/** 包名下的kingsoft目录 **/
	public static final String kingsoftDir = Session.getCurrentContext()
			.getFilesDir().getParent()
			+ File.separator
			+ "kingsoft";
	/** kingsoft目录下的common目录 **/
	public static final String commonDir = kingsoftDir + File.separator
			+ "common";
	/** kingsoft目录下的html目录 **/
	private static String htmlDir = kingsoftDir + File.separator + "html";
	/** kingsoft目录下的resource目录 **/
	private static String resourceDir = kingsoftDir + File.separator + "resource";
	/** 最近一次更新的信息 **/
	private static ResourceUpdateInfo currentInfo = null;
	/** 最近一次更新的zip包文件名 **/
	private static String zipFileName = null;
	/** 正在下载的URL **/
	private static Set<String> downloadingUrls = new HashSet<String>();

	public static String getHtmlDir() {
		// With no stored zip name this returns the bare relative name rather than the absolute
		// path under the download root.
		return isZipDownloaded() ? htmlDir : "html";
	}
	
	public static String getResourceDir(){
		return isZipDownloaded() ? resourceDir : "resource";
	}

	/**
	 * 打开sdk的zip包文件为数据流
	 * 
	 * @return 压缩包文件数据流
	 */
	public static InputStream openZipStream() {
		InputStream stream = null;
		// With no recorded download, this falls back to the zip bundled in the app assets; an
		// IOException is printed and null is returned.
		if (!isZipDownloaded()) {
			try {
				stream = Session.getCurrentContext().getResources().getAssets()
						.open("ksgamesdk.zip");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Otherwise it opens the recorded zip under the download root; if the name is recorded
			// but the file is gone, it returns null, so callers must handle a null stream.
			File destFile = new File(kingsoftDir + File.separator + DexPreference.getZipFileName());
			if (!destFile.exists()) {
				stream = null;
			} else {
				try {
					stream = new FileInputStream(destFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return stream;
	}

	/**
	 * 当前资源包是否已经下载成功
	 * 
	 * @return true为已经下载，false为没有下载
	 */
	private static boolean isZipDownloaded() {
		// A blank or whitespace-only stored name counts as not downloaded, which sends every
		// lookup back to the bundled assets.
		return !InputValidator.isWhitespaceOnly(DexPreference.getZipFileName());
	}

	/**
	 * 根据服务器返回的更新数据情况来判断是否需要进行新jar包的更新，如果需要，则进行zip包的下载。
	 * 
	 * @param result
	 *            服务器返回的资源包更新信息
	 */
	public static void handleUpdate(ResourceUpdateInfo result) {
		// The info is kept for downloadFile, which compares the MD5 of the downloaded file against
		// its check code.
		currentInfo = result;
		// compareVersions gives -1 only when the built-in version is lower. For example, "2.1.4"
		// against "2.2.0" differs at the second part (1 < 2), so the download starts; an equal or
		// older server version does nothing.
		if (CommonUtil.compareVersions("2.1.4",
				result.getServerVersion()) == -1) {
			// 新版本尝试后台下载
			downloadFile(result.getResUpdateUrl(), kingsoftDir);
		}
	}

	/**
	 * HTTP后台下载文件
	 * 
	 * @param urlPath
	 *            下载路径
	 * @param saveTo
	 *            下载保存路径
	 * @return 下载的文件名
	 */
	private static String downloadFile(String urlPath, String saveTo) {
		Logger.debug(logTag, "downloadByHttp",
				String.format("HTTP后台下载：url=%s,saveTo: %s", urlPath, saveTo));
		File saveFolder = new File(saveTo);
		String fileName = "";
		// If the target folder is missing and cannot be created, the method returns an empty name.
		if (!saveFolder.exists() && !saveFolder.mkdirs()) {
			Logger.warn(logTag, "downloadByHttp", "创建下载目录失败");
			return "";
		}

		fileName = FileNameUtil.getFileName(urlPath);
		// The name is taken from the URL, so a URL whose file name matches the recorded zip counts
		// as already downloaded.
		if(fileName.equals(DexPreference.getZipFileName())){
			Logger.debug(logTag, "downloadByHttp", "文件已下载");
			return "";
		}
		
		// This deletes the previously recorded zip before the new download. The preference still
		// names it until a new checksum passes, so openZipStream returns null in the meantime.
		// When no zip is recorded, the path points at the folder itself, and the isDirectory check
		// keeps the folder from being deleted.
		File lastDownloadFile = new File(saveTo + File.separator + DexPreference.getZipFileName());
		if(!lastDownloadFile.isDirectory()){
			lastDownloadFile.delete();
		}
		
		// Marks the URL as in progress within this process; every later exit path removes it again
		// so that the URL can be retried.
		if (downloadingUrls.contains(urlPath)) {
			Logger.debug(logTag, "downloadByHttp", "已经存在下载");
			return "";
		} else {
			downloadingUrls.add(urlPath);
		}

		InputStream inputStream = null;
		FileOutputStream fos = null;
		FileLock lock = null;
		// A separator is appended so that the join below works whether or not saveTo already ends
		// with one.
		if (!saveTo.endsWith(File.separator)) {
			saveTo += File.separator;
		}

		String path = saveTo + fileName;
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// The file is opened in append mode so that opening it does not wipe a file another
			// lock holder may be writing; truncation waits until the lock is held.
			fos = new FileOutputStream(file, true);
			// 判斷文件是否上鎖
			lock = fos.getChannel().tryLock();
			if (lock != null && lock.isValid()) {
				Logger.debug(logTag, "downloadByHttp", "获取下载文件锁成功");
				fos.getChannel().truncate(0);
				URL url = new URL(urlPath);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				Logger.debug(logTag, "downloadByHttp", "下载开始: " + path);
				inputStream = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int len = 0;
				// Copies the response in 4096-byte chunks until read returns -1 at the end of the
				// stream.
				while (-1 != (len = inputStream.read(buffer))) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				Logger.debug(logTag, "downloadByHttp", "下载成功: " + path);
				// Only a matching checksum records the name and starts extraction. The name is
				// stored before extractJars because openZipStream reads it to find the new zip.
				String md5 = SecurityUtil.getFileMD5(file);
				if (md5.equals(currentInfo.getCheckCode())) {
					zipFileName = fileName;
					DexPreference.setZipFileName(fileName);
					ZipInitializer.extractJars();
				} else {
					// On a mismatch the download is deleted and the recorded name is left
					// unchanged.
					Logger.debug(logTag, "VerifyMD5", "验证失败");
					file.delete();
				}
			} else {
				Logger.debug(logTag, "downloadByHttp", "下载文件已经被其他线程/进程锁定");
				// Another holder owns the file, so this call clears its URL mark and returns an
				// empty name.
				downloadingUrls.remove(urlPath);
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			// Any failure during the transfer deletes the partial file and makes the method return
			// an empty name.
			fileName = "";
		} finally {
			try {
				if (lock != null) {
					lock.release();
				}
				fos.close();
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		downloadingUrls.remove(urlPath);
		return fileName;
	}

}
