/*
 * Helpers for a head-picture flow: launching a square crop activity, saving a cropped bitmap to
 * external storage, downsampling an image file, and re-encoding an image as JPEG until it is near
 * a 2 MB limit while copying its EXIF tags. The compress methods check existence with new
 * File(imgDir, imgName) but decode and write using imgDir + imgName. Callers therefore need imgDir
 * to end with a path separator, as getSavePath produces.
 */
package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import net.torrilor.msedu.analysis.utils.CsdnLog;

public class UploadHeadPictureUtils {
	public static final String PICTURE_NAME = "tmphoto.png";  //图片名称
	public static final String PICTURE_PATH = "/" + PICTURE_NAME;
	public static final int PICTURE_WIDTH = 512; //图片宽度
	public static final int PICTURE_HEIGHT = 512;  //图片高度
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes. Files at or under this size are returned unchanged by
	 * CompressImageViewCoverToFile.
	 */
	public static final long MAX_PIC_SIZE = 2 * 1024 * 1024; // 2mb
	public final static int IMAGE_REQUEST_CODE = 0;
	public final static int CAMERA_REQUEST_CODE = 1;
	public final static int RESULT_REQUEST_CODE = 2;
	public static final int IMAGE_CODE = 0;     //这里的IMAGE_CODE是自己任意定义的
	public static final int CAMERA_CODE = 1;   //这里的CAMERA_CODE是自己任意定义的

	

