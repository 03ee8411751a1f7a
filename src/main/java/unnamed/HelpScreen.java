package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Modal help screen showing one flowing text block; a tap or the fire key runs the board's back action.
 */
public final class HelpScreen extends GameScreen
{
	private GameCanvas2 game;

	public HelpScreen(GameCanvas2 game)
	{
		this.game = game;
	}

	public final int getType()
	{
		return 22;
	}

	public final void onEnter(int i)
	{
	}

	public final void onLoad(Vector vector)
	{
	}

	public final void onSave(Vector vector)
	{
	}

	public final void paint(Graphics g)
	{
		game.textRenderer.setColorAlpha(48, 38, 25, 0xff);

		String text = GameCanvas2.getText(142);
		int[] textStart = new int[1];
		int[] textEnd = new int[1];
		// Text box with a 10-pixel margin on each side, starting at y 85 and 240 pixels high.
		Rect aRect = new Rect(10, 85, game.screenWidth - 20, 240);
		// Flows the whole string from character 0 to text.length(); textEnd receives the end
		// position.
		TextFlow.drawWrappedText(g, game.textRenderer, aRect, text, 13, 0, textStart, text.length(), textEnd, null);

		textStart[0] = 0;
		textEnd[0] = 0;

		textStart[0] = 0;
		textEnd[0] = 0;

		// Sets the colour back to white for whatever is drawn next.
		game.textRenderer.setColorAlpha(0xff, 0xff, 0xff, 0xff);
	}

	public final boolean onTap(int x, int y)
	{
		// Any touch runs the board's back action and is always reported as handled.
		game.boardState.advance();
		return true;
	}

	public final boolean onKeyAction(int i)
	{
		boolean res = false;

		if (isFireKey(i))
		{
			res = true;
			onTap(0, 0);
		}

		return res;
	}

	public final boolean isScrollable()
	{
		return true;
	}

	public final boolean isVisible()
	{
	   return true;
	}

	public final boolean isModal()
	{
		return true;
	}

	public final String getTitle()
	{
		return GameCanvas2.getText(141);
	}

}
