/*
 * Runs the launch screen. onCreate picks a storage folder, shows any picture a previous start
 * saved there, asks the server for the current splash picture through SplashPicCallback, and
 * starts a 2.5 second zoom from 1.0 to 1.15 driven by the two listener classes. downloadPic and
 * clearDirectory work on picDir and picPath for the callback side, so a picture fetched now is
 * only seen on a later start. onDestroy and the end of the animation share picShown to decide
 * whether TabActivity still opens.
 */
package com.valterel.Onejian;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.valterel.Bean.SplashPicBean;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Launcher: shows the splash picture with a slow zoom, then opens TabActivity. The picture the
 * server names is downloaded into picDir and shown from the next start on.
 */
public class SplashActivity extends AppCompatActivity {

	private ImageView splashImage;
	private ValueAnimator animator;
	/**
	 * Set when the splash is left before its animation ends, so the end does not open TabActivity.
	 */
	boolean picShown;
	File picDir;
	String picPath;
	SplashPicBean splashPicBean;

	/**
	 * Deletes everything inside dir; dir itself stays.
	 */
	static void clearDirectory(File dir) {
		// Null when dir doesn't exist or isn't a directory, in which case there is nothing to
		// delete.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A subdirectory is emptied first because File.delete fails on a directory that
				// still has entries.
				clearDirectory(file);
			}
			file.delete();
		}
	}

	/**
	 * Runs on a worker thread. The file is written beside path first, so a broken download never
	 * stands at path.
	 */
	void downloadPic(String path, String picUrl) {
		if (picUrl == null || picUrl.length() == 0) {
			return;
		}
		// For example, splash/splash.jpg is written as splash/splash.jpg.tmp and renamed only
		// after the whole body has arrived.
		File temp = new File(path + ".tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(picUrl).openConnection();
			// Ten-second limits on connecting and on each read keep a stalled download from tying
			// up the worker thread indefinitely.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			temp.renameTo(new File(path));
		} catch (Exception e) {
			// Any failure, including a bad URL or a timeout, drops the partial file and leaves an
			// earlier picture at path untouched.
			temp.delete();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void loadSplashPic() {
		new ApiClient(new SplashPicCallback(this)).get(10,
				"http://app.example/api/index.php", ApiClient.splashPicParams());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		File base = getExternalFilesDir(null);
		// External storage may be unavailable, in which case the app's internal files folder is
		// used.
		if (base == null) {
			base = getFilesDir();
		}
		picDir = new File(base, "splash");
		picPath = new File(picDir, "splash.jpg").getPath();

		splashImage = (ImageView) findViewById(R.id.splash_img);
		// A picture saved by an earlier start replaces the default one.
		Bitmap saved = BitmapFactory.decodeFile(picPath);
		if (saved != null) {
			splashImage.setImageBitmap(saved);
		}
		loadSplashPic();

		animator = ValueAnimator.ofFloat(1.0f, 1.15f);
		animator.setDuration(2500);
		animator.addUpdateListener(new SplashScaleListener(this, splashImage));
		animator.addListener(new SplashAnimatorListener(this, animator));
		animator.start();
	}

	@Override
	protected void onDestroy() {
		if (animator.isRunning()) {
			// Set before cancel, because cancelling a ValueAnimator also reports its end to the
			// listeners.
			picShown = true;
			animator.cancel();
		}
		super.onDestroy();
	}
}
