/*
 * Animates the switch between two screens. loadSource and loadTarget collect each screen's tiles
 * (onLoad) and tokens (onSave), and prepare pairs them up. Matching tiles glide to their new place
 * and scale, and unmatched ones slide in or out at the sides. Tokens unchanged on both screens
 * draw normally, while the others go through drawFadedElement. update and draw then run until time
 * reaches 0.25, about five 0.05 steps.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TransitionAnimation extends Animation2 {
	private GameCanvas2 game;
	private Vector sourceTiles = new Vector();
	private Vector targetTiles = new Vector();
	private Vector movingTiles = new Vector();
	private Vector sourceTokens = new Vector();
	private Vector targetTokens = new Vector();
	public int kind;
	private boolean soundPlayed;

	public TransitionAnimation(GameCanvas2 game) {
		this.game = game;
	}

	/**
	 * Must follow loadSource and loadTarget. Each step is the remaining difference divided by 5,
	 * matching the five updates; a tile at x 100 bound for x 200 gets translateX 20.
	 */
	public final void prepare() {
		soundPlayed = false;
		time = 0;
		{
			// The moving tiles are copies, so the source screen's tile objects are never moved.
			movingTiles.removeAllElements();
			int count = sourceTiles.size();
			for ( int i = 0; i < count; ++i ) {
				RootState particle = (RootState) sourceTiles.elementAt( i );
				RootState copy = new RootState( particle );
				movingTiles.addElement( copy );
			}
			sourceTiles.removeAllElements();
			// Targets are taken from the end of the list. Each one claims the first unclaimed
			// moving tile with the same image name, and flipped marks a tile as claimed.
			while ( !targetTiles.isEmpty() ) {
				RootState particle = (RootState) targetTiles.elementAt( targetTiles.size() - 1 );
				targetTiles.removeElementAt( targetTiles.size() - 1 );
				Vector matching = new Vector();
				for ( int i = 0; i < movingTiles.size(); ++i ) {
					RootState p = (RootState) movingTiles.elementAt( i );
					if ( p.flipped == false ) {
						if ( p.image.name.equals( particle.image.name ) ) {
							matching.addElement( p );
						}
					}
				}
				if ( matching.size() > 0 ) {
					RootState match = (RootState) matching.elementAt( 0 );
					match.flipped = true;
					match.translateX = ( particle.posX - match.posX ) / 5.0f;
					match.translateY = ( particle.posY - match.posY ) / 5.0f;
					match.skewX = ( particle.scaleX - match.scaleX ) / 5.0f;
					match.skewY = ( particle.scaleY - match.scaleY ) / 5.0f;
				}
				else {
					// unmatched tiles start off-screen and slide back in
					particle.flipped = true;
					// The target itself moves off-screen, to x -48 or viewWidth depending on which
					// half it started in. A copy, already claimed, is then added to the moving
					// list.
					float startX = particle.posX;
					particle.posX = startX < game.viewWidth / 2 ? -48.0f : game.viewWidth;
					particle.translateX = ( startX - particle.posX ) / 5.0f;
					particle.translateY = 0;
					particle.skewY = 0;
					particle.skewX = 0;
					RootState copy = new RootState( particle );
					movingTiles.addElement( copy );
				}
			}
			for ( int i = 0; i < movingTiles.size(); ++i ) {
				RootState particle = (RootState) movingTiles.elementAt( i );
				if ( particle.flipped == false ) {
					// leftover tiles slide out to the nearer edge
					particle.flipped = true;
					float side = particle.posX < game.viewWidth / 2 ? -48.0f : game.viewWidth;
					particle.translateX = ( side - particle.posX ) / 5.0f;
					particle.translateY = 0;
					particle.skewY = 0;
					particle.skewX = 0;
				}
			}
		}
		// flipH marks a token to fade. A source token and a target token with equal position,
		// scaleX and shape name are both cleared and claimed, so each target pairs with at most
		// one source token.
		for ( int i = 0; i < sourceTokens.size(); ++i ) {
			CellState pi = (CellState) sourceTokens.elementAt( i );
			if ( pi.flipped == false ) {
				pi.flipH = true;
				for ( int j = 0; j < targetTokens.size(); ++j ) {
					CellState pj = (CellState) targetTokens.elementAt( j );
					if ( pj.flipped == false ) {
						pj.flipH = true;
						if ( pi.posX == pj.posX && pi.posY == pj.posY && pi.scaleX == pj.scaleX && pi.shape.name.equals( pj.shape.name ) ) {
							pi.flipH = false;
							pj.flipH = false;
							pi.flipped = true;
							pj.flipped = true;
							break;
						}
					}
				}
			}
		}
		// With no tiles to move, time jumps to 0.25, so isFinished is already true.
		if ( movingTiles.size() == 0 ) {
			time = 0.25f;
		}
	}

	public final void update() {
		try {
			time += 1 / 20f;
			int count = movingTiles.size();
			for ( int i = 0; i < count; ++i ) {
				RootState p = (RootState) movingTiles.elementAt( i );
				if ( p.flipped == true ) {
					p.posX += p.translateX;
					p.posY += p.translateY;
					p.scaleX += p.skewX;
					p.scaleY += p.skewY;
				}
			}
			// The feedback pulse fires once, on the first update after prepare.
			if ( soundPlayed == false ) {
				soundPlayed = true;
				game.feedback.pulse( 5 );
			}
		}
		catch ( Exception e ) {
		}
	}

	public final void draw(Graphics g) {
		try {
			int count = movingTiles.size();
			int alpha;
			for ( int i = 0; i < count; ++i ) {
				RootState p = (RootState) movingTiles.elementAt( i );
				game.iconSet.drawGroup( g, p );
			}
			int countA = sourceTokens.size();
			for ( int i = 0; i < countA; ++i ) {
				CellState pi = (CellState) sourceTokens.elementAt( i );
				// Tokens shared by both screens are drawn at full opacity throughout.
				if ( pi.flipH == false ) {
					MapRenderer.drawElement( g, pi );
				}
			}

			// 0.25f * 0 is zero, so this branch runs only while time is at most zero.
			if ( time <= 0.25f * 0 ) {
				alpha = (int) ( ( time - 0.0f ) * 255 / ( 0.25f * 0 - 0.0f ) );
				for ( int i = 0; i < countA; ++i ) {
					CellState p = (CellState) sourceTokens.elementAt( i );
					if ( p.flipH == true ) {
						MapRenderer.drawFadedElement( g, p, 255 - alpha );
					}
				}
			}
			// Target-only tokens are drawn faded once time reaches 0.25, the point at which
			// isFinished reports true.
			if ( time >= 0.25f ) {
				alpha = (int) ( ( ( 0.25f - time ) - 0.0f ) * 255 / ( 0.25f * 0 - 0.0f ) );
				int countB = targetTokens.size();
				for ( int i = 0; i < countB; ++i ) {
					CellState p = (CellState) targetTokens.elementAt( i );
					if ( p.flipH == true ) {
						MapRenderer.drawFadedElement( g, p, 255 - alpha );
					}
				}
			}
		}
		catch ( Exception e ) {
		}
	}

	public final boolean isFinished() {
		return time >= 0.25f;
	}

	public final void loadSource(GameScreen av) {
		try {
			sourceTiles.removeAllElements();
			av.onLoad( sourceTiles );
			sourceTokens.removeAllElements();
			av.onSave( sourceTokens );
			// Resets the flags so prepare starts with every token unclaimed and marked to fade;
			// each call replaces the previous source lists.
			for ( int i = 0; i < sourceTokens.size(); ++i ) {
				( (CellState) sourceTokens.elementAt( i ) ).flipped = false;
				( (CellState) sourceTokens.elementAt( i ) ).flipH = true;
			}
		}
		catch ( Exception e ) {
		}
	}

	public final void loadTarget(GameScreen av) {
		try {
			targetTiles.removeAllElements();
			av.onLoad( targetTiles );
			targetTokens.removeAllElements();
			av.onSave( targetTokens );
			// Does the same for the target screen's tiles and tokens.
			for ( int i = 0; i < targetTokens.size(); ++i ) {
				( (CellState) targetTokens.elementAt( i ) ).flipped = false;
				( (CellState) targetTokens.elementAt( i ) ).flipH = true;
			}
		}
		catch ( Exception e ) {
		}
	}

	public final int getType() {
		return kind;
	}

	/**
	 * Input stays live during the transition.
	 */
	public final boolean blocksInput() {
		return false;
	}
}
