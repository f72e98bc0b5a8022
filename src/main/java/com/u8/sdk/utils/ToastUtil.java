/*
 * Shows short or long toasts from any thread. Text or a string resource is resolved, and the toast
 * is then shown directly on the main thread or posted to a main-looper Handler from other threads.
 * Null or empty messages are dropped silently.
 */
package com.u8.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.u8.sdk.U8SDK;

/**
 * Toast提示
 * 线程安全
 *
 */
public class ToastUtil {
	
	
	/**
	 * Only showToastInUiThread checks this flag; the other entry points ignore it.
	 */
	private static boolean isShow = true;
	

	public static void showShortToast(String message) {
		showCustomToast(U8SDK.getInstance().getContext(), message, Toast.LENGTH_SHORT);
	}
	/**
	 * The resource string is looked up on the calling thread, before any hop to the main thread.
	 */
	public static void showShortToast(int resId) {
		showCustomToast(U8SDK.getInstance().getContext(), resId, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String message) {
		showCustomToast(U8SDK.getInstance().getContext(), message, Toast.LENGTH_LONG);
	}
	public static void showLongToast(int resId) {
		showCustomToast(U8SDK.getInstance().getContext(), resId, Toast.LENGTH_LONG);
	}
	/**
	 * 在UI线程调用，参数(Activity类型Context)
	 * @param act
	 * @param msg
	 */
	public static void showToastInUiThread(final Activity act, final String msg) {
		if ( isShow && act != null ) {
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showCustomToast(act, msg);
				}
			});
			
		}
	}

	/**
	 * 默认提示
	 */
	private static void showCustomToast(Context context, String message) {
		showCustomToast(context, message, Toast.LENGTH_SHORT);
	}

	private static void showCustomToast(Context context, int id, int duration) {
		showCustomToast(context, context.getResources().getString(id), duration);
	}

	private static void showCustomToast(final Context context, final String msg, final int duration) {
		if (context == null) {
			return;
		}
		// A Toast needs a Looper thread, so calls from other threads are posted to the main
		// looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showToast(context, msg, duration);
		} else {
			new Handler(Looper.getMainLooper())
					.post(new Runnable() {
						@Override
						public void run() {
							showToast(context, msg, duration);
						}
					});
		}
	}

	/**
	 * Public, so callers that come in here skip the thread check and must already be on a Looper
	 * thread.
	 */
	public static void showToast(Context context, String message, int duration) {
		if (message == null || message.length() <= 0) {
			return;
		}
		Toast.makeText(context, message, duration).show();
	}

}
