package game.checkers;

public class Config {
	//Difficulty depth
	public final static int EASY = 0, MEDIUM = 5, HARD = 7;
	
	public static int depth;
	//Whether we are playing with the comp, or 2 player
	public static boolean com;
	//Whether the comp starts
	public static boolean comStart;
	//Bool for waiting for the comp to make a move
	public static boolean wait;
	public static boolean end = false;
	
	//Whether force jump is active
	public static boolean forceJump;
	//If flying kings is active
	public static boolean flyingKings;
	
	public static int watchDog;
	//Board width and height
	public static int width, height;
}
