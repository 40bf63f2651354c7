/*
 * Reads and writes one named file, as raw bytes or one serialized object, in the assets, a fixed
 * external-storage folder, or that folder under the app's files directory. The constructor and
 * addSubDir rebuild path, filePath and file together, so reads and writes use the latest location.
 * The static helpers work on the external folder only.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 处理文件的读写
 * 同时在构造时创建目录
 *
 */
public class FileHelper {
	/**
	 * 文件在Assets目录里
	 */
	public static final int ASSETS_DIR = 0;
	
	/**
	 * 文件在SD卡里
	 */
	public static final int SD_DIR = 1;
	
	/**
	 * 文件在data目录里
	 */
	public static final int DATA_DIR = 2;
	
	private static final String CSDNPlusDIR = "CSDN";
	
	/**
	 * 定义文件存储路径为assets目录
	 */
	private static final String ASSETS = "file:///android_asset/";

	/**
	 * 读写文件用的缓冲区大小
	 */
	private static final int BUFFER = 8196;

	/**
	 *sdcard的路径
	 */
	private static final String SDcard  = Environment.getExternalStorageDirectory().getPath();
	/**
	 * 应用中资源文件的路径
	 */
	private static String DATA;
	private String path;
	private String fileName;
	private String filePath;
	
	private File file;
	private Context context;

	/**
	 * 以默认的文件地址（SD卡的CSDN文件夹下）创建文件操作类
	 * @param context
	 * @param fileName
	 */
	public FileHelper(Context context, String fileName) {
		this(context, fileName, SD_DIR);
	}

	/**
	 * 选中文件地址，生成文件操作类
	 * @param context
	 * @param fileName
	 * @param type  <a>FileHelper.ASSETS_DIR</a>
	 * 				<a>FileHelper.DATA_DIR</a>
	 * 				<a>FileHelper.SD_DIR</a>
	 */
	public FileHelper(Context context, String fileName, int type) {
		this.context = context;
		// DATA is static, yet every construction resets it from the given context.
		DATA = context.getFilesDir().getPath();
		this.fileName = fileName;
		switch (type) {
		case ASSETS_DIR:
			path = ASSETS;
			break;
		case SD_DIR:
			path = SDcard + "/" + CSDNPlusDIR + "/";
			break;
		case DATA_DIR:
			path = DATA + "/" + CSDNPlusDIR + "/";
			break;
		// Any other type leaves path null, and new File(path) below then throws
		// NullPointerException.
		default:
			break;
		}
		File hereHaDir = new File(path);
		// Assets are read-only and not a disk folder, so no directory is made for them.
		if (!path.startsWith(ASSETS) && !hereHaDir.exists())
			hereHaDir.mkdirs();
		filePath = path + fileName;
		file = new File(filePath);
	}

	/**
	 * 为文件路径添加子文件夹
	 * @param subDir
	 */
	public void addSubDir(String subDir) {
		// Sub folders stack: "a" then "b" gives ".../a/b/".
		path += subDir + "/";
		File dir = new File(path);
		if (!path.startsWith(ASSETS) && !dir.exists())
			dir.mkdirs();
		filePath = path + fileName;
		file = new File(filePath);
	}

	/**
	 * 从文件中读取byte数据
	 * @return 根据返回长度为0定其文件为空
	 * @throws IOException
	 */
	public byte[] read() throws IOException {
		// Copies the whole file into memory one byte at a time; a missing disk file throws
		// IOException from openInput.
		InputStream fis = openInput();
		BufferedInputStream bis = new BufferedInputStream(fis, BUFFER);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ch = 0;
		while((ch = bis.read()) != -1) {
			baos.write(ch);
		}
		
		byte[] retBytes = baos.toByteArray();
		baos.flush();
		baos.close();
		fis.close();
		
		return retBytes;
	}
	
	/**
	 * 读取文件内容并创建为一个对象
	 * @return
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public Serializable readObject() throws IOException, ClassNotFoundException {
		// The finally closes the source even if deserialization throws.
		InputStream fis = openInput();
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			Serializable s = (Serializable) ois.readObject();
			ois.close();
			return s;
		} finally {
			fis.close();
		}
	}
	
	/**
	 * 向文件中写入byte数据
	 * @param bytes
	 * @throws IOException 
	 */
	public void write(byte[] bytes) throws IOException {
		// Both constructors set file, so this runs only when file is null; FileOutputStream
		// creates or truncates the file either way.
		if(file == null) {
			file = new File(filePath);
			if(!file.exists()) file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER);
		bos.write(bytes, 0, bytes.length);
		bos.flush();
		fos.flush();
		bos.close();
		fos.close();
	}
	
	/**
	 * 序列化一个对象
	 * @param object
	 * @throws IOException
	 */
	public void writeObject(Serializable object) throws IOException {
		if(file == null) {
			file = new File(filePath);
			if(!file.exists()) file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.flush();
		fos.flush();
		oos.close();
		fos.close();
	}

	/**
	 * 获得操作的文件
	 * @return this.file
	 */
	public File getFile() {
		return file;
	}

	private InputStream openInput() throws IOException {
		if (filePath.startsWith(ASSETS))
			return context.getAssets().open(filePath.substring(ASSETS.length()));
		if(!file.exists()) throw new IOException(filePath + " is not exists!");
		return new FileInputStream(file);
	}

	/**
	 * 将所有修改到当前5天以上的文件删除
	 */
	public static void clearCache() {
		File file = new File(SDcard + "/" + CSDNPlusDIR + "/");
		if(file.isDirectory()) {
			long now = System.currentTimeMillis();
			long last;
			File[] files = file.listFiles();
			for(File f : files) {
				if(f.isFile()) {
					last = f.lastModified();
					// Five days is 1000*60*60*24*5 = 432,000,000 ms, small enough for int
					// arithmetic; only direct files are checked.
					if(now - last > 1000*60*60*24*5) f.delete();
				}
			}
		}
	}
	
	/**
	 * 删除指定的文件名
	 * @param fileName
	 */
	public static void deleteFile(String fileName) {
		// Ignores any type or sub folder an instance uses; a missing file is skipped.
		File file = new File(SDcard + "/" + CSDNPlusDIR + "/" + fileName);
		if(file.exists()) file.delete();
	}

}
