/*
 * Shares content by email through an ACTION_SEND intent. A click reaches handleOnClick, which
 * saves the entity, registers the post listener and calls shareTo. shareTo picks the subject, text
 * and image, then either runs EmailImageLoadTask for a URL image or calls postShareEmail directly.
 * postShareEmail attaches a stored image, targets a preferred mail activity, starts the intent and
 * fires the listeners. mContext and mEntity must be set before shareTo runs.
 */
package com.evmeria.android.ilisten;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

public class EmailShareHandler extends BasePlatformHandler {

	/**
	 * Set in handleOnClick and read by shareTo and postShareEmail, so a share needs a prior click.
	 */
	ShareEntity mEntity;
	SocializeConfig mConfig = SocializeConfig.getSocializeConfig();
	ProgressDialog mProgressDialog = null;

	@Override
	protected SnsPlatform createNewPlatform() {
		mCustomPlatform = new SnsPlatform("email", "", -1);
		mCustomPlatform.mShowWord = "邮件";

		// Routes the platform's clicks back to handleOnClick on this handler.
		mCustomPlatform.mClickListener = new EmailPlatformClickListener(
				this);
		return mCustomPlatform;
	}

	@Override
	protected void handleOnClick(SnsPlatform platform, ShareEntity entity,
			SocializeListeners.SnsPostListener listener) {
		this.mEntity = entity;
		mSocializeConfig.registerListener(listener);
		SocializeConfig.setSelectedPlatfrom(LoginPlatform.EMAIL);
		shareTo();
	}

	@Override
	public int getRequstCode() {
		return LoginPlatform.EMAIL.getReqCode();
	}

	@Override
	public void authorize(Activity activity, final SocializeListeners.UMAuthListener listener) {

	}

	@Override
	protected void sendReport(boolean isSuccess) {

	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean shareTo() {
		
		// Passes the URIs stored by earlier email shares to deleteUriImage before this share may
		// add another one.
		ShareUtils.deleteUriImage(mContext,ShareUtils.deleteUris);
		
		String subject = mConfig.getMailSubject();
		String shareContent = null;
		UMImage image = null;

		UMediaObject mediaObject = mEntity.getMedia(LoginPlatform.EMAIL);

		// A SHAKE share uses the share message's text and media. Otherwise, MailShareContent for
		// email supplies the title, text and image. Any other media falls back to the general
		// share content, and its image is used only when it is a UMImage.
		if (mEntity.getShareType() == ShareType.SHAKE) {
			shareContent = mEntity.getShareMsg().mText;
			image = (UMImage) mEntity.getShareMsg().getMedia();
		} else if (mediaObject == null
				|| !(mediaObject instanceof MailShareContent)) {
			if (mEntity.getMedia() instanceof UMImage) {
				image = (UMImage) mEntity.getMedia();
			}

			shareContent = mEntity.getShareContent();
		} else {
			MailShareContent mediaContent = (MailShareContent) mediaObject;
			subject = mediaContent.getTitle();

			shareContent = mediaContent.getShareContent();
			image = mediaContent.getShareImage();
		}
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TITLE, "Share");
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The text is added only when it is non-empty, and Html.fromHtml converts its HTML markup.
		if (!TextUtils.isEmpty(shareContent)) {
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareContent));
		}
		if (image != null) {
			// A URL image is loaded in the background first, and shareTo returns at once;
			// postShareEmail runs later from the task.
			if (image.isUrlMedia() && !TextUtils.isEmpty(image.toUrl())) {
				String url = image.toUrl();

				mProgressDialog = DialogUtils.createProgressDialog(mContext,
						null, "加载图片中,请稍候...", true);

				new EmailImageLoadTask(this,
						url, intent, shareContent).execute();
				return false;
			}

		}
		// A stored image uses its cache path. With no image the path is empty, so postShareEmail
		// adds no attachment.
		final String filepath = image == null ? ""
				: image.getImageCachePath();
		postShareEmail(mContext, intent, filepath, shareContent);
		
		return false;
	}

	/**
	 * Attaches the image (if any), prefers a Gmail activity and starts the
	 * email share intent.
	 */
	final void postShareEmail(Context context, Intent intent, String filepath,
			String shareContent) {
		if (!TextUtils.isEmpty(filepath)) {
			// The attachment is added only when insertImage returns a URI. That URI goes into
			// deleteUris, so the next shareTo passes it to deleteUriImage.
			Uri uri = ShareUtils.insertImage(context, filepath);
			if (uri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.setType("image/png;message/rfc822");
				ShareUtils.deleteUris.add(uri);
			}
		}
		// If the query fails, the error is logged and the intent is started without a target
		// activity.
		try {
			List<ResolveInfo> resInfos = context.getPackageManager()
					.queryIntentActivities(intent, 0);
			ResolveInfo mailRi = null;
			// Each match overwrites mailRi, so if two activities match, the later one in the query
			// result is chosen. With no match, the system picks the handler.
			for (ResolveInfo ri : resInfos) {
				if (ri.activityInfo.packageName.endsWith(".gm")
						|| ri.activityInfo.name.toLowerCase().contains("gmail")) {
					mailRi = ri;
				}
			}
			if (mailRi != null) {
				intent.setClassName(mailRi.activityInfo.packageName,mailRi.activityInfo.name);
			} else {
				Log.w("com.umeng.socialize", "no found gmail package...");
			}
		} catch (Exception e) {
			Log.w("com.umeng.socialize", "", e);
		}
		
		boolean started = false;
		try {
			context.startActivity(intent);
			started = true;
			ShareUtils.sendAnalytic(context,mEntity.mDescriptor, shareContent, mEntity.getMedia(), "email");
		} catch (Throwable e) {
			Log.w("", "", e);
			Toast.makeText(context,"无法通过邮件分享！",Toast.LENGTH_SHORT).show();
		} finally {
			// Start listeners always fire; complete fires with code 200 only once the mail app was started.
			mConfig.fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
			if (started) {
				mConfig.fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class,
						LoginPlatform.EMAIL, 200, mEntity);
			}
		}
		// The share type is reset after every attempt, so a SHAKE choice applies to one share
		// only.
		mEntity.setShareType(ShareType.NORMAL);
		
	}

	@Override
	public boolean isClientInstalled() {
		return false;
	}

}
