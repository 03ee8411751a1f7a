/*
 * Keeps a position, an RGBA colour scaled to 0–1 and a transform array that updateTransform fills
 * from the current frame and position.
 */
package unnamed;

public class Appearance {
	 public float width;
	 public float height;
	 private float[] position = new float[]{ 0.0f, 0.0f };
	 protected float[] color = new float[]{ 1.0f, 1.0f, 1.0f, 1.0f };
	 protected float[] scale = new float[]{ 0.0f, 0.0f, 0.0f };
	 /**
	  * Layout is frame, x, y, orientation.
	  */
	 private float[] transform = new float[]{ 0.0f, 0.0f, 0.0f, 2.0f };
	 protected float[] tint = new float[]{ 1.0f, 1.0f, 0.0f, 0.0f };

	 static {
		 short[] indices = new short[]{ 0, 1, 2, 3 };
	 }
	 
	 public final void setPosition(float x, float y){
		 position[0] = x;
		 position[1] = y;
	 }
	 
	 // Only the alpha argument is used; the colour channels are reset to white
	 public final void setColor(float r, float g, float b, float alpha){
		 color[0] = 1.0f;
		 color[1] = 1.0f;
		 color[2] = 1.0f;
		 color[3] = alpha / 255f;
	 }
	 
	 /**
	  * Reads the stored position, so setPosition must come first; orientation is always written as
	  * 2.
	  */
	 public final void updateTransform(float currentAnimFrame){
		 float x = position[0];
		 float y = position[1];
		 int orientation = 2;
		 transform[0] = currentAnimFrame;
		 transform[1] = x;
		 transform[2] = y;
		 transform[3] = orientation;
	 }
	 
	 public final void setAlpha(float alpha){ 
		 // Values above 255 are clamped: 300 gives 1.0, 127.5 gives 0.5.
		 if(alpha > 255){
			 alpha = 255;
		 }
			
		 color[3] = alpha / 255f;
	 }
}
