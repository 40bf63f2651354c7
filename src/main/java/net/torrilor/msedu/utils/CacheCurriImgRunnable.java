package net.torrilor.msedu.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one image to cpath + fn. A file that already exists is never downloaded again.
 */
public class CacheCurriImgRunnable implements Runnable {

	private static final String TAG = "CacheCurriImgRunnable";

	String filename = "";
	String imgUrl = "";
	String imgCPath = "";

	public CacheCurriImgRunnable(String cpath, String fn, String url) {
		// The path is joined with no separator, so cpath must end with "/".
		filename = cpath + fn;
		MyLog.i(TAG, "filename = " + filename);
		imgUrl = url;
		imgCPath = cpath;

		File cpDir = new File(imgCPath);
		if (!cpDir.exists()) {
			cpDir.mkdirs();
		}

	}

	@Override
	public void run() {

		try {
			URL url = new URL(imgUrl);
			// The URL is opened before the existence check, so a request is made even when the
			// file is already there.
			InputStream in = url.openStream();
			File imgfile = new File(filename);
			if (!imgfile.exists()) {
				imgfile.createNewFile();
				OutputStream out = new FileOutputStream(imgfile);
				BufferedOutputStream bos = new BufferedOutputStream(out);
				byte[] data = new byte[8096];
				while (true) {
					int len = in.read(data);
					if (len == -1)
						break;
					bos.write(data, 0, len);
					bos.flush();
				}

				in.close();
				bos.close();
				out.close();
			}

		} catch (MalformedURLException e) {
			MyLog.i(TAG, "课程的图片地址错误！" + imgUrl);			
			e.printStackTrace();
		} catch (IOException e) {		
			e.printStackTrace();
		}
	}

}
