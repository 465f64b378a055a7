package com.talbeTo.ado.ADOUtilitites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.talbeTo.ado.ADOUtils;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL textures of the drawables, each loaded once per key onto ADOUtils.sharedUtils().gl10.
 */
public class Textures {
	/**
	 * One constant per drawable, named as its file, so a drawable's name gives its key.
	 */
	public enum TextureTypes {
		arrow, background, bird, ground, token, token_frame, tube, wall, wings_down, wings_middle, wings_up;
	}
	
	private static Textures sharedTextures = null;
	/**
	 * Key to GL texture name. A key reused with another resourceID keeps its first texture.
	 */
	private final HashMap<Integer, Integer> textureNames = new HashMap<Integer, Integer>();
	
	public static synchronized Textures sharedTextures() {
		if (sharedTextures == null)
			sharedTextures = new Textures();
		return sharedTextures;
	}
	
	/**
	 * Returns the GL texture name of key, loading resourceID into it on first use.
	 */
	public int loadTexture(int resourceID, int key) {
		Integer name = textureNames.get(key);
		if (name == null) {
			// Must run where this GL context is current, as the names belong to it.
			GL10 gl = ADOUtils.sharedUtils().gl10;
			int[] names = new int[1];
			gl.glGenTextures(1, names, 0);
			// The parameters and image below apply to the texture bound here.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Wall texture coordinates run past 1 to tile the texture.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
			Bitmap bitmap = BitmapFactory.decodeResource(ADOUtils.ref_currentActivity.getResources(), resourceID);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			// The pixels are in GL after texImage2D, so the bitmap is freed.
			bitmap.recycle();
			name = names[0];
			textureNames.put(key, name);
		}
		return name;
	}
}
