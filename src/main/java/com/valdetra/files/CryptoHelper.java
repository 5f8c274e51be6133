/*
 * Encrypts and decrypts text through the commons-ssl OpenSSL helper, computes a Base64 HMAC-SHA1,
 * and deletes or copies file trees recursively. encrypt and decrypt both pass getDeviceKey() as
 * OpenSSL's first argument and the password field as the passphrase. The password must therefore
 * be set, through the one-argument constructor or the public field, before either call, or
 * toCharArray throws NullPointerException. The hashing and file helpers are static and use none of
 * this state.
 */
package com.valdetra.files;

import android.util.Base64;

import com.valdetra.syncos.binding.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.ssl.OpenSSL;

public class CryptoHelper {
	
	public String password = null;
	
	public CryptoHelper() {
		
	}
	
	public CryptoHelper(String pwd) {
		this.password = pwd;
	}
	
	public String encrypt(String text) throws IOException, GeneralSecurityException {
		// The two true flags ask commons-ssl for Base64 output and a salted result. The text is
		// encoded as UTF-8 before encryption.
		byte b64[] = OpenSSL.encrypt(this.getDeviceKey(), this.password.toCharArray(), text.getBytes("UTF-8"), true, true);
		// Removing the line breaks from the Base64 output makes the ciphertext a single line,
		// which decrypt accepts as it is.
		return new String(b64).replace("\n", "");
	}
	
	public String decrypt(String text) throws IOException, GeneralSecurityException {
		byte b64[] = OpenSSL.decrypt(this.getDeviceKey(), this.password.toCharArray(), text.getBytes("UTF-8"));
		// The decrypted bytes are decoded with the platform default charset, not the UTF-8 that
		// encrypt used.
		return new String(b64);
	}
	
	
	/**
	 * Takes the first character of nine h fields in groups of three separated by
	 * dashes, giving 11 characters. An empty field throws StringIndexOutOfBoundsException.
	 */
	public static String getDeviceKey() {
		h nks = new h();
		String key = "";
		
		key += nks.a103.charAt(0);
		key += nks.a104.charAt(0);
		key += nks.a105.charAt(0);
		
		key += "-";
		
		key += nks.a106.charAt(0);
		key += nks.a107.charAt(0);
		key += nks.a108.charAt(0);
		
		key += "-";
		
		key += nks.a109.charAt(0);
		key += nks.a110.charAt(0);
		key += nks.a111.charAt(0);
				
		return key;
	}
	
	public static String hmacSha1(String value, String key)
	        throws UnsupportedEncodingException, NoSuchAlgorithmException,
	        InvalidKeyException
	    {
	        String type = "HmacSHA1";
	        Mac mac = Mac.getInstance(type);
	        // The key is encoded as UTF-8. The value on the next line uses the platform default
	        // charset.
	        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), mac.getAlgorithm()));
	        byte[] bytes = mac.doFinal(value.getBytes());

	        // HMAC-SHA1 yields 20 bytes, which is 28 Base64 characters. Base64.DEFAULT may add a
	        // trailing newline, and replace strips it.
	        return Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
	    }
	
	/**
	 * Deletes depth first, because File.delete removes only empty directories. Return values of
	 * delete are ignored, so a failure is silent.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()) {
	    	if (fileOrDirectory.list().length != 0) {
	    		for (String child : fileOrDirectory.list())
	    			deleteRecursive(new File(fileOrDirectory, child));
	    		
	    		// The list is checked again because a child that failed to delete keeps the
	    		// directory non-empty, and then the directory is left in place.
	    		if (fileOrDirectory.list().length == 0) {
	    			fileOrDirectory.delete();
	    			String log = "Directory is deleted : " + fileOrDirectory.getAbsolutePath();
	    		}
	    	} else {
	    		fileOrDirectory.delete();
	    		String log = "Directory is deleted : " + fileOrDirectory.getAbsolutePath();
	    	}
	    } else {
	    	fileOrDirectory.delete();
	    	String log = "File is deleted : " + fileOrDirectory.getAbsolutePath();
	    }

	}
	
	/**
	 * Mirrors src into dest, and existing destination files are overwritten. mkdir creates only
	 * one level, so the parent of dest must already exist.
	 */
	public static void copyRecursive(File src, File dest) throws IOException {
		if(src.isDirectory()){
			if(!dest.exists()){
			   dest.mkdir();
			   String log = "Directory copied from " + src + "  to " + dest;
			}
			
			String files[] = src.list();
			for (String file : files) {
			   File srcFile = new File(src, file);
			   File destFile = new File(dest, file);
			   //recursive copy
			   copyRecursive(srcFile,destFile);
			}
		} else {
			InputStream in = new FileInputStream(src);
			OutputStream out = null;
			try {
				out = new FileOutputStream(dest); 

        		byte[] buf = new byte[1024];
       			int len;
        		while ((len = in.read(buf)) > 0){
        			out.write(buf, 0, len);
        		}
			} finally {
        		// The input is closed even when opening the output throws.
        		in.close();
        		if (out != null)
        			out.close();
			}
        	String log = "File copied from " + src + " to " + dest;
		}
		
	}

}
