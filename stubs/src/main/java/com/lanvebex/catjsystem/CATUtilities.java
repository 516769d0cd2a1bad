/*
 * Stand-in for the host's CATJSystem utilities (com.lanvebex.catjsystem), not the real framework.
 */
package com.lanvebex.catjsystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CATUtilities
{
	/**
	 * Lists <folder>/<dir>/*.<extension> in every folder of the path list, in name order.
	 * @return the files, or null when there are none.
	 */
	public static File[] searchFiles(String pathList, String dir, String extension)
	{
		if (pathList == null)
			return null;
		List<File> found = new ArrayList<>();
		for (String folder : pathList.split(File.pathSeparator))
		{
			File[] files = folder.isEmpty() ? null : new File(folder, dir).listFiles((d, name) -> name.endsWith("." + extension));
			if (files == null)
				continue;
			Arrays.sort(files);
			found.addAll(Arrays.asList(files));
		}
		return found.isEmpty() ? null : found.toArray(new File[0]);
	}
}
