/*
 * Reads and writes the app's cache files: text, JSON, PNG bitmaps and update packages go under a
 * fixed download folder on external storage, and some JSON goes under a parallel folder in the
 * app's private files directory. Both folder paths are computed once when the class loads, so the
 * external path reflects the storage state at that moment. Save methods create the folder first
 * and then overwrite the file, and read methods print errors and return null or an empty result
 * instead of throwing. Deletion walks a folder recursively, and createFile fills the two static
 * update fields.
 */
package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.application.JiudouyuApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class FileUtil {
	/**
	 * Set by createFile, together with updateDir; stays null until then, and createFile leaves
	 * both unchanged when external storage is not mounted.
	 */
	public static File updateFile = null;
	public static File updateDir = null;//新的下载安装包的缓存目录

	private final static String JDY_DOWNLOAD = "jiudouyu/download/";
	/**
	 * Evaluated during class loading through getSDCardPath, so it falls back to "/sdcard" when
	 * media is not mounted; it ends with a separator, so callers pass bare file names without a
	 * leading slash.
	 */
	public final static String LOCAL_DOWNLOAD_PATH = getSDCardPath() + File.separator + JDY_DOWNLOAD;
	/**
	 * Calls the application instance from the static initializer, so that instance must exist
	 * before this class is first touched.
	 */
	public final static String INTERNAL_DOWNLOAD_PATH = getInternalStorageDirectory() + File.separator + JDY_DOWNLOAD;

	public static String getExternalStorageDirectory() {
		// Returns null unless the state is exactly MEDIA_MOUNTED; getSDCardPath substitutes a
		// fixed path in that case.
		String state = Environment.getExternalStorageState();
		String dir = null;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			//MEDIA_MOUNTED 状态表示SD卡已经存在
			dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return dir;
	}

	/**
	 * 获取应用在系统内存中的私有路径
	 * @return
	 */
	public static String getInternalStorageDirectory() {
		return JiudouyuApplication.getApplication().getFilesDir().getAbsolutePath();
	}
	
	/**
	 * 删除接口数据缓存
	 */
	public static void deleteDownloadFiles(){
		deleteFileOfDirectory(LOCAL_DOWNLOAD_PATH);
	}

	public static String sendPost(String url) {
		// Lines are joined without line breaks; on any exception the stack trace is printed and
		// whatever was read so far, or an empty string, is returned.
		String result = "";

		try {

			URL httpurl = new URL(url);
			// The connection is passed through the instrumentation helper before use; the request
			// method is left at its default.
			HttpURLConnection httpConn = (HttpURLConnection)HttpInstrumentation.openConnection(httpurl.openConnection());

			httpConn.setDoInput(true);

			InputStream is = httpConn.getInputStream();

			BufferedReader in = new BufferedReader(new InputStreamReader(is));

			String line = null;
			while ((line = in.readLine()) != null)
				result += line;
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Overwrites the file under the external download folder using the platform default charset;
	 * errors are printed, not thrown.
	 */
	public static void saveFile(String filename, String content){
		File dir = new File(LOCAL_DOWNLOAD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(LOCAL_DOWNLOAD_PATH + filename);
			if (fOut != null) {
				fOut.write(content.getBytes());
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Same as saveFile but targets the private internal folder, which readInternalDataJSONFile
	 * reads back.
	 */
	public static void saveInternalDataFile(String filename, String content){
		File dir = new File(INTERNAL_DOWNLOAD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(INTERNAL_DOWNLOAD_PATH + filename);
			if (fOut != null) {
				fOut.write(content.getBytes());
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Line breaks are dropped, so a multi-line file comes back as a single string; a missing or
	 * unreadable file is caught as an IOException.
	 */
	public static String readFileByLines(String filename) {
		StringBuilder sb = new StringBuilder();
		File file = new File(LOCAL_DOWNLOAD_PATH + filename);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		// An empty result, including a missing file, yields null rather than an empty string.
		return sb.length() == 0 ? null : sb.toString();
	}
	
	/**
	 * Replaces any existing file with the JSON text; readJSONFile parses it back from the same
	 * folder.
	 */
	public static void saveJSONFile(String filename, JSONObject content){
		File dir = new File(LOCAL_DOWNLOAD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		PrintStream fOut = null;
		try {
			fOut = new PrintStream(LOCAL_DOWNLOAD_PATH + filename);
			if (fOut != null) {
				String str = "";
				if(content instanceof JSONObject){
					str = JSONObjectInstrumentation.toString((JSONObject)content);
				}else {
					str = content.toString();
				}
				fOut.print(str);
				fOut.flush();
				fOut.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Maps the whole file read-only, decodes it with the default charset and parses it; a missing
	 * file or invalid JSON prints a stack trace and yields null.
	 */
	public static JSONObject readJSONFile(String filename){
		JSONObject jObject = null;

		try {
			String relativePath = LOCAL_DOWNLOAD_PATH + filename;
			File myFile = new File(relativePath);
			FileInputStream fIn = new FileInputStream(myFile);
			String jString = null;
			try {
				FileChannel fc = fIn.getChannel();
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
				jString = Charset.defaultCharset().decode(bb).toString();
			} finally {
				// Runs even when mapping or decoding throws, so the input stream is closed before
				// the outer catch handles the error.
				fIn.close();
			}

			jObject = JSONObjectInstrumentation.init(jString);

		}
		catch (Exception e)
		{

			e.printStackTrace();

		}
		return jObject;
	}

	/**
	 * Internal-folder counterpart of readJSONFile, reading what saveInternalDataFile wrote.
	 */
	public static JSONObject readInternalDataJSONFile(String filename){
		JSONObject jObject = null;

		try {
			String relativePath = INTERNAL_DOWNLOAD_PATH + filename;
			File myFile = new File(relativePath);
			FileInputStream fIn = new FileInputStream(myFile);
			String jString = null;
			try {
				FileChannel fc = fIn.getChannel();
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
				jString = Charset.defaultCharset().decode(bb).toString();
			} finally {
				fIn.close();
			}

			jObject = JSONObjectInstrumentation.init(jString);

		}
		catch (Exception e)
		{

			e.printStackTrace();

		}
		return jObject;
	}

	public static String getFilePath(String filename) {
		// Builds the path only; nothing checks that the file exists.
		return LOCAL_DOWNLOAD_PATH + filename;
	}
	
	public static boolean checkFileExist(String filename) {
		String pathName = LOCAL_DOWNLOAD_PATH + filename;// 路径
		File file = new File(pathName);
		return file.exists();
	}

	/**
	 * 保存图片到本地
	 * 
	 * @param bitmapName
	 *            文件名
	 * @param bitmap
	 *            要保存的图片
	 */
	public static void saveNetBitmap(String bitmapName, Bitmap bitmap) throws IOException {
		File dir = new File(LOCAL_DOWNLOAD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// 将Bitmap压缩成PNG编码，质量为100%存储
		try {
			// PNG is lossless, so the quality value 100 does not change the output; only
			// FileNotFoundException is caught, and IOException from flush or close reaches the
			// caller.
			FileOutputStream fileOutputStream = new FileOutputStream(LOCAL_DOWNLOAD_PATH + bitmapName);

			if (fileOutputStream != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取sdcard路径
	 * 
	 * @return
	 */
	public static String getSDCardPath() {
		String strPath = getExternalStorageDirectory();
		if (strPath == null) {
			strPath = "/sdcard";
		}
		return strPath;
	}
	/**
	 * 删除指定目录下的所有文件
	 * 
	 * @param sPath
	 *            要清空的目录
	 * @return 删除成功返回 true，否则返回 false
	 */
	public static boolean deleteFileOfDirectory(String sPath) {
		// Empties the tree but leaves every directory, including sPath itself, in place; it stops
		// at the first failed deletion and returns false. Example: a folder holding a.txt and
		// sub/b.txt ends with an empty sub folder and returns true.
		boolean flag = false;
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		flag = true;
		// 删除文件夹下的所有文件(包括子目录中的文件)，目录本身保留
		File[] files = dirFile.listFiles();
		// For an empty folder the loop does nothing and the method returns true.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 清空子目录
			else {
				flag = deleteFileOfDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		return flag;
	}
	/**
	 * 删除单个文件
	 * 
	 * @param sPath
	 *            被删除文件的文件名
	 * @return 是文件且存在时返回true，否则返回false
	 */
	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且存在则进行删除
		if (file.isFile() && file.exists()) {
			// The return value of delete is not consulted; true is reported whenever the path was
			// an existing regular file.
			file.delete();
			flag = true;
		}
		return flag;
	}
	/**
	 * 在指定路径下新建文件
	 * 
	 * @param path
	 *            文件路径
	 * @param deleteOld
	 *            是否删除旧文件（True：删除；False：不删除）
	 * @return 返回新建的文件,失败则为null
	 */
	public static File createNewFile(String path, boolean deleteOld) {
		File file = new File(path);
		// Three cases: a missing file is created after its parent folders, an existing file is
		// deleted and recreated when deleteOld is true, or kept otherwise; null comes back only
		// when createNewFile returns false or throws.
		boolean ok = false;
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				ok = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (deleteOld) {
			file.delete();
			try {
				ok = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else
			ok = true;
		if(!ok) file = null;
		return file;
	}
	
	/**
	 * 创建下载安装包的文件
	 * 
	 * @param version
	 *            版本号
	 */
	public static void createFile(String version) {
		// Does nothing unless external storage is mounted. Example: version "2.1" yields the
		// download folder plus "jiudouyu_2.1.apk"; the explicit "/" is needed because a File's
		// string form has no trailing separator.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {		
			updateDir = new File(LOCAL_DOWNLOAD_PATH);
			updateFile = new File(updateDir + "/jiudouyu_" + version + ".apk");
			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			if (!updateFile.exists()) {
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将raw资源文件写入SD卡
	 * @param context : 用于读取资源的 Context.
	 * @param rawResId : raw资源文件的 ID
	 * @param dataFileName  : 存储文件路径和文件名
	 * @throws IOException
	 */
	public static void writeRawFileToData(final Context context, final int rawResId, final String dataFileName) throws IOException {
		// Uses the current SD card path rather than LOCAL_DOWNLOAD_PATH, and copies only when the
		// target is absent, so an existing file is never refreshed.
		final File outFile = new File(getSDCardPath() + "/" + dataFileName);
		if (!outFile.exists()){
			Loger.d("fff","不存在" + getSDCardPath() + "/" + dataFileName);
			outFile.getParentFile().mkdirs();
			if (outFile.createNewFile())
			{
				final InputStream rawResInput = context.getResources().openRawResource(rawResId);
				// write the inputStream to File
				writeStreamToFile(rawResInput, outFile);
			}
		}else {
			Loger.d("fff","已存在" + getSDCardPath() + "/" + dataFileName);
		}
	}

	/**
	 * Copies in 512-byte chunks until read returns -1, then closes both streams, including the
	 * caller's input stream.
	 */
	public static void writeStreamToFile(InputStream inStream, File outFile) throws IOException {
		FileOutputStream outSteam = new FileOutputStream(outFile);
		byte[] temp = new byte[512] ;
		int byteread = 0 ;
		while ((byteread = inStream.read(temp)) != -1){
			outSteam.write(temp, 0, byteread);
		}
		inStream.close();
		outSteam.close();
	}
}
