/*
 * Small working replacement for the dex loader library (com.dexloader.core.util.JarInstaller),
 * not the real library. install copies every "*.jar" file directly in fromDir into toDir
 * (creating toDir, replacing files of the same name) and does nothing else. It returns false
 * when fromDir is not a directory or a copy failed.
 */
package com.dexloader.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class JarInstaller {
	private JarInstaller() {
	}

	public static boolean install(String fromDir, String toDir) {
		File[] files = new File(fromDir).listFiles();
		if (files == null) {
			return false;
		}
		File target = new File(toDir);
		if (!target.isDirectory() && !target.mkdirs()) {
			return false;
		}
		boolean ok = true;
		for (File file : files) {
			if (!file.isFile() || !file.getName().endsWith(".jar")) {
				continue;
			}
			try {
				Files.copy(file.toPath(), new File(target, file.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				ok = false;
			}
		}
		return ok;
	}
}
