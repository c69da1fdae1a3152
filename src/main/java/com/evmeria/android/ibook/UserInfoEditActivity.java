/*
 * Lets the user set a nickname and a profile picture. The picture path runs from a chooser dialog
 * to the gallery (request 1) or to the camera, which writes into headImagePath (request 2). Either
 * result goes to a crop screen (request 3), and the cropped bitmap is saved to headImagePath as a
 * JPEG, read back and shown. A nickname is saved by posting it to the server with a
 * SetNicknameCallback. Public static wrappers let the listener, callback, thread and handler
 * classes reach private fields and methods. Those helpers report back through uiHandler. The
 * register entry mode shows a hint and ends the flow at BabyRegisterActivity.
 */
package com.evmeria.android.ibook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.AccountConstants;
import com.evmeria.android.ilisten.UploadUrlFetchThread;
import com.evmeria.android.ilisten.AvatarImageCallback;
import com.evmeria.android.ilisten.AvatarSourceDialogListener;
import com.evmeria.android.ilisten.AvatarUploadRunnable;
import com.evmeria.android.ilisten.HeaderInfoCallback;
import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.android.ilisten.PreferenceStore;
import com.evmeria.android.ilisten.SetNicknameCallback;
import com.evmeria.android.ilisten.UserInfoEditHandler;
import com.evmeria.roid.ibok.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {

	private ImageView headImage, cleanButton;
	private EditText nickEdit;
	private Button saveButton;
	/**
	 * Base codes of the requests that report to uiHandler: base + 111 on success, base + 222 on a
	 * refusal, base + 333 on a network failure; 104 itself comes when the profile reload is answered.
	 * These fields are not read; the workers use the numbers. (The picture requests to other
	 * screens use 1, 2 and 3.)
	 */
	private final int msgSetNickname = 101, msgUploadAvatar = 102,
			msgFetchUploadUrl = 103, msgProfileReloaded = 104;
	/**
	 * One file serves three steps: the camera writes into it, the crop result overwrites it, and
	 * decodeBitmap reads it back.
	 */
	private final String headImagePath = Constant.CACHEDIR_IMG
			+ "headImage.jpg";
	/**
	 * Empty until setUploadUrl is called by a class outside this activity.
	 */
	private String uploadUrl = "";// 头像上传地址
	/**
	 * Null until a crop returns a bitmap; afterwards it holds the image decoded from
	 * headImagePath.
	 */
	private Bitmap headBitmap = null;
	/**
	 * Taken from the launching intent; it stays empty or null when the extra is absent.
	 */
	private String entryMode = "";
	/**
	 * Static, so it outlives this instance; only finishRegistrationFlow sets it, and only when the
	 * entry mode is not register.
	 */
	public static boolean profileCompleted = false;
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new UserInfoEditHandler(this);

	/**
	 * These static accessors and the For wrappers below are how the helper classes reach this
	 * instance's private state.
	 */
	public static ImageView getHeadImage(UserInfoEditActivity activity) {
		return activity.headImage;
	}

	public static String getHeadImagePath(UserInfoEditActivity activity) {
		return activity.headImagePath;
	}

	public static void setUploadUrl(UserInfoEditActivity activity, String uploadUrl) {
		activity.uploadUrl = uploadUrl;
	}

	public static String getUploadUrl(UserInfoEditActivity activity) {
		return activity.uploadUrl;
	}

	public static Bitmap getHeadBitmap(UserInfoEditActivity activity) {
		return activity.headBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, because initViews picks its branch from it.
		this.entryMode = getIntent().getStringExtra(AccountConstants.KEY_ENTRY_MODE);
		setContentView(R.layout.user_info_edit_layout);
		initViews();
	}

	private void initViews() {
		cleanButton = (ImageView) findViewById(R.id.user_clean);
		headImage = (ImageView) findViewById(R.id.head_img);
		nickEdit = (EditText) findViewById(R.id.user_nick);
		saveButton = (Button) findViewById(R.id.save_btn);
		findViewById(R.id.back_tv).setOnClickListener(this);
		findViewById(R.id.photo_take).setOnClickListener(this);
		headImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		loadHeadImage(headImage);
		// The isEmpty check covers a null extra before equals is called.
		if (!StringUtils.isEmpty(entryMode)
				&& entryMode.equals(AccountConstants.ENTRY_MODE_REGISTER)) {
			findViewById(R.id.msg).setVisibility(View.VISIBLE);
		} else {
			// 隐藏上方说明提示
			findViewById(R.id.msg).setVisibility(View.GONE);
			// 设置昵称,及光标位置
			nickEdit.setText(PreferenceStore.getString("user_nick", ""));
			// The cursor goes to the trimmed length, so for a stored "Tom  " with two trailing
			// spaces it lands at 3, before the spaces.
			int cursorPos = nickEdit.getText().toString().trim().length();
			nickEdit.setSelection(cursorPos);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.head_img:
			showPhotoChooser();
			break;
		case R.id.photo_take:
			showPhotoChooser();
			break;
		case R.id.save_btn:
			// saveNickname is handed the trimmed text, but its validity check re-reads the field
			// itself.
			saveNickname(nickEdit.getText().toString().trim());
			break;
		case R.id.user_clean:
			nickEdit.getText().clear();
			break;
		}
	}

	/**
	 * Counts characters after trimming: "ab" fails, "abc" passes, and 17 characters fail.
	 */
	private boolean isNicknameValid() {
		String nickname = nickEdit.getText().toString().trim();
		return nickname != null && nickname.length() >= 3
				&& nickname.length() <= 16;
	}

	private void showPhotoChooser() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(R.array.getpic_mothod,
				new AvatarSourceDialogListener(this));
		builder.show();
	}

	/**
	 * Public static so the chooser's listener can start a private pick method.
	 */
	public static void openGalleryFor(UserInfoEditActivity activity) {
		activity.startGalleryPick();
	}

	private void startGalleryPick() {
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		Log.d("save_btn", "---------从本地获取图片8---------");
		// Checking for a handler first avoids the ActivityNotFoundException that
		// startActivityForResult throws when no app matches.
		List<ResolveInfo> galleries = pm.queryIntentActivities(intent, 0);
		if (galleries != null && galleries.size() != 0) {
			startActivityForResult(intent, 1);
		} else {
			showMessageDialog("提示", "您本地没有安装相册");
		}
	}

	public static void openCameraFor(UserInfoEditActivity activity) {
		activity.startCameraCapture();
	}

	private void startCameraCapture() {
		Log.d("save_btn", "---------从本地获取图片9---------");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, the camera writes the full image to the file instead of returning it,
		// so case 2 crops that file rather than reading the intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(headImagePath)));
		Log.d("save_btn", "---------从本地获取图片10---------");
		List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(
				intent, 0);
		Log.d("save_btn", "---------从本地获取图片11---------");
		if (cameras != null && cameras.size() != 0) {
			Log.d("save_btn", "---------从本地获取图片12---------");
			startActivityForResult(intent, 2);
		} else {
			showMessageDialog("提示", "您本地没有安装照相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or crop does nothing.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 1:
				if (data != null) {
					// For a gallery pick, getData carries the URI of the chosen image.
					cropImage(data.getData());
				}
				break;
			case 2:
				cropImage(Uri.fromFile(new File(headImagePath)));
				break;
			case 3:
				if (data != null) {
					handleCropResult(data);
				}
				break;
			}
	}

	/**
	 * Asks the crop screen for a 1:1 square scaled to 300 by 300. With return-data set, the bitmap
	 * comes back in the result extras under "data" rather than as a file.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void handleCropResult(Intent data) {
		Bundle cropExtras = data.getExtras();
		if (cropExtras != null) {
			headBitmap = cropExtras.getParcelable("data");
			if (headBitmap != null) {
				// Overwrites any camera capture at headImagePath, so the file now holds the
				// cropped picture.
				UserInfoEditActivity.saveBitmap(headBitmap, headImagePath);
				// BitmapFactory.decodeFile returns null when the file cannot be decoded, so the
				// view may be cleared.
				headBitmap = decodeBitmap(headImagePath);
				headImage.setImageBitmap(headBitmap);
				headImage.postInvalidate();
			} else {
				// Message 325 tells uiHandler that the crop produced no bitmap; the same code is
				// used when there are no extras at all.
				uiHandler.sendEmptyMessage(325);
			}
		} else {
			uiHandler.sendEmptyMessage(325);
		}
	}

	/**
	 * Writes a JPEG at quality 100; exceptions are printed and swallowed, so the caller gets no
	 * sign that the write failed.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File imageFile = new File(path);
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static void uploadHeadImageFor(UserInfoEditActivity activity, String uploadUrl) {
		activity.uploadHeadImage(uploadUrl);
	}

	/**
	 * Without a network it opens the error screen and starts nothing. Otherwise a blocking loading
	 * dialog stays up while AvatarUploadRunnable sends to the given URL on its own thread.
	 */
	private void uploadHeadImage(String uploadUrl) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
		} else {
			showLoadingDialog(null, "上传头像中，请稍后...", false);
			new Thread(new AvatarUploadRunnable(this, uploadUrl)).start();
		}
	}

	public static void uploadStoredHeadImageFor(UserInfoEditActivity activity) {
		activity.uploadStoredHeadImage();
	}

	private void uploadStoredHeadImage() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
		} else {
			showLoadingDialog(null, "上传头像中，请稍后...", false);
			// The thread is started and this activity is finished at once, without waiting for the
			// thread.
			new UploadUrlFetchThread(this).start();
			finish();
		}
	}

	public static void finishRegistrationFlowFor(UserInfoEditActivity activity) {
		activity.finishRegistrationFlow();

	}

	/** 进入宝宝注册界面-注册流程结束 */
	private void finishRegistrationFlow() {
		// In register mode the flow goes on to baby registration. In any other mode it only
		// records that the profile is complete.
		if (!StringUtils.isEmpty(entryMode)
				&& entryMode.equals(AccountConstants.ENTRY_MODE_REGISTER)) {
			Intent babyIntent = new Intent(UserInfoEditActivity.this,
					BabyRegisterActivity.class);
			startActivity(babyIntent);
		} else {
			profileCompleted = true;
		}
		// 销毁这些activity
		ArrayList<Class> flowActivities = new ArrayList<Class>();
		flowActivities.add(RegisterUserActivity.class);
		flowActivities.add(LoginUserMenuActivity.class);
		flowActivities.add(ValidateMobileActivity.class);
		flowActivities.add(UserInfoEditActivity.class);
		// This screen is in the list, so the whole flow closes, including this activity.
		AccountConstants.finishActivities(flowActivities);
	}

	public static Handler getUiHandler(UserInfoEditActivity activity) {
		return activity.uiHandler;
	}

	/** 保存昵称 */
	private void saveNickname(String nickname) {
		// The network is checked before the nickname, so offline the error screen shows even for
		// an invalid name.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			startNetErrorActivity();
		} else if (!isNicknameValid()) {
			nickEdit.setError("昵称必须在3到16字符");
		} else {
			showLoadingDialog(null, "设置昵称中，请稍后...", false);
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("new_nickname", nickname);
			// The endpoint name comes from a string resource; the result goes to
			// SetNicknameCallback with this activity.
			MyAppliction.getInstance().getHttpTools().requestToParse(getString(R.string.interface_setNickname), map, new SetNicknameCallback(this));
		}
	}

	private void loadHeadImage(ImageView view) {
		// The avatar URL is read from the "user_header" preference; an empty value means the
		// default image.
		String imageUrl = PreferenceStore.getString("user_header", "");

		if (!StringUtils.isEmpty(imageUrl)) {
			ImageLoader loader = ImageLoader.getInstance();
			// loadDrawable may return a drawable straight away; when it returns null, the default
			// picture stays up and the view is handed to AvatarImageCallback.
			Drawable image = loader.loadDrawable(imageUrl,
					new AvatarImageCallback(this, view), null);

			if (image != null) {
				view.setImageDrawable(image);
			} else {
				view.setImageResource(R.drawable.userinfo_head_img_def);
			}
		} else {
			view.setImageResource(R.drawable.userinfo_head_img_def);
		}
	}

	public static void fetchMemberBasicInfoFor(UserInfoEditActivity activity) {
		activity.fetchMemberBasicInfo();
	}

	private void fetchMemberBasicInfo() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Nothing is sent unless a user is logged in; with no network or no user the call does
			// nothing.
			if (!StringUtils.isEmpty(MyAppliction.getInstance().getLoginUserId())) {
				getString(R.string.interface_aps_getMemberBasicInfo);
				TreeMap<String, String> params = new TreeMap<String, String>();
				params.put("username",
						((MyAppliction) getApplication()).getUserName());
				// Asks for upload_avatar_url along with the member's basic info; the reply goes to
				// HeaderInfoCallback.
				params.put("need", "upload_avatar_url");
				params.put("token",
						((MyAppliction) getApplication()).getUserToken());
				MyAppliction.getInstance().getHttpTools().requestToParse("aps.getMemberBasicInfo", params, new HeaderInfoCallback(
						this));
			}
		}
	}
}
