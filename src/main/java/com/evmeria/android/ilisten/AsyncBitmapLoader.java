package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Runs provider.createBitmap on the executing thread, then posts the result to the handler's
 * thread as a message with what 0.
 */
public class AsyncBitmapLoader implements Runnable {

	private BitmapProvider provider;
	private Context context;
	private ImageLoadHandler handler;
	private boolean cancelled = false;

	/**
	 * 构造器
	 * @param context 上下文信息
	 * @param provider 生成位图的对象
	 */
	public AsyncBitmapLoader(Context context, BitmapProvider provider) {
		this.provider = provider;
		this.context = context;
	}

	/**
	 * Starts executing the active part of the class' code. This method is
	 * called when a thread is started that has been created with a class which
	 * implements {@code Runnable}.
	 */
	@Override
	public void run() {
		if (this.provider != null) {
			Bitmap result = this.provider.createBitmap(this.context);
			// The context is dropped once the bitmap is built, so the loader no longer holds it
			// while delivering.
			this.context = null;
			deliverBitmap(result);
		}
	}

	/**
	 * 设置句柄
	 * 
	 * @param handler 句柄
	 */
	public void setHandler(ImageLoadHandler handler) {
		this.handler = handler;
	}

	/**
	 * 取消处理
	 */
	public void cancel() {
		this.cancelled = true;
	}

	/**
	 * 把位图发送给句柄
	 * 
	 * @param bmp Bitmap
	 */
	public void deliverBitmap(Bitmap bmp) {
		// With no handler, or after cancel(), the bitmap is discarded. A null bitmap is still
		// sent.
		if (this.handler != null)
			if (!this.cancelled) {
				this.handler.sendMessage(this.handler.obtainMessage(0, bmp));
			}
	}

	/**
	 * 描述: 分离一个新线程下载图片的句柄
	 */
	public static class ImageLoadHandler extends Handler {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(Message msg) {

			Bitmap bitmap = (Bitmap) msg.obj;

			onBitmapReady(bitmap);
		}

		/**
		 * 当位图已经就绪时的动作
		 * 
		 * @param bitmap Bitmap
		 */
		public void onBitmapReady(Bitmap bitmap) {
		}
	}
}
