/*
 * Takes a code from an incoming broadcast, keeps it in the static code field and saves it under
 * memeCode in the Cocos2dxPrefsFile shared preferences. The referrer extra is read first and then
 * the intent's data URI. When both are present, the URI's value is what ends up in the field and
 * in preferences.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallParametersReceiver extends BroadcastReceiver {
	/**
	 * Shared across the process. It starts empty and keeps its previous value whenever a decode
	 * below fails.
	 */
	public static String code="";

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("message market received"+intent.getExtras());
		if (intent.getStringExtra("referrer") != null) {		
			String message = intent.getStringExtra("referrer");
			System.out.println("message market received message "+message);
			// Only the text after the first underscore is used. With no underscore, indexOf
			// returns -1, so the whole referrer is used; for example, "ref_ab%20cdefg" decodes to
			// "ab cdefg" and is then cut to "ab cde".
			int p = message.indexOf("_");
		    try {
		    	code = URLDecoder.decode( message.substring(p+1) , "UTF-8");
		    	try {
		    		// A decoded value shorter than six characters throws here and is kept whole,
		    		// so this path saves at most six characters.
		    		code = code.substring(0, 6);
		    	}catch( IndexOutOfBoundsException e){
		    		System.out.println("message market received parse exception "+e.getMessage());
		    	}
		    System.out.println("message market received try code = "+code);
		    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
		        e.printStackTrace();
		        System.out.println("message market received E: "+e.getMessage());
		    }
		 
		    if (code.length() > 0) {
				 SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
				 System.out.println("message market received code Cocos2dxPrefsFile 1");
				 SharedPreferences.Editor editor = settings.edit();
				 System.out.println("message market received code Cocos2dxPrefsFile 2");
				 editor.putString("memeCode",code);
				 System.out.println("message market received code Cocos2dxPrefsFile 3");
				 editor.commit();
				 System.out.println("message market received code Cocos2dxPrefsFile 4");
			 }		    
		}
	

		if (intent.getData() != null) {
			System.out.println("message market received intent != null");
			String installReferrer = intent.getData().getQuery();
			String[] queryParams = installReferrer.split("&");
			// Only the first query parameter's value is read, taken after its first equals sign.
			// It is not truncated and is saved even when empty.
			int p = queryParams[0].indexOf("=");
			try {
				code = URLDecoder.decode(queryParams[0].substring(p+1), "UTF-8");
				System.out.println("message market received code = "+code);
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			   e.printStackTrace();
			   System.out.println("message market received code = exception"+e.getMessage());
			}
			System.out.println("message market received code Cocos2dxPrefsFile 0");
			 SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			 System.out.println("message market received code Cocos2dxPrefsFile 1");
			 SharedPreferences.Editor editor = settings.edit();
			 System.out.println("message market received code Cocos2dxPrefsFile 2");
			 editor.putString("memeCode",code);
			 System.out.println("message market received code Cocos2dxPrefsFile 3");
			 editor.commit();
			 System.out.println("message market received code Cocos2dxPrefsFile 4");
		}
	 }
	 /**
	  * Returns only the in-memory value and does not read preferences, so it stays empty until a
	  * broadcast sets it in this process.
	  */
	 public static String getCode(){
		 return code;
	 }
	
}
