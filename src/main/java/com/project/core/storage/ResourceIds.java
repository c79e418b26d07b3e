/*
 * Looks up generated resource ids by name at run time, with each method fixing the resource type.
 * Android's getIdentifier returns 0 when nothing matches, so callers should check for 0 before
 * using a result.
 */
package com.project.core.storage;

import android.content.Context;

/**
 * 描述: Android 资源ID类
 */
public class ResourceIds {

	/**
	 * The private constructor prevents instances, since every lookup is static.
	 */
	private ResourceIds(){
		
	}
	
	public static int getLayoutId(Context context, String layoutName){
		// Searches under context.getPackageName(), so only resources under the calling app's
		// package name are found.
		return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
	}
	
	public static int getStringId(Context context, String stringName){
		return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
	}
	
	public static int getDrawableId(Context context, String drawableName){
		return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
	}
	
	public static int getStyleId(Context context, String styleName){
		return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
	}
	
	public static int getViewId(Context context, String idName){
		return context.getResources().getIdentifier(idName, "id", context.getPackageName());
	}
	
	public static int getColorId(Context context, String colorName){
		return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
	}
	
	public static int getDimenId(Context context, String dimenName){
		return context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
	}

	public static int getAnimId(Context context, String animName){
		return context.getResources().getIdentifier(animName, "anim", context.getPackageName());
	}
}
