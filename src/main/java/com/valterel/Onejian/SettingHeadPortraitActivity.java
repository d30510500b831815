/*
 * Avatar editor: it shows the current icon from the "user_icon" extra and lets the user take or
 * pick a photo through PhotoPickerDialog. The photo is rotated upright, saved to the media store,
 * and its uri is handed to PhotoActivity with request code 11. The bytes PhotoActivity returns are
 * decoded into croppedBitmap and previewed. Save uploads them as Base64, or null if nothing was
 * chosen, with the user id and its encrypted form, behind a progress dialog that dismissProgress
 * closes.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valterel.View.PhotoPickerDialog;
import com.valterel.View.PhotoPickerListener;
import com.valterel.Util.ImageUtil;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

public class SettingHeadPortraitActivity extends AppCompatActivity implements
		View.OnClickListener, PhotoPickerListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView changeView;
	private TextView saveView;
	private SimpleDraweeView headImage;
	private PhotoPickerDialog pickerDialog;
	/**
	 * Rotated copy of the latest capture or pick; it is replaced each time.
	 */
	private Bitmap bitmap;
	private ProgressDialog progressDialog;

	/**
	 * Set only from PhotoActivity's result; while null, save uploads a null image.
	 */
	private Bitmap croppedBitmap;
	private String iconUrl;

	private void uploadHead(String userId,String sign,String image) {
		showProgress();

		ApiClient client = new ApiClient(new SettingPortraitCallback(this));
		String url = "http://app.example/api/index.php";
		// Request code 54 identifies the avatar upload for SettingPortraitCallback.
		client.post(54, url, ApiClient.userEditPicParams(image,userId,sign));
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.head_back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.head_title_tv);
		titleView.setText("修改图片");

		headImage = (SimpleDraweeView) findViewById(R.id.head_img);
		changeView = (TextView) findViewById(R.id.head_change);
		saveView = (TextView) findViewById(R.id.head_save);
		changeView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	private void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("\u8bf7\u6414\u7b49...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * The null check and reset let this run more than once without error.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 拍照
	 * */
	@Override
	public void onTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its photo to temp.jpg on external storage, which the request 1 branch
		// of onActivityResult reads back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		startActivityForResult(intent, 1);
	}

	/**
	 * 从相册中获取
	 * */
	@Override
	public void onPickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 2);
	}

	@Override
	public void onPickerCancel() {
		pickerDialog.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled result skips everything below, including the picker dismissal and the super
		// call.
		if (resultCode == RESULT_CANCELED) {
		} else {

			// 拍照
			if (requestCode == 1) {
				// Request 1 reads the image from the EXTRA_OUTPUT file, not from data, so this
				// branch runs even when data is null.
				File tempFile = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
				// A nonzero angle such as 90 rotates the decoded bitmap by that amount; 0 keeps it
				// as decoded.
				int degree = ImageUtil.readPictureDegree(tempFile.toString());
				 if (degree != 0) {
				bitmap = ImageUtil.rotateBitmap(ImageUtil.decodeFile(tempFile.toString()), degree);
				 } else {
				bitmap = ImageUtil.decodeFile(tempFile.toString());
				 }
				// Inserting into the media store gives a content uri to hand to PhotoActivity.
				Uri uri=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
				Intent beatifulIntent = new Intent();
				beatifulIntent.setData(uri);
				beatifulIntent.setClass(this, PhotoActivity.class);
				startActivityForResult(beatifulIntent, 11);
			}
			// Gallery picks and PhotoActivity results both come in data, so they are handled only
			// when it is present.
			if (data != null) {
				// 从相册中获取
				if (requestCode == 2) {
					File file = ImageUtil.getFileFromUri(this, data.getData());
					int degree = ImageUtil.readPictureDegree(file.toString());
					 if (degree != 0) {
					bitmap = ImageUtil.rotateBitmap(ImageUtil.decodeFile(file.toString()), degree);
					 } else {
					bitmap = ImageUtil.decodeFile(file.toString());
					 }
					Uri uri=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null));
					Intent beatifulIntent = new Intent();
					beatifulIntent.setData(uri);
					beatifulIntent.setClass(this, PhotoActivity.class);
					startActivityForResult(beatifulIntent, 11); 
				}
				
				if (requestCode == 11) {
					byte[] bis = data.getByteArrayExtra("bitmap");
					// The bytes come back under "bitmap"; if they cannot be decoded the result is
					// null and the preview stays unchanged.
					croppedBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bis, 0, bis.length);
					if(croppedBitmap != null){
						headImage.setImageBitmap(croppedBitmap);
					}
				}
			}

			 // Closes the picker after any result that was not cancelled.
			 if (pickerDialog != null) {
				 pickerDialog.cancel();
			 }
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_back_ib:
			finish();
			break;
		case R.id.head_change:
			pickerDialog.show();
			break;
		case R.id.head_save:
			if (croppedBitmap == null) {
				uploadHead(UserManager.getInstance()
						.getUserId(),UserManager.getInstance().encrypt(
										UserManager.getInstance()
												.getUserId()), null);
				return;
			}
			String imageData = ImageUtil.bitmapToBase64(croppedBitmap);
			uploadHead(UserManager.getInstance().getUserId(),UserManager.getInstance().encrypt(
							UserManager.getInstance().getUserId()), imageData);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_portrait);
		iconUrl = getIntent().getStringExtra("user_icon");
		pickerDialog = new PhotoPickerDialog(this);
		pickerDialog.setListener(this);
		initViews();
		// The "user_icon" extra must be present, since Uri.parse rejects null.
		headImage.setImageURI(Uri.parse(iconUrl));
		changeView.setBackgroundResource(R.drawable.change_pic);
	}
}
