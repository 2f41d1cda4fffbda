/*
 * Loads slide images into an ImageView through Picasso, either from a local file path or from a
 * remote slide host with failover. One shared instance holds the current view, relative url and
 * fallback resource, so callers set them with setImageAndUrl and then call a load method, and each
 * new caller overwrites the last one's state. Remote loads go to a private Target whose failure
 * callback moves baseUrl through urllist with CommonUtils.switchServer and calls load again,
 * counting attempts in imageLoadCount.
 */
package com.lanberio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.apps.wsapp.util.Async;
import com.lanberio.common.DBYHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

	private ImageView image;
	private Target target;
	private String url;
	// null: the slide host under the app's server setting, until a failover picks another host.
	private String baseUrl;
	private int rid;//默认加载图片
	private int imageLoadCount = 1;
	private boolean shoudChangeCdn = false;
	private List<String> urllist = new ArrayList<>();

	
	private ImageLoader(){
		
	}
	
	private static class ImageLoaderHolder {
		private static ImageLoader instance = new ImageLoader();
	}

	public static ImageLoader getinstance() {
		return ImageLoaderHolder.instance;
	}
	
	public ImageLoader setImageAndUrl(ImageView pimageview,String purl) {
		this.image = pimageview;
		this.url = purl;
		// The list is filled only while it is empty. A call made before Constants.urlmap has the
		// slide keys leaves it empty, and a later call tries again.
		if(urllist==null || urllist.size() == 0){
			urllist = new ArrayList<>();
			if (Constants.urlmap.containsKey("PPT_SLIDE_URL_MAIN")){
				urllist.add(Constants.urlmap.get("PPT_SLIDE_URL_MAIN"));
			}
			if (Constants.urlmap.containsKey("PPT_SLIDE_URL_BACKUP")){
				urllist.add(Constants.urlmap.get("PPT_SLIDE_URL_BACKUP"));
			}
		}
		return this;
	}

	/**
	 * Unlike the two-argument form, this does not touch urllist. rid is the drawable that
	 * loadPlaceHolderImage shows while loading and on error.
	 */
	public ImageLoader setImageAndUrl(ImageView pimageview,String purl,int rid) {
		this.image = pimageview;
		this.url = purl;
		this.rid = rid;
		return this;
	}
	
	public void loadLocalImage(){
		if(image!=null){
			// url is an absolute file path here. NO_CACHE with NO_STORE makes each call read the
			// file again, and RGB_565 uses 2 bytes per pixel instead of 4.
			Picasso.with(DBYHelper.getInstance().context)
					.load("file://"+url)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.config(Bitmap.Config.RGB_565)
					.into(image);
		}
	}
	
	/**
	 * This is the same request as loadLocalImage(), but the result goes to the caller's Target,
	 * and it runs even when image is null.
	 */
	public void loadLocalImage(Target target){
			Picasso.with(DBYHelper.getInstance().context)
					.load("file://"+url)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.config(Bitmap.Config.RGB_565)
					.into(target);
	}
	
	public void loadPlaceHolderImage(){
		if(image!=null){
			Picasso.with(DBYHelper.getInstance().context)
					.load("file://"+url)
					.placeholder(rid)
					.error(rid)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.config(Bitmap.Config.RGB_565)
					.into(image);
		}
	}

	/**
	 * 加载图片，有容灾
	 */
	public void load() {
		// The target is kept in a field because Picasso holds Target objects only weakly, and an
		// unreferenced target could be collected before the bitmap arrives.
		if(target == null){
			target = new ImageTarget();
		}
			// For url "a/1.jpg" with baseUrl null, this loads Async.baseUrl() +
			// "files/slides_pic/a/1.jpg". After a failover, the urllist entry replaces that whole
			// prefix.
			Picasso.with(DBYHelper.getInstance().context)
					.load((baseUrl == null ? Async.baseUrl() + "files/slides_pic/" : baseUrl)+url)
					.memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
					.config(Bitmap.Config.RGB_565)
					.into(target);
	}
	public void destoryImageLoader() {
		if (target != null){
			target = null;
		}
		if (image != null){
			image.setImageBitmap(null);
			image = null;
		}
	}

	/**
	 * The target reads the loader's shared fields, so a bitmap lands in whichever ImageView is
	 * current when it arrives.
	 */
	private class ImageTarget implements Target{

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable){
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			// A later load's failures are counted from the start again.
			imageLoadCount = 1;
			if (image != null){
				image.setImageBitmap(bitmap);
			}
		}

		/**
		 * After three failures on rotating servers, the loader switches to CDN mode, resetting
		 * to 0. That gives four more attempts before a toast is shown and the counter is reset to
		 * 1 for the next load.
		 */
		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			// shoudChangeCdn is never set back to false. After the first switch, every later load
			// stays in the first branch and, starting from a count of 1, shows the toast on its
			// third failure.
			imageLoadCount++;
			if (shoudChangeCdn){
				if (imageLoadCount > 3){
					imageLoadCount = 1;
					Toast.makeText(DBYHelper.getInstance().context, "ppt加载失败", Toast.LENGTH_SHORT).show();
					// Returning here skips load(), which ends the retry chain for this url.
					return;
				}else{
					//切换
					baseUrl = CommonUtils.switchServer(baseUrl,urllist);
				}
			}else{
				if (imageLoadCount > 3){
					imageLoadCount = 0;
					shoudChangeCdn = true;
					baseUrl = CommonUtils.switchServer(baseUrl,urllist);
				}else{
					baseUrl = CommonUtils.switchServer(baseUrl, urllist);
				}
			}
			load();
		}

	}
}