	/**
	 * 打开截图界面
	 * 
	 * @param activity
	 *            上下文
	 * @param uri
	 *            目标图片
	 * @param flag
	 *            startActivityForResult 的请求码
	 */
	public static void startPhotoZoom(Activity activity, Uri uri,int flag) {
		try {
			// The extras ask the crop activity for a 1:1 frame, a 320x320 output, and the bitmap
			// in the result Intent. If the action cannot be resolved, the exception is printed and
			// nothing launches.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是裁剪框宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪后生成图片的宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/** 保存裁剪之后的图片数据 */
		public static  String saveCroppedImage(Bitmap bmp) {
			try{
			String path = Environment.getExternalStorageDirectory().getPath();
			File file = new File(path, "croppedImage");
			if (!file.exists()) {
				file.mkdir();
			}
			File mediaFile = new File(path + "/croppedImage/"
					+ "croppedImage.jpg");
			String fileName = mediaFile.getName();
			// Traced: "croppedImage.jpg" becomes "croppedImage_cropped.jpg", so every call writes
			// to the same fixed path under the croppedImage folder and replaces the previous
			// content.
			String finalPath = path + "/croppedImage/"
					+ fileName.substring(0, fileName.lastIndexOf(".")) + "_cropped"
					+ fileName.substring(fileName.lastIndexOf("."));
			File myCaptureFile = new File(finalPath);
			myCaptureFile.createNewFile();
			// The bitmap is written as PNG whatever the file's extension is; PNG is lossless, so
			// the quality value of 85 has no effect.
			FileOutputStream bos = new FileOutputStream(myCaptureFile);
			// 将图片压缩到流中
				bmp.compress(Bitmap.CompressFormat.PNG, 85, bos);
			
			bos.flush();
			bos.close();
			return finalPath;
			}catch(IOException e){
				e.printStackTrace();
				// On any IOException the caller receives null instead of a path and must check for
				// it.
				return null;
			}
		}
		public interface PersonalDataListener{
			/**
			 * CompressImageViewCover ignores the returned boolean.
			 */
			boolean callback(String complete);
		}
		
		/****** 按持定宽和高压缩上传头像 *******/
	    public static Bitmap CompressImageViewCover(String imgName,String imgDir,PersonalDataListener personalDataListener) throws IOException{
	    	FileInputStream b = null;
	    	Bitmap bitmap=null;
	    	try {
				File file = new File(imgDir, imgName);
				if(file.exists()){
					b =new FileInputStream(file);
				}else{
					CsdnLog.e("CompressImageViewCover", "文件不存在");
					return null;
				}

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opts.inJustDecodeBounds = true;
				// 设置为true,decodeFile先不会返回一个Bitmap给我们,而是仅仅返回图片的宽高,即Options.outWidth和Options.outHeight.
				NBSBitmapFactoryInstrumentation.decodeFile(imgDir + imgName, opts);
				// Example: a 4000x3000 image gives tempLong 4000; 4000 / 512 = 7.8, which
				// truncates to 7, plus 1 makes 8, so the decode is about 500x375. The +1 is always
				// added, so a 512-pixel image is sampled by 2, while a 300-pixel image is sampled
				// by 1.
				int tempLong = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;// 要压缩的最大尺寸
				int inSampleSize = (int)(tempLong / (PICTURE_WIDTH * 1.0f)) + 1;
				inSampleSize = inSampleSize > 0 ?  inSampleSize : 1;
				opts.inSampleSize = inSampleSize;
				opts.inJustDecodeBounds = false;
				bitmap=NBSBitmapFactoryInstrumentation.decodeFile(imgDir+imgName, opts);
				File myCaptureFile = new File(imgDir+"compress"+imgName);
				// The listener receives the output path before the file has been written.
				personalDataListener.callback(imgDir + "compress" +imgName);
				FileOutputStream fos=new FileOutputStream(myCaptureFile);
				// For names ending in neither ".png" nor ".jpg", such as ".jpeg", nothing is
				// compressed, leaving an empty output file, but the decoded bitmap is still
				// returned.
				if(bitmap!=null){
				  if(imgName.endsWith(".png")){
					  bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
				  }
				  if(imgName.endsWith(".jpg")){
					  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
				  }
				}
				fos.flush();
				fos.close();
				return bitmap;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} finally {
				if (b != null)
						b.close();
			}
			return null;
		}

		/**
		 * 将图片压缩为不超过 MAX_PIC_SIZE 的文件
		 */

	public static File CompressImageViewCoverToFile(String imgName, String imgDir) throws IOException {
		try {
			File file = new File(imgDir, imgName);
			if (file.exists()) {
				if (file.length() <= MAX_PIC_SIZE) {
					return file;
				}
				String sourceFile = imgDir + imgName;

				// Bitmap默认图片数据RGBA8888格式，占用4字节
				BitmapFactory.Options options = new BitmapFactory.Options();
				NBSBitmapFactoryInstrumentation.decodeFile(sourceFile, options);
				// 修改bitmap像素占用
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inJustDecodeBounds = false;
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(sourceFile, options);

				// 压缩后输出流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// If the source cannot be decoded, the original oversized file is returned.
				if(bitmap == null){
					return file;
				}
				// PNG inputs are also re-encoded as JPEG. Any other extension falls through to
				// return the original file.
				if(imgName.endsWith(".png") || imgName.endsWith(".jpg") || imgName.endsWith(".jpeg")) {
					int quality = 80;
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					// Quality steps through 80, 70, and so on down to 10. The loop stops at 10
					// even if the output is still above MAX_PIC_SIZE, so the result can exceed 2
					// MB.
					while (baos.toByteArray().length > MAX_PIC_SIZE && quality > 10) {// 循环判断如果压缩后图片是否大于2mb,大于继续压缩
						baos.reset();
						quality -= 10;
						bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					}
					File myCaptureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "CSDN");
					if(!myCaptureFile.exists()){
						myCaptureFile.mkdirs();
					}
					// The name is COMPRESS_HEAD followed by the current time in milliseconds, so
					// separate calls write separate files in the public Pictures/CSDN folder.
					String fileName = COMPRESS_HEAD + new Date().getTime() + (imgName.endsWith(".gif") ? ".gif" : ".jpg");
					myCaptureFile = new File(myCaptureFile, fileName);
					FileOutputStream fout = new FileOutputStream(myCaptureFile, false);
					try {
						baos.writeTo(fout);
						fout.flush();
					} finally {
						fout.close();
					}
					baos.flush();
					baos.close();
					try {
						// A failure while copying EXIF is only printed; the compressed file is
						// still returned.
						saveExif(sourceFile, myCaptureFile.getPath());
					}catch (Exception e){
						e.printStackTrace();
					}
					return myCaptureFile;
				}
				return file;
			}else{
				CsdnLog.e("CompressImageViewCover", "文件不存在");
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static final String COMPRESS_HEAD = "CSDN_compress";

	public static String getFileName(String imgPath){
		try{
			// Example: "/a/b/c.jpg" gives "c.jpg". A path with no "/" returns the whole string,
			// because -1 + 1 = 0. A null path is logged and null is returned.
			return imgPath.substring(imgPath.lastIndexOf("/") +1 , imgPath.length());
		}catch (Exception e){
			CsdnLog.e("getFileName", e.getMessage());
		}
		return imgPath;
	}

	public static String getSavePath(String imgPath, String fileName){
		try{
			// Example: ("/a/b/c.jpg", "c.jpg") gives "/a/b/", keeping the trailing slash that the
			// imgDir + imgName joins rely on. A fileName longer than the path is logged and
			// imgPath is returned.
			return imgPath.substring(0, imgPath.length() - fileName.length());
		}catch (Exception e){
			CsdnLog.e("getFileName", e.getMessage());
		}
		return imgPath;
	}

	public static void saveExif(String oldPath, String newPath) throws Exception {
		ExifInterface oldExif = new ExifInterface(oldPath);
		ExifInterface newExif = new ExifInterface(newPath);

		// Reads every public ExifInterface field whose name starts with "TAG". Each field's static
		// value is the tag key, which is used to copy that attribute when the source has it.
		// saveAttributes then rewrites the file at newPath.
		Field[] fields = ExifInterface.class.getFields();
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i].getName();
			if (!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")) {
				String fieldValue = fields[i].get(ExifInterface.class).toString();
				String attribute = oldExif.getAttribute(fieldValue);
				if (attribute != null) {
					newExif.setAttribute(fieldValue, attribute);
				}
			}
		}
		newExif.saveAttributes();
	}
}
