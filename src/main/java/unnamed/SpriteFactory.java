/*
 * createSprite and loadSprite both build a new Sprite from a name; deleteSprite releases one and
 * accepts null.
 */
package unnamed;

public final class SpriteFactory
{
	public static Sprite createSprite(String name)
	{
		return new Sprite(name);
	}

	public static Sprite loadSprite(String name)
	{
		return new Sprite(name);
	}

	public static void deleteSprite(Sprite sp)
	{
		if (sp!=null) 
			sp.release();
		else
		{
			new StringBuffer("deleteSprite is null");
			Clock.init();
		}
	}
}
