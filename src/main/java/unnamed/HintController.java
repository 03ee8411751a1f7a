/*
 * Decides which tutorial hint to show and draws hint icons with labels. computeState reads the
 * load stage, the Forest area, the Nature group's score and the current layout to pick a HINT_
 * state, or 0 for none. HINT_STOPPED is terminal, because refresh and computeState return early
 * once it is set. The find methods ask the current screen to list its tiles or tokens, and the
 * draw methods place a bobbing icon and text beside or under a target.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HintController {
	final int HINT_LEFT_PARTICLE = 1;
	final int HINT_RIGHT_PARTICLE = 2;
	final int HINT_FLATLANDS = 3;
	final int HINT_LIFE = 4;
	final int HINT_START = 5;
	final int HINT_STOPPED = 6;

	GameCanvas2 game;
	/**
	 * These icons must be assigned before drawLabel or drawCenterLabel runs; this class never sets
	 * them.
	 */
	Sprite leftIcon,  rightIcon,  centerIcon;
	int state = 0;
	SpriteState target = null;
	SpriteState leftBox = new SpriteState();
	SpriteState rightBox = new SpriteState();
	private RootState matchedParticle;
	private CellState matchedToken;
	/**
	 * Both phases are static, so all instances share them. Each draw call advances its phase by
	 * one, giving a sine period of about 16 calls.
	 */
	private static float bobPhase = 0;
	private static float pulsePhase = 0;

	public HintController(GameCanvas2 game) {
		this.game = game;
	}

	public final void refresh() {
		if ( state == HINT_STOPPED ) {
			return;
		}
		computeState();
	}

	/**
	 * With side 0 the icon starts at the target's centre and the text follows to its right. With
	 * side 1 the icon ends at the centre and the text sits to its left. Both move sideways by up
	 * to 3 pixels.
	 */
	final void drawLabel(Graphics g, String text, SpriteState target, int side) {
		float px = target.posX + target.width / 2;
		float py = target.posY + target.height / 2;
		float imageW = side == 0 ? leftIcon.width : rightIcon.width;
		float imageH = side == 0 ? leftIcon.height : rightIcon.height;
		game.textRenderer.addDefaultStyle( text, true);
		int th = game.textRenderer.textHeight( text );
		int tw = game.textRenderer.textWidth( text );
		int fx = 0;
		int fy = 0;
		game.textRenderer.setColor( 255, 255, 255 );
		py = py + fy;
		bobPhase++;
		float offset = (float) (3.0 * Math.sin( bobPhase * 0.4f ));
		if ( side == 0 ) {
			leftIcon.draw( g, px + offset, py - imageH / 2 );
			px = px + offset + imageW;
		}
		else {
			rightIcon.draw( g, px + offset - imageW, py - imageH / 2 );
			px = px + offset - imageW - tw;
		}
		px = px + fx;
		game.textRenderer.setColorAlpha( 255, 255, 255, 255 );
		game.textRenderer.drawStyled( g, text, px + 0 + 1, py + 0 + 1 );
		game.textRenderer.setColorAlpha( 45, 16, 154, 255 );
		game.textRenderer.setColorAlpha( 0xFF, 0xFF, 0xFF, 255 );
	}

	/**
	 * Centres the icon horizontally on the target, bobs it vertically by up to 3 pixels, and draws
	 * the text centred just below it.
	 */
	final void drawCenterLabel(Graphics g, String text, SpriteState target, int side, int xShift) {
		float px = target.posX + target.width / 2;
		float py = target.posY + target.height / 2;
		float ty = py;
		float imageW = centerIcon.width;
		float imageH = centerIcon.height;
		game.textRenderer.addDefaultStyle( text, true);
		int th = game.textRenderer.textHeight( text );
		int tw = game.textRenderer.textWidth( text );
		int fx = 0;
		int fy = 0;
		pulsePhase++;
		float offset = (float) (3.0 * Math.sin( pulsePhase * 0.4f ));
		centerIcon.draw( g, px - imageW / 2 - fx, py + offset );
		ty += offset;
		ty = ty + imageH;
		ty = ty + fy;
		game.textRenderer.setColorAlpha( 255, 255, 255, 255 );
		game.textRenderer.drawStyled( g, text, px + 0 - tw / 2 + 1 - fx, ty + 0 + th / 2 + 1 );
		game.textRenderer.setColorAlpha( 255, 255, 255, 255 );
	}

	/**
	 * Returns the first tile whose image name equals n and keeps it in matchedParticle; returns
	 * null if no tile matches.
	 */
	final SpriteState findParticle(String n) {
		Vector particles = new Vector();
		game.currentScreen.onLoad( particles );
		for ( int i = 0; i < particles.size(); i++ ) {
			if ( ( (RootState) particles.elementAt( i ) ).image.name.equals( n ) ) {
				matchedParticle = (RootState) particles.elementAt( i );
				return matchedParticle;
			}
		}
		return null;
	}

	/**
	 * Runs the same search over the tokens the screen reports through onSave, keeping the hit in
	 * matchedToken.
	 */
	final SpriteState findToken(String n) {
		Vector tokens = new Vector();
		game.currentScreen.onSave( tokens );
		for ( int i = 0; i < tokens.size(); i++ ) {
			if ( ( (CellState) tokens.elementAt( i ) ).shape.name.equals( n ) ) {
				matchedToken = (CellState) tokens.elementAt( i );
				return matchedToken;
			}
		}
		return null;
	}

	/**
	 * Returns 1 when the centre lies in the right half of the screen and 0 otherwise, matching
	 * drawLabel's side argument.
	 */
	final int sideOf(SpriteState p) {
		final float cx = p.posX + p.width / 2;
		if ( cx >= game.screenWidth / 2 ) {
			return 1;
		}
		return 0;
	}

	final void computeState() {
		if ( state == HINT_STOPPED ) {
			return;
		}
		// Both map entries must exist, since they are dereferenced below.
		Area artf = (Area) game.stateMap.get( "Forest" );
		Category earth = (Category) game.groupMap.get( "Nature" );
		// Hints run only at load stage 1 with a stage level of 1 or below; anything else stops
		// them for good.
		if ( game.loadStage == 1 ) {
			if ( game.stageLevel > 1 ) {
				state = HINT_STOPPED;
				return;
			}
		}
		else {
			state = HINT_STOPPED;
			return;
		}
		if ( artf.unlocked == true && earth.score <= 0 ) {
			state = HINT_STOPPED;
			return;
		}
		if ( artf.unlocked == true && earth.score > 0 ) {
			if ( game.currentLayout == 1 || game.currentLayout == 0 ) {
				state = HINT_START;
				return;
			}
		}
		if ( artf.unlocked == false ) {
			if ( game.currentLayout == 1 ) {
				state = HINT_LEFT_PARTICLE;
				return;
			}
			else if ( game.currentLayout == 2 && game.shopLayout.category.equals( "Nature" ) ) {
				state = HINT_RIGHT_PARTICLE;
				return;
			}
			else if ( game.currentLayout == 3 && game.helpLayout.title.equals( "Nature" ) ) {
				state = HINT_RIGHT_PARTICLE;
				return;
			}
			else if ( game.currentLayout == 2 && game.shopLayout.category.equals( "Powers" ) ) {
				state = HINT_LEFT_PARTICLE;
				return;
			}
			else if ( game.currentLayout == 3 && game.helpLayout.title.equals( "Powers" ) ) {
				state = HINT_LEFT_PARTICLE;
				return;
			}
			else if ( game.currentLayout == 4 && (game.optionsLayout.title.equals( "Nature" ) && game.optionsLayout.category.equals( "Powers" ) || game.optionsLayout.title.equals( "Powers" ) && game.optionsLayout.category.equals( "Nature" )) ) {
				// If Flatlands is missing or locked, target ends as the Life search result. If
				// Life is missing or locked too, state falls through to 0.
				target = findToken( "Flatlands" );
				if ( target != null && target.locked == false ) {
					state = HINT_FLATLANDS;
					return;
				}
				target = findToken( "Life" );
				if ( target != null && target.locked == false ) {
					state = HINT_LIFE;
					return;
				}
			}
		}
		if ( state != 0 ) {
			state = 0;
		}
	}
}
