/*
 * Reads a whole file into a byte array, or writes a byte array over a file. Problems give null or
 * an early return instead of an exception. Each method deletes the target file when an exception
 * is thrown while the stream is open.
 */
package com.landalia.shell.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils
{
	public static byte[] readBytes(String file)
	{
		if (file == null)
			return null;

		byte[] data = null;

		File aimFile = new File(file);
		if (!aimFile.exists())
			return null;

		// A missing or empty file gives null, never an empty array.
		int length = (int)aimFile.length();
		if (length <= 0)
			return null;

		data = new byte[length];
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(aimFile);
			// Only one read is made; if it returns fewer bytes than the length, the result is null
			// rather than a partial array.
			int realReadLen = fis.read(data);
			if (realReadLen != length)
				data = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			data = null;
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // a file that cannot be read is removed
            aimFile.delete();
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return data;
	}

	public static void writeBytes(String file, byte[] data)
	{
		if (file == null)
			return;

		if (data == null)
			return;

		// "/data/a.bin" gives parent "/data". A name with no slash, or one whose only slash is at
		// index 0, keeps "/".
		int index = file.lastIndexOf("/");
		String parent = "/";
		if (index > 0)
		{
			parent = file.substring(0, index);
		}

		File pfile = new File(parent);
		// If the parent directory is missing and cannot be made, nothing is written.
		if (!pfile.exists() && !pfile.mkdirs())
			return;

		File aimFile = new File(file);

		if (aimFile.exists())
			aimFile.delete();

		boolean result = true;
		try
		{
			aimFile.createNewFile();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			result = false;
		}
		if (!result)
			return;

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(aimFile);
			fos.write(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
			// a partly written file is removed
			aimFile.delete();
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
