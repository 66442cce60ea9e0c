package com.ty.api.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text copy and paste through the system clipboard service.
 */
public class ClipboardUtil {
	
	/**
	 * copy to clipboard
	 * @param context
	 * @param text
	 */
	public static void copyToClipboard(Context context, String text) {
		// Gets a handle to the clipboard service.
		ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Creates a new text clip to put on the clipboard
		ClipData myClip = ClipData.newPlainText("text", text);
		// Set the clipboard's primary clip.
		myClipboard.setPrimaryClip(myClip);
	}
	
	/**
	 * get clipboard text
	 * @param context
	 * @return
	 */
	public static String getTextByClipboard(Context context){
		ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Get the text saved in the clipboard
		ClipData clip = myClipboard.getPrimaryClip();
		
		// An empty clipboard or a first item that carries no text gives "".
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		ClipData.Item item = clip.getItemAt(0);
		return item.getText().toString();
		
	}
}
