/*
 * Wraps the Universal Image Loader singleton: initImageLoader configures it with a 10 MB disk
 * cache and builds the display options, and displayImage then loads a URI into an ImageView with
 * those options and animateFirstListener. displayImage reads imageLoader and options, so calling
 * it before initImageLoader throws a NullPointerException that is caught and only printed, leaving
 * the view unchanged.
 */
package com.belrero.zhbz.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 封装ImageLoader的网络图片加载：先调用initImageLoader初始化，再用displayImage显示图片
 */
public class ImageLoaderTool {

	/**
	 * Set to ImageLoader.getInstance(), so every ImageLoaderTool shares one loader and its
	 * configuration.
	 */
	public ImageLoader imageLoader;// 缓存器
	public AnimateFirstDisplayListener animateFirstListener=new AnimateFirstDisplayListener();// 动画监听回调器
	public DisplayImageOptions options;// display表现器

	public void displayImage(String uri, ImageView imageView){
		try {
			// Loading is asynchronous; failures during download or decoding show the OnFail image
			// instead of reaching this catch.
			imageLoader.displayImage(uri, imageView,options,animateFirstListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//stubImage 图片控件默认显示图
	//emptyUri  图片不存在
	//onFail  加载图片失败的图
	//roundedRadius 圆角弧度
	
	public void initImageLoader(Context context,int StubImage,int EmptyUri,int OnFail,int roundedRadius) {
		
		// Threads run two steps below normal priority, and LIFO order loads the most recently
		// requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)//设置线程的优先级
				.denyCacheImageMultipleSizesInMemory()//当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.discCache(
						new TotalSizeLimitedDiscCache(StorageUtils
								.getCacheDirectory(context), new Md5FileNameGenerator(),
								10 * 1024 * 1024))//10M 磁盘缓存图片的大小
				 .tasksProcessingOrder(QueueProcessingType.LIFO)//设置加载图片的顺序FIFO默认.LIFO后进先出
				 .writeDebugLogs() // 打印debug log
				.build();
		
		// The loader is a process-wide singleton, so init configures it for every user of
		// ImageLoader.getInstance().
		imageLoader = ImageLoader.getInstance();

		// 将配置文件应用于图片加载器，并创造可用的图片加载器
		imageLoader.init(config);
			
		// 创建默认的图片任务实例
	    this.options = new DisplayImageOptions.Builder()
			  .showStubImage(StubImage)			// 设置图片下载期间显示的图片
			  .showImageForEmptyUri(EmptyUri)	// 设置图片Uri为空或是错误的时候显示的图片
			  .showImageOnFail(OnFail)		// 设置图片加载或解码过程中发生错误显示的图片	
			  .cacheInMemory(true)				// 设置下载的图片是否缓存在内存中
			  .cacheOnDisc(true)					// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(roundedRadius))//设置显示圆角图片
			  .build();
		
	}

}
