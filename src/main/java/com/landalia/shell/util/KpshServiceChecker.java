/*
 * Calls PlatformLauncher.init or release only when this app's own package declares a matching
 * service. Both methods repeat the same scan and swallow any exception.
 */
package com.landalia.shell.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import com.kpsh.sdk.PlatformLauncher;

public final class KpshServiceChecker
{
	public static void initKpsh(Context context)
	{
		try
		{
			boolean hasService = false;
			ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
			if (services != null)
			{
				for (int i = 0; i < services.length; i++)
				{
					// A declared name matches when it is contained in the fixed class name, so an
					// exact name matches and so does a fragment such as "KpshService".
					if ("com.kpsh.sdk.KpshService".contains(services[i].name))
					{
						hasService = true;
						break;
					}
				}

			}

			if (hasService)
			{
				PlatformLauncher.init(context);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public static void releaseKpsh(Context context)
	{
		try
		{
			boolean hasService = false;
			ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
			if (services != null)
			{
				for (int i = 0; i < services.length; i++)
				{
					if ("com.kpsh.sdk.KpshService".contains(services[i].name))
					{
						hasService = true;
						break;
					}
				}

			}

			if (hasService)
			{
				PlatformLauncher.release(context);
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

}
