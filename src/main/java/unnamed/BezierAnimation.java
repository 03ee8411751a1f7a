/*
 * Flies a set of cell sprites along random curved paths to the screen centre over about 30
 * updates. reset builds one four-point path per sprite in paths, index-aligned with sprites, so it
 * must run after sprites is filled and before update. update moves each sprite along its path, and
 * draw renders the sprites.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BezierAnimation extends Animation2 {
	private GameCanvas2 game;
	private float elapsed;

	public BezierAnimation(GameCanvas2 game) {
		this.game = game;
	}

	/**
	 * Each path starts at the sprite's current position and runs through two random points offset
	 * 16 pixels down and bounded by the view width and hudY less one cell. It ends at the point
	 * that centres a cell on the screen.
	 */
	public final void reset() {
		elapsed = 0;
		paths.removeAllElements();
		for ( int i = 0; i < sprites.size(); ++i ) {
			CellState p = (CellState) sprites.elementAt( i );
			p.flipV = false;
			p.locked = false;
			ItemList path = new ItemList();
			path.add( new Vec2( p.posX, p.posY ) );
			path.add( new Vec2( Random.nextInt( game.viewWidth - Dimens.cellSize ), 16 + Random.nextInt( game.hudY - Dimens.cellSize ) ) );
			path.add( new Vec2( Random.nextInt( game.viewWidth - Dimens.cellSize ), 16 + Random.nextInt( game.hudY - Dimens.cellSize ) ) );
			path.add( new Vec2( game.screenWidth / 2 - Dimens.cellSize / 2, game.screenHeight / 2 - Dimens.cellSize / 2 ) );
			paths.addElement( path );
		}
	}

	public final void update() {
		// elapsed serves as both time and curve parameter, so the flight lasts 1.0 / (1/30), about
		// 30 updates, after which isFinished is true.
		elapsed += 1 / 30f;
		float t = elapsed;
		for ( int i = 0; i < sprites.size(); ++i ) {
			CellState p = (CellState) sprites.elementAt( i );
			ItemList path = (ItemList) paths.elementAt( i );
			float progress = t;
			// Capping at 0.9999 keeps the segment index below pointCount - 1, so the point after
			// it stays in range.
			if ( progress > 0.9999f ) {
				progress = 0.9999f;
			}
			else if ( progress < 0.0f ) {
				progress = 0.0f;
			}
			int pointCount = path.entries.size();
			Vec2 position;
			if ( pointCount == 0 ) {
				position = new Vec2();
			}
			else {
				path.zeroInt = new Integer( 0 );
				path.zeroFloat = new Float( 0 );
				float bezierTime = progress;
				int bezierPointCount = path.entries.size();

				// With dirty set, segment and fraction stay 0 and the sprite sits on the path's
				// first point. Otherwise, for four points and progress 0.5, scaled is 1.5, giving
				// segment 1 and fraction 0.5.
				if ( !path.dirty ) {
					float scaled = bezierTime * ( bezierPointCount - 1 );
					path.zeroInt = new Integer( (int) Math.floor( scaled ) );
					path.zeroFloat = new Float( scaled - path.zeroInt.intValue() );
				}
				int i1 = path.zeroInt.intValue() - 1;
				int i2 = path.zeroInt.intValue() + 0;
				int i3 = path.zeroInt.intValue() + 1;
				int i4 = path.zeroInt.intValue() + 2;
				// Clamping reuses the end points as their own neighbours on the first and last
				// segments.
				if ( i1 < 0 ) {
					i1 = 0;
				}
				if ( i4 >= pointCount ) {
					i4 = pointCount - 1;
				}
				Vec2 p0 = path.get( i1 );
				Vec2 p1 = path.get( i2 );
				Vec2 p2 = path.get( i3 );
				Vec2 p3 = path.get( i4 );
				// cubic interpolation between p1 and p2
				float frac = path.zeroFloat.floatValue();
				float frac2 = frac * frac;
				Vec2 t5;
				{
					Vec2 a = p3;
					Vec2 b = p2;
					Vec2 c = p0;
					Vec2 d = p1;
					t5 = new Vec2();
					t5.x = a.x - b.x - c.x + d.x;
					t5.y = a.y - b.y - c.y + d.y;
				}
				Vec2 t4;
				{
					Vec2 a = p0;
					Vec2 b = p1;
					Vec2 c = t5;
					t4 = new Vec2();
					t4.x = a.x - b.x - c.x;
					t4.y = a.y - b.y - c.y;
				}
				Vec2 t3;
				{
					Vec2 a = p0;
					Vec2 b = p2;
					t3 = new Vec2();
					t3.x = -a.x + b.x;
					t3.y = -a.y + b.y;
				}
				Vec2 t2V;
				{
					Vec2 a = p1;
					t2V = new Vec2();
					t2V.x = a.x;
					t2V.y = a.y;
				}
				Vec2 r;
				r = new Vec2();
				// At frac 0 the sum is p1, and at frac 1 the terms cancel to p2, so consecutive
				// segments join without a jump.
				r.x = t5.x * frac * frac2 + t4.x * frac2 + t3.x * frac + t2V.x;
				r.y = t5.y * frac * frac2 + t4.y * frac2 + t3.y * frac + t2V.y;
				position = r;
			}
			p.posX = position.x;
			p.posY = position.y;
		}
	}

	public final void draw(Graphics g) {
		for ( int i = 0; i < sprites.size(); ++i ) {
			CellState p = (CellState) sprites.elementAt( i );
			MapRenderer.drawElement( g, p );
		}
	}

	public final boolean isFinished() {
		return elapsed >= 1.0f;
	}

	public final boolean blocksInput() {
		return false;
	}

	/**
	 * Each call also pulses game.feedback with 10.
	 */
	public final int getType() {
		game.feedback.pulse( 10 );
		return 5;
	}

	public final boolean keepsAlive() {
		return false;
	}
}
