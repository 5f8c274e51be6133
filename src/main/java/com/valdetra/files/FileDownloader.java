package com.valdetra.files;

import android.os.AsyncTask;

import com.adobe.fre.FREContext;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background task that saves one URL into targetDir and reports progress, errors and completion to
 * the context as status events.
 */
final public class FileDownloader extends AsyncTask {
	
	private FREContext context;
	
	private String targetDir;
	
	/**
	 * The trailing slash lets a filename be appended directly; a null dir throws
	 * NullPointerException here.
	 */
	public FileDownloader(FREContext context, String dir) {
		targetDir = dir;
		
		if (!targetDir.endsWith("/")) {
			targetDir += "/";
		}
		
		this.context = context;
	}
	
	/**
	 * Only sUrl[0] is used. Returns null on success, or the text of the exception on failure.
	 */
	private String download(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                	String err = "Server returned HTTP " + connection.getResponseCode() 
                            + " " + connection.getResponseMessage();
                	
                	// Throwing skips the body download and lands in the catch below, which reports it.
                	throw new Exception(err);
                }

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                
                // getFile() includes any query string, so "/a/clip.mp4?x=1" yields "clip.mp4?x=1".
                // Trailing empty segments are dropped, so "/a/b/" yields "b".
                String[] tmpPath = url.getFile().split("/");
                
                String filename = tmpPath[tmpPath.length-1];
                            
                output = new FileOutputStream(targetDir + filename);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) { // only if total length is known
                        // total is a long, so total * 100 does not overflow on large files. For
                        // example, 2048 of 8192 bytes gives 25.
    					context.dispatchStatusEventAsync("download_progress", Integer.toString( (int) (total * 100 / fileLength) ) );
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
            	context.dispatchStatusEventAsync("download_error", e.getMessage());
            	return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    // failures while closing the streams are ignored
                }
                if (connection != null)
                    connection.disconnect();
            }
        } catch (Exception e) {
            context.dispatchStatusEventAsync("download_error", e.getMessage());
            return e.toString();
        }
        
        context.dispatchStatusEventAsync("download_complete", "done");
        
        return null;
    }
	
	private void logCompletion(String s) {
		String message = "DOWNLOAD Completed. Total size: " + s;
	}

	private void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		context.dispatchStatusEventAsync("download_progress", Integer.toString(progress[0]));
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// execute(url) hands the URL over as the first argument.
		return download((String) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		logCompletion((String) result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object values[]) {
		reportProgress((Integer[]) values);
	}
}
