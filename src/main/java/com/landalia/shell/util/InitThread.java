/*
 * Background thread that copies all jars and checks their version, then calls
 * DeviceInfo.checkCoverInstall only if the shell jar passes isFileLegal, printing any exception.
 */
package com.landalia.shell.util;

import android.content.Context;

final class InitThread extends Thread {

	private final Context context;

	InitThread(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {

		try {

			JarFileUtils.copyAllJarsAndCheckVersion(context);

			if (JarFileUtils.isFileLegal(JarFileUtils.getShellJarFile(context))) {
				DeviceInfo.checkCoverInstall(context);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
