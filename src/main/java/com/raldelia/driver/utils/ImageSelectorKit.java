/*
 * Lets an Activity pick one image through ACTION_GET_CONTENT and returns it as a local file path.
 * The caller creates the kit, calls show(), and must forward its own onActivityResult to this
 * object. Results with the file scheme are used where they are; any other URI is copied by
 * copyToCache into cache/image_selector. The path is then checked and given to OnFinish. A
 * cancelled pick returns silently, while an unreadable result shows a toast.
 */
package com.raldelia.driver.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选择一张图片：show() 打开系统图片选择，结果经 Activity 的 onActivityResult 交回本类，
 * 选中的图片复制到应用缓存目录后以文件路径回调 OnFinish
 */
public class ImageSelectorKit {

	/**
	 * 选择图片的请求码（调用方的其他请求码需与之不同）
	 */
	public static final int REQUEST_CODE_PICK_IMAGE = 0x1a01;

	/**
	 * Held for the kit's whole lifetime; it must be the same Activity that receives the pick
	 * result.
	 */
	private final Activity activity;
	private final OnFinish onFinish;

	public interface OnFinish {
		void onFinish(String path);
	}

	private ImageSelectorKit(Activity activity, OnFinish onFinish) {
		this.activity = activity;
		this.onFinish = onFinish;
	}

	public static ImageSelectorKit create(Activity activity, OnFinish onFinish) {
		return new ImageSelectorKit(activity, onFinish);
	}

	public void show() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// The result goes to the Activity, which has to pass it on to onActivityResult here.
			activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast("未找到可用的相册");
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes return early, so the Activity can pass every result
		// through without filtering.
		if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		String path;
		// A file-scheme URI already names a local file, so it is used without copying.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			path = copyToCache(uri);
		}
		// The isFile check also catches a file-scheme path whose file does not exist.
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			ToastUtil.showToast("图片读取失败");
			return;
		}
		if (onFinish != null) {
			onFinish.onFinish(path);
		}
	}

	/**
	 * 把 content:// 图片复制到缓存目录，返回文件路径；失败返回 null
	 */
	private String copyToCache(Uri uri) {
		ContentResolver resolver = activity.getContentResolver();
		String extension = null;
		// Example: "image/png" gives the extension "png"; a null or unknown type falls back to
		// "jpg".
		String mimeType = resolver.getType(uri);
		if (mimeType != null) {
			extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		}
		if (TextUtils.isEmpty(extension)) {
			extension = "jpg";
		}
		File dir = new File(activity.getCacheDir(), "image_selector");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		// Each copy is named from the current millisecond time, for example img_<millis>.png.
		File file = new File(dir, "img_" + System.currentTimeMillis() + "." + extension);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = resolver.openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException | SecurityException e) {
			MyLog.e("ImageSelectorKit", "copyToCache: " + e.getMessage());
			file.delete();
			return null;
		} finally {
			// Runs on every path, including the early return when the stream is null, so both
			// streams get closed.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Close errors are ignored because the result of the copy is already decided by this point.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
				// nothing more to do
			}
		}
	}
}
