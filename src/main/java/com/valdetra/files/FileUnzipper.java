/*
 * Extracts a zip archive into a destination directory on an AsyncTask background thread, reporting
 * progress, errors and completion to the FREContext as status events. The constructor normalises
 * the directory path and creates the directory. unzip first opens the archive as a ZipFile only to
 * count its entries, then streams it again through a ZipInputStream to write each file. The file
 * paths come from the constructor, so doInBackground needs no arguments.
 */
package com.valdetra.files;

import android.os.AsyncTask;

import com.adobe.fre.FREContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

final public class FileUnzipper extends AsyncTask {
	
	private String zipPath;
	private String destDir;
	
	private FREContext context;
	
	/**
	 * Counts the file entries written so far. It is never reset, so it serves a single run.
	 */
	private int entriesDone = 0;
	
	/**
	 * A null dir throws NullPointerException. The target directory is created here on the calling
	 * thread, before the task executes.
	 */
	public FileUnzipper(String path, String dir, FREContext context) 
    {
		zipPath = path;
        destDir = dir;
        
        this.context = context;
        
        if (!destDir.endsWith("/")) {
        	destDir = destDir+"/";
        }
        
        // set up target directory
        createDirectory("");
    }
	
	private Integer unzip()
    {
        int totalSize = 0;
        try {
        	// count number of entries for progress calculation
        	int zipEntrySum = 0;
        	ZipFile zipper = new ZipFile(zipPath);
        	// The size includes directory entries, but progress counts only files. With 2
        	// directories and 8 files, the last progress event is 8*100/10 = 80. An empty archive
        	// never enters the loop, so nothing is divided by zero.
        	zipEntrySum = zipper.size();
        	zipper.close();
            
            FileInputStream fileInput = new 
            	FileInputStream(zipPath);
            ZipInputStream zipInput = new 
            	ZipInputStream(fileInput);
 
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                String entryLog = "Unzipping " + zipEntry.getName();

                // skip entries that would end up outside the target directory
                File entryFile = new File(destDir + zipEntry.getName());
                // The added separator stops a sibling such as "/data/outx" from matching
                // "/data/out". An entry that resolves to the destination itself is also skipped.
                if (!entryFile.getCanonicalPath().startsWith(
                        new File(destDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
 
                    if (zipEntry.isDirectory()) {
                    	createDirectory(zipEntry.getName());
                    } else {
                    	this.entriesDone++;
                    	// Integer division: after 1 of 3 entries this gives 33.
                    	int progress = (this.entriesDone * 100) / zipEntrySum;
						context.dispatchStatusEventAsync("unzip_progress", Integer.toString(progress));
						
                    	String log = "unzip_progress " + Integer.toString(progress);
                    	// The archive may hold no entry for the file's folder.
                    	entryFile.getParentFile().mkdirs();
                        FileOutputStream fileout = 
                        	new FileOutputStream(destDir + zipEntry.getName());
                        BufferedOutputStream bufout = 
                        	new BufferedOutputStream(fileout);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zipInput.read(buffer)) != -1) {
                            bufout.write(buffer, 0, read);
                            // Counts uncompressed bytes written, held in an int.
                            totalSize+=read;
                        }
						
                        // The entry is closed before the output streams so the next getNextEntry
                        // starts cleanly.
                        zipInput.closeEntry();
                        bufout.close();
                        fileout.close();
                    }
            }
 
            zipInput.close();
        } catch (Exception e) {
			// Reports e.getMessage(), which may be null. Execution then falls through, so
			// unzip_complete is still sent with the bytes written before the failure.
			context.dispatchStatusEventAsync("unzip_error", e.getMessage());
        }
		
		context.dispatchStatusEventAsync("unzip_complete", Integer.toString(totalSize));
		
        String log = "unzip_complete " + Integer.toString(totalSize);
		
		return totalSize;
    }
	
	private static void logTotal(Integer total)
    {
        String log = "Completed. Total size: "
        	+ total;
    }
	
	 private void createDirectory(String dir)
	    {
	        File dirFile = new File(destDir + dir);
	        // Existing directories are left untouched. The result of mkdirs is not checked.
	        if (dirFile.isDirectory() == false) {
	            dirFile.mkdirs();
	        }
	    }
	 
	private void reportProgress(Integer... progress) 
	{
		context.dispatchStatusEventAsync("unzip_progress", Integer.toString(progress[0]));
	}
	
	@Override
	protected final Object doInBackground(Object... params) 
	{
        return unzip();
    }
	
	@Override
    protected final void onPostExecute(Object data) 
	{	
		// Runs on the UI thread with unzip's byte total. The message it builds is discarded.
		logTotal((Integer) data);
    }
	
	@Override
	protected final void onProgressUpdate(Object... values) 
	{
		Integer progress = (Integer) values[0];
		context.dispatchStatusEventAsync("unzip_progress", Integer.toString(progress));
	}
}
