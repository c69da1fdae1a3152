/*
 * Handles sharing to SMS. A click checks the SIM state, then shareSms picks text and an image from
 * the share entity; a URL image is loaded in a background task first, otherwise its cached path is
 * used, and both routes end in postShareSMS. That method turns the image into a content URI, picks
 * an intent for the MMS app, the default SMS app or an smsto: target, starts it and notifies the
 * registered listeners. Authorization does nothing.
 */
package com.evmeria.android.ilisten;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

public final class SmsPlatform extends BasePlatformHandler {

	/**
	 * 分享内容实体类
	 */
	ShareEntity mEntity;
	/**
	 * 加载图片对话框
	 */
	ProgressDialog mProgressDialog = null;
	
	public SmsPlatform() {
		super();
	}
	
	@Override
	protected SnsPlatform createNewPlatform() {
		mCustomPlatform = new SnsPlatform("sms","",-1);
		mCustomPlatform.mShowWord = "短信";
		mCustomPlatform.mClickListener = new SmsClickListener(this);
		return mCustomPlatform;
	}

	@Override
	public void authorize(Activity activity, UMAuthListener authListener) {
		//短信不需要授权
	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		//短信不需要授权
	}

	@Override
	protected void handleOnClick(SnsPlatform platform, ShareEntity entity,
			SnsPostListener listener) {
		// Registering first lets postShareSMS reach this listener through the fire-all calls.
		mSocializeConfig.registerListener(listener);
		Object[] simState = ShareUtils.readSIMCard(mContext);
		boolean checkSim = SocializeConfig.getSocializeConfig().isCheckSIM();
		// Sharing goes ahead when the SIM state can't be read, its first element parses as "true",
		// or SIM checks are off; otherwise only a toast is shown.
		if (simState == null || Boolean.parseBoolean(simState[0].toString()) || !checkSim) {
			shareSms(mContext, listener);
			return;
		}
		String tip = "抱歉,您的手机没有SIM卡~";
		// A second non-null element replaces the default no-SIM message.
		if (simState.length >= 2) {
			if (simState[1] != null) {
				tip = simState[1].toString();
			}
		}
		Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 分享短信
	 */
	private void shareSms(Context context, SnsPostListener listener) {
		// URIs stored by earlier shares are passed to deleteUriImage before new ones are added.
		ShareUtils.deleteUriImage(context, ShareUtils.deleteUris);
		String shareContent = null;
		UMImage image = null;
		// SHAKE shares take text and image from the share message; others prefer an
		// SmsShareContent for SMS, falling back to the entity's general content plus a plain
		// UMImage.
		if (mEntity.getShareType() == ShareType.SHAKE) {
			image = (UMImage) mEntity.getShareMsg().getMedia();
			shareContent = mEntity.getShareMsg().mText;
		} else {
			UMediaObject media = mEntity.getMedia(LoginPlatform.SMS);
			if ((media instanceof SmsShareContent)) {
				SmsShareContent sms = (SmsShareContent) media;
				shareContent = sms.getShareContent();
				image = sms.getShareImage();
			} else {
				shareContent = mEntity.getShareContent();
				if (media instanceof UMImage) {
					image = (UMImage) media;
				}
			}
		}

		// Only a URL image with a non-empty URL is loaded first; the dialog is made here because
		// SmsImageLoadTask shows it in onPreExecute.
		if ((image != null) && (image.isUrlMedia())
				&& (!TextUtils.isEmpty(image.toUrl()))) {
			String imageUrl = image.toUrl();
			mProgressDialog = DialogUtils.createProgressDialog(context,
					null, "加载图片中,请稍候...", true);
			new SmsImageLoadTask(this,imageUrl,context,shareContent,listener).execute();
		} else {
			String imagePath = "";
			if (image != null)
				imagePath = image.getImageCachePath();
			postShareSMS(context, imagePath, shareContent, listener);
		}
	}
	
   @SuppressLint("NewApi")
	final void postShareSMS(Context context,String imagePath,String shareContent,
			SnsPostListener listener){
		// Resets the type so a later share from this entity doesn't take the SHAKE branch.
		mEntity.setShareType(ShareType.NORMAL);

		boolean mmsInstalled = PackageUtils.isAppInstalled("com.android.mms", context);
		Uri imageUri = ShareUtils.insertImage(context, imagePath);
		Intent intent = null;
		// With com.android.mms installed, an image goes as ACTION_SEND to its compose activity and
		// text alone opens the mms-sms view; on KitKat and later ACTION_SEND targets the default
		// SMS package; older devices use ACTION_SENDTO with smsto:.
		if (mmsInstalled) {
			if (imageUri != null) {
				intent = new Intent(Intent.ACTION_SEND);
				if (mmsInstalled) {
					try {
						// getActivityInfo throws if the compose activity is missing, so the
						// explicit class is set only when it exists; otherwise the intent stays
						// implicit.
						context.getPackageManager().getActivityInfo(new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity"), 0);
						intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				intent.setType("image/*");
				// Each inserted URI is kept in deleteUris so the next shareSms passes it to
				// deleteUriImage.
				ShareUtils.deleteUris.add(imageUri);
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String defaultApplication = Telephony.Sms.getDefaultSmsPackage(context);
			intent = new Intent(Intent.ACTION_SEND);
			if (imageUri == null) {
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
			} else {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				intent.putExtra(Intent.EXTRA_TEXT, shareContent);
				ShareUtils.deleteUris.add(imageUri);
			}
			if (defaultApplication != null) {
				intent.setPackage(defaultApplication);
			}
		} else {
			Uri smsToUri = Uri.parse("smsto:");
			intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			if (imageUri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				intent.setType("image/*");
				ShareUtils.deleteUris.add(imageUri);
			}
		}

		intent.putExtra("sms_body", shareContent);
		boolean started = false;
		try {
			context.startActivity(intent);
			started = true;
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onComplete(LoginPlatform.SMS, 10086, mEntity);
			}else if (mSocializeConfig.isShowToast()) {
				Toast.makeText(context, "抱歉,您的设备中没有短信程序...", Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		} finally {
			// The start event fires for every registered listener whether or not the activity
			// started.
			mSocializeConfig.fireAllListenersOnStart(SnsPostListener.class);
			// Success is told only when the SMS app was started; a failure was told above.
			if (started) {
				mSocializeConfig.fireAllListenersOnComplete(SnsPostListener.class, LoginPlatform.SMS, 200, mEntity);
			}
		}
		// Analytics is sent even when starting the activity failed.
		ShareUtils.sendAnalytic(context, mEntity.mDescriptor, shareContent, mEntity.getMedia(), "sms");
	}

	@Override
	protected void sendReport(boolean isSuccess) {
		
	}

	@Override
	public int getRequstCode() {
		return LoginPlatform.SMS.getReqCode();
	}

	@Override
	public boolean shareTo() {
		return false;
	}

	@Override
	public boolean isClientInstalled() {
		return true;
	}
}
