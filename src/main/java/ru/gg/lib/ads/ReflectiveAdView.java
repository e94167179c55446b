/*
 * Drives a Google banner ad view entirely through reflection, so it works with either the Play
 * Services ads library or the older AdMob SDK, whichever is on the classpath. The first
 * constructor call probes for the classes and caches them, their methods, the provider and one
 * shared request builder in static fields, which every later instance reuses. Each instance then
 * builds its own size and view. loadAd, the stop/pause and resume/load pairs and destroy forward
 * to the cached methods, and errors in those calls are printed rather than thrown.
 */
package ru.gg.lib.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveAdView
{
	/**
	 * Per-instance size object, resolved from adSizeName before the view is built on either path.
	 */
	private Object adSize;

	private ViewGroup adView;
	/**
	 * Set during the first successful probe and shared by all instances; every method branches on
	 * it.
	 */
	private static AdProvider provider;
	private static Class adViewClass;
	private static Class adRequestBuilderClass;
	private static Class adRequestClass;
	private static Class adSizeClass;
	private static Method loadAdMethod;
	private static Method pauseMethod;
	private static Method resumeMethod;
	private static Method destroyMethod;
	private static Method stopLoadingMethod;
	private static Method setAdSizeMethod;
	private static Method setAdUnitIdMethod;
	private static Method buildMethod;
	/**
	 * Created once during probing; on the Play Services path each loadAd call builds its request
	 * from this same builder.
	 */
	private static Object requestBuilder;

	public ReflectiveAdView(Activity activity, String adSizeName, String adUnitId)
		throws ClassNotFoundException,
		IllegalAccessException,
		InstantiationException,
		NoSuchFieldException,
		NoSuchMethodException,
		InvocationTargetException
	{
		// Probing runs only while adViewClass is still null, so later instances skip the class
		// lookups and reuse the cached results.
		if(adViewClass == null)
		{
			try //GPlayServices
			{
				adViewClass = Class.forName("com.google.android.gms.ads.AdView");
				adRequestClass = Class.forName("com.google.android.gms.ads.AdRequest");
				adRequestBuilderClass = Class.forName("com.google.android.gms.ads.AdRequest$Builder");
				buildMethod = adRequestBuilderClass.getMethod("build");
				// Calls the no-argument constructor, made accessible first so reflection can
				// invoke it.
				Constructor c = adRequestBuilderClass.getDeclaredConstructor();
				c.setAccessible(true);
				requestBuilder = c.newInstance();

				adSizeClass = Class.forName("com.google.android.gms.ads.AdSize");

				//AdView methods
				pauseMethod = adViewClass.getMethod("pause");
				resumeMethod = adViewClass.getMethod("resume");
				destroyMethod = adViewClass.getMethod("destroy");
				loadAdMethod = adViewClass.getMethod("loadAd", adRequestClass);
				setAdSizeMethod = adViewClass.getMethod("setAdSize", adSizeClass);
				setAdUnitIdMethod = adViewClass.getMethod("setAdUnitId", String.class);
				provider = AdProvider.GPS;
			}
			catch(ClassNotFoundException ce)
			{
				// Reached only when a Play Services class is missing, and before any of its
				// methods were cached. The older SDK has no pause, resume or setters, so those
				// stay null.
				try //AdMob sdk
				{
					adViewClass = Class.forName("com.google.ads.AdView");
					adRequestClass = Class.forName("com.google.ads.AdRequest");
					adSizeClass = Class.forName("com.google.ads.AdSize");

					//AdView methods
					stopLoadingMethod = adViewClass.getMethod("stopLoading");
					destroyMethod = adViewClass.getMethod("destroy");
					loadAdMethod = adViewClass.getMethod("loadAd", adRequestClass);

					provider = AdProvider.ADMOB;
				}
				catch(ClassNotFoundException e)
				{

				}
			}
		}

		// Thrown when neither SDK supplied all three classes; the empty catch above leaves them
		// null.
		if(adViewClass == null
			|| adRequestClass == null
			|| adSizeClass == null)
		{
			throw new ClassNotFoundException("AdView");
		}
		// A null or empty name falls back to the BANNER size.
		if(TextUtils.isEmpty(adSizeName))
		{
			adSizeName = "BANNER";
		}
		if(provider == AdProvider.ADMOB)
		{
			Field adSizeField = adSizeClass.getDeclaredField(adSizeName);
			// Reads a static AdSize field by name; for a static field the object passed to get is
			// ignored. An unknown name throws NoSuchFieldException to the caller.
			adSize = adSizeField.get(adSizeClass);
			// The older SDK takes the activity, size and unit id in a single constructor.
			Constructor<?> constructor = adViewClass.getConstructor(Activity.class, adSizeClass, String.class);
			adView = (ViewGroup) constructor.newInstance(activity, adSize, adUnitId);
		}
		else if(provider == AdProvider.GPS)
		{
			// Play Services uses a Context-only constructor and setters, so configureAdSize must
			// fill adSize before it is passed to setAdSize.
			configureAdSize(activity, adSizeName);
			Constructor<?> constructor = adViewClass.getConstructor(Context.class);
			adView = (ViewGroup) constructor.newInstance(activity);
			setAdSizeMethod.invoke(adView, adSize);
			setAdUnitIdMethod.invoke(adView, adUnitId);
		}
	}

	public void loadAd()
	{
		try
		{
			Object adRequest = null;
			// The older SDK gets a fresh request from its no-argument constructor; Play Services
			// builds one from the shared builder.
			if(provider == AdProvider.ADMOB)
			{
				adRequest = adRequestClass.newInstance();
			}
			else if(provider == AdProvider.GPS)
			{
				adRequest = buildMethod.invoke(requestBuilder);
			}
			loadAdMethod.invoke(adView, adRequest);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each provider caches just one of these two methods. With Play Services only pause runs; with
	 * the older SDK only stopLoading runs. The other call is skipped by its null check.
	 */
	public void stopAndPause()
	{
		stopLoading();
		pause();
	}

	/**
	 * With the older SDK resumeMethod is null, so this only sends a new request.
	 */
	public void resumeAndLoad()
	{
		resume();
		loadAd();
	}
	
	/**
	 * destroyMethod is looked up on both paths, so this reaches the SDK whichever provider was
	 * found.
	 */
	public void destroy()
	{
		destroyAd();
	}

	private void pause()
	{
		if(pauseMethod != null)
		{
			try
			{
				pauseMethod.invoke(adView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void resume()
	{
		if(resumeMethod != null)
		{
			try
			{
				resumeMethod.invoke(adView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void destroyAd()
	{
		try
		{
			destroyMethod.invoke(adView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the ad view's children but leaves the view itself attached.
	 */
	public void clearViews()
	{
		adView.removeAllViews();
	}
	
	public void removeFromParent()
	{
		// The view must already be attached, since getParent is cast and used directly.
		ViewGroup parent = (ViewGroup)adView.getParent();
		parent.removeView(adView);
	}
	
	public ViewGroup getAdView()
	{
		return adView;
	}
	
	public void stopLoading()
	{
		if(stopLoadingMethod != null)
		{
			try
			{
				stopLoadingMethod.invoke(adView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// On screens at least 360dp wide a 360x50 banner is used instead of the standard one
	private void configureAdSize(Context context, String adSizeName)
		throws IllegalAccessException,
		InstantiationException,
		NoSuchFieldException,
		NoSuchMethodException,
		InvocationTargetException
	{
		// Any other size name must match a static AdSize field, as on the AdMob path.
		if(TextUtils.equals(adSizeName, "BANNER"))
		{
			// Example: 1080 pixels at density 3.0 is 360dp and gets the 360x50 size. At 1079
			// pixels the truncated 359dp falls back to the standard BANNER field.
			int screenWidthDp = getScreenWidthDp(context);
			if(screenWidthDp >= 360)
			{
				// AdSize's (width, height) constructor builds the custom size.
				Constructor constructor = adSizeClass.getConstructor(int.class, int.class);
				adSize = constructor.newInstance(360, 50);
			}
			else
			{
				Field standardBannerField = adSizeClass.getDeclaredField(adSizeName);
				adSize = standardBannerField.get(adSizeClass);
			}
		}
		else
		{
			adSize = adSizeClass.getDeclaredField(adSizeName).get(adSizeClass);
		}
	}

	private int getScreenWidthDp(Context context)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Divides pixels by the density scale to get dp, truncating toward zero; for example 480
		// pixels at density 1.5 gives 320.
		return (int)(displayMetrics.widthPixels / displayMetrics.density);
	}
}
