/*
 * Forwards each lifecycle callback of an Android activity, by reflection, to a delegate object
 * whose class comes from PayServiceLoader, so the activity itself only logs and calls super.
 * invokeHull fetches that class on every call. It creates one delegate with the public no-argument
 * constructor on first use, keeps it in a field, and calls the declared method with the given name
 * and parameter types. Any failure is caught and printed in the calling callback, so a missing
 * class or method leaves the activity running without a delegate.
 */
package com.landalia.shell.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import com.landalia.shell.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PayActivityHullV5 extends Activity
{
	/**
	 * Null until a constructor call succeeds; after that the same delegate receives every later
	 * callback of this activity.
	 */
	private Object instance = null;

	/**
	 * A null clsParams and params pair selects and calls a no-argument method, because reflection
	 * treats null parameter-type and argument arrays as empty.
	 */
	private void invokeHull(String methodName, Class[] clsParams, Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		// If this returns null, the callback is skipped with no error and no delegate is created.
		Class dexPayActivityClass = PayServiceLoader.getInstance(PayActivityHullV5.this).getActivityClass();
		if (dexPayActivityClass != null)
		{
			if (instance == null)
			{
				// A missing public no-argument constructor throws NoSuchMethodException to the
				// caller. A failure inside newInstance is only printed and leaves instance null,
				// so the next callback tries again.
				Constructor c = dexPayActivityClass.getConstructor();
				try
				{
					instance = c.newInstance();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (instance != null)
			{
				// Finds only methods declared on that class itself, not inherited ones.
				// setAccessible lets non-public ones be called too.
				Method method = dexPayActivityClass.getDeclaredMethod(methodName, clsParams);
				method.setAccessible(true);
				method.invoke(instance, params);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.verbose("PayActivity onActivityResult");
		try
		{
			// The int arguments are boxed to Integer here and unboxed again by invoke to match
			// int.class.
			invokeHull("onActivityResult", new Class[] { int.class, int.class, Intent.class }, new Object[] { requestCode, resultCode, data });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * super is not called, so the back key only does what the delegate's onBackPressed does.
	 */
	public void onBackPressed()
	{
		LogUtil.verbose("PayActivity onBackPressed");
		try
		{
			invokeHull("onBackPressed", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		LogUtil.verbose("PayActivity onConfigurationChanged");
		try
		{
			invokeHull("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.verbose("PayActivity onCreate");

		super.onCreate(savedInstanceState);
		try
		{
			// setActivity is sent first, so the delegate already holds this activity when its own
			// onCreate runs.
			invokeHull("setActivity", new Class[] { Activity.class }, new Object[] { this });
			invokeHull("onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onDestroy()
	{
		super.onDestroy();
		LogUtil.verbose("PayActivity onDestroy");

		try
		{
			invokeHull("onDestroy", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onNewIntent(Intent intent)
	{
		LogUtil.verbose("PayActivity onNewIntent");
		super.onNewIntent(intent);
		try
		{
			invokeHull("onNewIntent", new Class[] { Intent.class }, new Object[] { intent });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onPause()
	{
		super.onPause();
		LogUtil.verbose("PayActivity onPause");

		try
		{
			invokeHull("onPause", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onRestart()
	{
		super.onRestart();
		LogUtil.verbose("PayActivity onRestart");

		try
		{
			invokeHull("onRestart", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		LogUtil.verbose("PayActivity onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
		try
		{
			invokeHull("onRestoreInstanceState", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onResume()
	{
		super.onResume();
		LogUtil.verbose("PayActivity onResume");

		try
		{
			invokeHull("onResume", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		LogUtil.verbose("PayActivity onSaveInstanceState");
		super.onSaveInstanceState(outState);
		try
		{
			// Runs after super has written the framework's state into outState, so the delegate
			// can add its own entries to the same bundle.
			invokeHull("onSaveInstanceState", new Class[] { Bundle.class }, new Object[] { outState });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onStart()
	{
		LogUtil.verbose("PayActivity onStart");
		super.onStart();
		try
		{
			invokeHull("onStart", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void onStop()
	{
		super.onStop();
		LogUtil.verbose("PayActivity onStop");
		try
		{
			invokeHull("onStop", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
