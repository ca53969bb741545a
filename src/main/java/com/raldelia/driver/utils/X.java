/*
 * Static helpers that put an image into an ImageView from one of three sources: a URL loaded
 * through Glide, a local resource id, or a Base64 string decoded on the calling thread. Before
 * starting a Glide request for a URL, isDestroyed follows the view's context to its Activity and
 * checks whether that Activity is finishing or destroyed, so no load is started for a page that is
 * going away.
 */
package com.raldelia.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class X {

	private X() {
	}

	/**
	 * 加载网络图片，加载中和失败时显示 placeholder；地址为空时直接显示 placeholder
	 */
	public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
		if (imageView == null) {
			return;
		}
		// An empty or null URL first clears any Glide request on this view, so a late response
		// cannot overwrite the placeholder set next. Clearing is skipped for a dying activity, but
		// the placeholder is still set.
		if (TextUtils.isEmpty(url)) {
			if (!isDestroyed(imageView.getContext())) {
				Glide.with(imageView).clear(imageView);
			}
			imageView.setImageDrawable(placeholder);
			return;
		}
		// A real URL on a finishing or destroyed activity is dropped silently, and the view keeps
		// whatever it showed.
		if (isDestroyed(imageView.getContext())) {
			return;
		}
		// The same drawable serves as the image while loading and as the error image.
		// DiskCacheStrategy.ALL caches both the downloaded data and the resized result.
		RequestOptions options = new RequestOptions()
				.placeholder(placeholder)
				.error(placeholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(imageView).load(url).apply(options).into(imageView);
	}

	/**
	 * 显示本地资源图片
	 */
	public static void loadImage(ImageView imageView, int resId) {
		if (imageView == null) {
			return;
		}
		imageView.setImageResource(resId);
	}

	/**
	 * 显示 Base64 编码的图片（可带 data:image/...;base64, 前缀），解码失败时清空
	 */
	public static void loadImageWithBase64(ImageView imageView, String base64) {
		if (imageView == null) {
			return;
		}
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(base64)) {
			String data = base64;
			// Only the part after the first "base64," is decoded, so "data:image/png;base64,AAAA"
			// becomes "AAAA". A string without that marker is decoded as a whole.
			int comma = data.indexOf("base64,");
			if (comma >= 0) {
				data = data.substring(comma + "base64,".length());
			}
			// Base64.decode throws IllegalArgumentException on bad input, and that is logged.
			// BitmapFactory returns null for bytes it cannot read. Either failure leaves bitmap
			// null.
			try {
				byte[] bytes = Base64.decode(data, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IllegalArgumentException e) {
				MyLog.e("X", "loadImageWithBase64: " + e.getMessage());
			}
		}
		// A null bitmap, from empty input or a failed decode, clears the view.
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Walks the ContextWrapper chain down to the first Activity. A context with no Activity in its
	 * chain, such as the application context, counts as alive.
	 */
	private static boolean isDestroyed(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				return activity.isFinishing() || activity.isDestroyed();
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return false;
	}
}
