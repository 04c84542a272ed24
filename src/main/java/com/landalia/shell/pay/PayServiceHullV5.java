/*
 * Android service that passes its lifecycle calls by reflection to a service class and object held
 * by PayServiceLoader and returns their results. onCreate and onStartCommand first ask DeviceInfo
 * which package hosts the pay service class name. When another package hosts it, onCreate stops
 * early, while onStartCommand redirects the intent there and stops this service. Otherwise the
 * delegate receives this service through setService before its own onCreate. Failures are printed,
 * and the defaults are returned: a null binder, status 0 and false.
 */
package com.landalia.shell.pay;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import com.landalia.shell.util.ComponentNames;
import com.landalia.shell.util.DeviceInfo;
import com.landalia.shell.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayServiceHullV5 extends Service
{
	/**
	 * The delegate object comes ready-made from the loader rather than being built here. Null is
	 * returned when either the class or the object is missing.
	 */
	private Object invokeHull(String methodName, Class[] argsType, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		Object obj = null;
		Class dexPayServiceClass = PayServiceLoader.getInstance(PayServiceHullV5.this).getServiceClass();
		Object dexPayServiceObj = PayServiceLoader.getInstance(PayServiceHullV5.this).getServiceObject();
		if (dexPayServiceClass != null && dexPayServiceObj != null)
		{
			Method method = dexPayServiceClass.getDeclaredMethod(methodName, argsType);
			method.setAccessible(true);
			obj = method.invoke(dexPayServiceObj, args);
		}

		return obj;
	}

	public IBinder onBind(Intent intent)
	{
		LogUtil.verbose("PayService:onBind");
		IBinder obj = null;
		try
		{
			// 提供了一个IBinder对象给客户端用来访问PayService
			obj = (IBinder)invokeHull("onBind", new Class[] { Intent.class }, new Object[] { intent });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		LogUtil.verbose("PayService:onConfigurationChanged");

		super.onConfigurationChanged(newConfig);
		try
		{
			invokeHull("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onCreate()
	{
		LogUtil.verbose("PayService:onCreate");

		super.onCreate();
		String servicePkgName = null;
		String curPkgName = getPackageName();
		// A null package name means no other host was found, so this service handles the call
		// itself.
		servicePkgName = DeviceInfo.getServicePackage(PayServiceHullV5.this, ComponentNames.getPayServiceClassName());
		// another package hosts the service, so this one stays idle
		if (servicePkgName != null && !curPkgName.equalsIgnoreCase(servicePkgName))
		{
			LogUtil.verbose("PayService:onCreate return");

			return;
		}
		try
		{
			invokeHull("setService", new Class[] { Service.class }, new Object[] { this });
			invokeHull("onCreate", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onDestroy()
	{
		LogUtil.verbose("PayService:onDestroy");

		super.onDestroy();
		try
		{
			invokeHull("onDestroy", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId)
	{
		LogUtil.verbose("PayService:onStartCommand");

		int status = 0;
		String servicePkgName = null;
		String curPkgName = getPackageName();
		servicePkgName = DeviceInfo.getServicePackage(PayServiceHullV5.this, ComponentNames.getPayServiceClassName());
		// forward the start to the package that hosts the service
		if (servicePkgName != null && !curPkgName.equalsIgnoreCase(servicePkgName))
		{
			LogUtil.verbose("PayService:onStartCommand startService");
			// Points the same intent at the host package's service class, then ends this instance,
			// which returns status 0.
			intent.setClassName(servicePkgName, ComponentNames.getPayServiceClassName());
			startService(intent);
			stopSelf();
			return status;
		}

		try
		{
			// If invokeHull returns null, unboxing throws NullPointerException, which is caught
			// and leaves status at 0.
			status = (Integer)invokeHull("onStartCommand", new Class[] { Intent.class, int.class, int.class }, new Object[] { intent, flags, startId });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}

	public boolean onUnbind(Intent intent)
	{
		LogUtil.verbose("PayService:onUnbind");

		super.onUnbind(intent);
		boolean status = false;
		try
		{
			// The result of super.onUnbind is ignored. Only the delegate's answer is returned, and
			// a null from it gives false.
			status = (Boolean)invokeHull("onUnbind", new Class[] { Intent.class }, new Object[] { intent });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}
}
