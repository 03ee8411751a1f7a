/*
 * Draws either one static image or a cycle of frame images. loadQuad sets the static image, the
 * frame list and the size, advance moves the frame counter once per call, and paint picks the
 * image from the animating flag and the frame list. release frees all loaded images.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends SpriteState{
	
	private Vector frames = new Vector();
	private Sprite current;
			 
	private int frameIndex = 0;
	/**
	 * Calls left before the next frame change; reset to frameDelay on each change.
	 */
	private int ticksLeft = 4;
	private int frameDelay = 4;

	private float anchorX;
	private float halfWidth;
	private float halfHeight;
	private float offsetX;
	private float offsetY;
	private float rotation2;

	private boolean paused;
	public boolean animating;
 
	AnimatedSprite(){ }
	
	public AnimatedSprite(float x, float y){
		posX = x;
		posY = y;
		anchorX = 0.0f;
		rotation2 = 0.0f;
		offsetX = 0.0f;
		offsetY = 0.0f;
		scaleX = 0.0f;
		scaleY = 0.0f;
		animating = true;
		paused = false;
		frameDelay = 4;
	}
	
	public final void advance(){
		if(animating && frames.size() > 0){
			ticksLeft--;
			if(ticksLeft == 0){
				// Wraps to zero after the last frame: with three frames and a delay of 4, the
				// index goes 0, 1, 2, 0, changing every fourth call.
				frameIndex = ++frameIndex % frames.size();
				ticksLeft = frameDelay;
			}
		}
			
		
	}
	
	public final void paint(Graphics graphics){
		// The static sprite is drawn when animation is off or there are no frames
		if(rotation2 != 0.0f){
			// The draw point ends at posX + offsetX: with posX 10, offsetX 2 and halfWidth 8,
			// centerX is 20 and drawing starts at 12.
			float centerX = posX + offsetX + halfWidth; 
			float centerY = posY + offsetY + halfHeight;
			
			if((current != null && !animating) || frames.size() == 0){
				current.draw(graphics, centerX - halfWidth, centerY - halfHeight);
				return;
			}
			((Sprite)frames.elementAt(frameIndex)).draw(graphics, centerX - halfWidth, centerY - halfHeight);
			return;
			
		}
		if((current != null && !animating) || frames.size() == 0){
			current.draw(graphics, posX, posY);
			return;
		}

		((Sprite)frames.elementAt(frameIndex)).draw(graphics, posX, posY);
	}
	
	public final void load(String name){
		loadQuad(name, "", "", "");
	}
	
	public final void loadPair(String name1, String name2){
		loadQuad(name1, name2, "", "");
	}
	
	public final void loadQuad(String name1, String name2, String name3, String name4){
		frames.removeAllElements();
		frameIndex = 0;
		Sprite sp;
		if(name1 != ""){
			// getHelper makes sure the SpriteFactory exists before each image is loaded.
			GameCanvas2.getInstance().getHelper();
			sp = SpriteFactory.createSprite(name1);
			// A nonempty first name replaces the static image; otherwise the earlier one is kept.
			current = sp;
			width = current.width;
			height = current.height;
		}
		if(name2 != ""){
			GameCanvas2.getInstance().getHelper();
			sp = SpriteFactory.createSprite(name2);
		
			frames.addElement(sp);
			// The second name's size overrides the first's; later frames leave the size unchanged.
			width = sp.width;
			height = sp.height;
		}
		if(name3 != ""){
			GameCanvas2.getInstance().getHelper();
			sp = SpriteFactory.createSprite(name3);
		
			frames.addElement(sp);
		}
		if(name4 != ""){
			GameCanvas2.getInstance().getHelper();
			sp = SpriteFactory.createSprite(name4);
		
			frames.addElement(sp);
		}
		halfWidth = width / 2.0f;
		halfHeight = height / 2.0f;
	}
	
	/**
	 * Edges count as inside: with posX 10 and width 20, any x from 10 to 30 inclusive matches.
	 */
	public final boolean contains(float x, float y){
		return (posX <= x 
				&& ((posX + width) + 0.0f) >= x
				&& posY <= y
				&& ((posY + height) + 0.0f) >= y);


	}
	
	public final void release(){
		for(int i = 0; i < frames.size(); i++){
			Sprite sprite = (Sprite)frames.elementAt(i);
			sprite.release();
		}
		frames.removeAllElements();
		if(current != null)
			current.release();
		current = null;
		
	}
}
