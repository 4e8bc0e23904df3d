package com.dalrolix.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Stand-in for a part of the Android host: Robolectric runs no dex files, so the DexFile that ARouter
 * opens to list the app's classes (and find the route tables that arouter-compiler generated) answers
 * with the classes found under the directories of the JVM's class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

	@Implementation
	protected static String[] getClassNameList(Object cookie) {
		List<String> names = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File dir = new File(entry);
			if (dir.isDirectory()) {
				collect(dir, dir.getPath().length() + 1, names);
			}
		}
		return names.toArray(new String[0]);
	}

	private static void collect(File dir, int rootLength, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String path = file.getPath();
			if (file.isDirectory()) {
				collect(file, rootLength, names);
			} else if (path.endsWith(".class")) {
				names.add(path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.'));
			}
		}
	}
}
