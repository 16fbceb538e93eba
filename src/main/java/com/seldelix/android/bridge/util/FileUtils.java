/*
 * Holds fixed storage paths under external storage plus small file helpers: recursive deletion
 * that also removes matching MediaStore image rows, recursive directory creation, and reading a
 * whole file into memory. The path constants are built once when the class loads.
 */
package com.seldelix.android.bridge.util;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {

	// 相册所用imageload
	public static final String PATH_IMAGE_LOAD=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"kuaipai"+"/"+"imageload";
	// 相机照片所用的保存photo
	public static final String PATH_IMAGE_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"kuaipai"+"/"+"photo";
	// 头像所用的保存地址
	public static final String PATH_IMAGE_AVATAR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"kuaipai"+"/"+"avatar";
	// 滤镜数据文件夹
	public static final String PATH_IMAGE_GPU = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"kuaipai"+"/"+"gpu";
	/**
	 * Deletes depth first so each directory is empty before File.delete, which fails on a
	 * non-empty directory; the starting directory itself is kept. Each deleted path is also
	 * removed from the external images table by its _data column so the gallery stops listing it.
	 * Exceptions are swallowed per entry so one failure does not stop the rest.
	 */
	public static void deleteAllFiles(File jarFile,Context context){   
        File[] files = jarFile.listFiles();   
        if (files != null) {   
           for(File file : files){   
               if(file.isDirectory()){   
                  deleteAllFiles(file,context);   
                  try{
                  	file.delete(); 
                  	context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { file.getAbsolutePath() });
                  }catch(Exception e){}
                }else{   
                   if(file.exists()){
                  	 deleteAllFiles(file,context);   
                  	 try{
                     	file.delete(); 
                     	context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { file.getAbsolutePath() });
                     }catch(Exception e){}   
                  }
                }   
            }  
       }   
     } 

	// 返回系统照片路径
	public static String getSystemPhotoPath() {
		String sysPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera";
		return sysPath;
	}

	/**
	 * Creates missing ancestors first, from the top down. The result reflects only the last mkdir,
	 * so it is false when the directory already exists; the file must have a parent, since
	 * getParentFile is dereferenced.
	 */
	public static boolean mkdir(File file) {
		if (!file.getParentFile().exists()) {
			mkdir(file.getParentFile());
		}
		return file.mkdir();
	}

	public static byte[] toByteArray(String filename) throws IOException {
		File f = new File(filename);
		if (!f.exists()) {
			throw new FileNotFoundException(filename);
		}

		// The buffer is presized to the file length, but reading still goes in 1024-byte chunks
		// until read returns -1.
		ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(f));
			int buf_size = 1024;
			byte[] buffer = new byte[buf_size];
			int len = 0;
			while (-1 != (len = in.read(buffer, 0, buf_size))) {
				bos.write(buffer, 0, len);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			// The exception is logged and rethrown, and the finally block closes both streams
			// either way.
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			bos.close();
		}
	}

}
