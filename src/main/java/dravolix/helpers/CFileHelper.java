/*
 * Reads and writes named files in the app's private storage, either as Java-serialized objects or
 * as text. It also reads text from assets and writes raw bytes to any File. Several methods
 * swallow errors and signal them only through null, partial text or a missing file.
 */
package dravolix.helpers;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

/**
 * Содержит методы работы с файлами
 *
 */
public class CFileHelper {

	/**
	 * Удалить
	 */
	public static void deleteFile(Context context, String name) {
		context.deleteFile(name);
	}

	/**
	 * Проверить существование файла
	 */
	public static boolean fileExist(Context context, String name) {
		try {
			File fd = context.getFileStreamPath(name);
			// Any exception while resolving the name yields false.
			return fd != null && fd.exists();
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Считать
	 * @return null - файла нет или произошла ошибка чтения
	 */
	public static Object read(Context context, String name) {
		// Returns null for a missing file or a read or deserialization failure, and also when the
		// stored object itself was null.
		Object obj = null;
		try (FileInputStream fis = context.openFileInput(name);
			 ObjectInputStream ois = new ObjectInputStream(fis)) {
			obj = ois.readObject();
			ois.close();
		} catch (Exception e) {
		}
		return obj;
	}

	/**
	 * Считать строку
	 */
	public static String readString(Context context, String name) {
		// Lines are joined without their line breaks; a missing file gives null, and another read
		// error returns the text read so far.
		StringBuilder sb = new StringBuilder();
		try (BufferedReader streamReader = new BufferedReader(new InputStreamReader(context.openFileInput(name)))) {
			String s;
			while ((s = streamReader.readLine()) != null) {
				sb.append(s);
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException io) {
			io.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Sizes the buffer from available() and fills it in one read, then decodes with the platform
	 * default charset; errors propagate to the caller.
	 */
	public static String readStringFromAssets(Context context, String name) throws Exception {
		InputStream is = context.getAssets().open(name);
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		return new String(buffer);
	}

	/**
	 * MODE_PRIVATE replaces any existing content; write errors are ignored.
	 */
	public static void write(Context context, String name, String message) {
		try (BufferedWriter writerOut = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(name, Context.MODE_PRIVATE)))) {
			writerOut.write(message);
			writerOut.close();
		} catch (Exception e) {
		}
	}

	public static void write(File file, byte[] bytes) throws IOException {
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(bytes);
		}
	}

	/**
	 * Записать объект
	 */
	public static void write(Context context, String name, Serializable obj) {
		// Produces the serialized form that read expects; failures are ignored and may leave a
		// truncated file.
		try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(obj);
			oos.close();
		} catch (Exception e) {
		}
	}
}
