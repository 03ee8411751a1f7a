/*
 * A lazily created single instance plus static helpers that pass their arguments straight to
 * StringTable and return its result.
 */
package unnamed;

public final class Numbers {
	private static Numbers instance = null;
		
	/**
	 * Each instance makes one Token, passing itself.
	 */
	Token guard = new Token(this);

	private Numbers(){ }
	
	public static Numbers getInstance() {
		if(instance == null){
			instance = new Numbers();
		}
		return instance;
	}
	
	public static int combineInts(int a, int b){
		return StringTable.combineInts(a, b);
	}
	
	public static long combineLongs(int a, long b){
		return StringTable.combineLongs(a, b);
	}
	
	public static boolean combineFlag(int a, boolean b){
		return StringTable.combineFlag(a, b);
	}
}
