package game.checkers;

public class BoardStatistics {
	//Same as the other classes
	private int h = Config.height, w = Config.width;
	private GameRules rules = new GameRules();
	//The board which we calculate
	private Board board;
	
	//-----Box values-----
	private int distFromKingWhite;
	private int distFromKingBlack;
	
	private double unprotectedWhite;
	private double unprotectedBlack;
	
	private int whiteCenter;
	private int backWhite;
	private int whiteKingCenter;
	private int whiteSides;
	
	private int blackCenter;
	private int backBlack;
	private int blackKingCenter;
	private int blackSides;
	
	//Set up the statistics by running through the board
	//and adding the values to everything
	public BoardStatistics(Board board) {
		this.board = board;
		distFromKingWhite = 0;
		distFromKingBlack = 0;
		unprotectedWhite = 0;
		unprotectedBlack = 0;
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				int piece = board.get(i, j);
				if (piece != Board.EMPTY) {
					//If the piece is white
					if (board.isWhite(piece)) {
						//If the piece is a man
						if (piece == Board.WHITE) {
							// White men move toward row 0, so j is how many rows each one still
							// has to travel to be crowned. The total is summed over all white men.
							distFromKingWhite+=j;
							if (isCenter(i, j)) {
								whiteCenter++;
							}
							if (j == h-1) {
								backWhite++;
							}
						}
						//If the piece is a king
						if (piece == Board.WHITE_KING) {
							if (isCenter(i, j)) {
								whiteKingCenter++;
							}
						}
						//If the piece is on the sides
						if (i == 0 || i == w-1 ) {
							whiteSides++;
						}
						// isProtected is subtracted from 3, so a piece with a lower protection
						// score adds more to the unprotected total.
						unprotectedWhite+=3-rules.isProtected(board, i, j);
					}
					//If the piece is black
					if (board.isBlack(piece)) {
						//If the piece is a man
						if (piece == Board.BLACK) {
							// Black men are crowned on row h-1, so h-1-j is the number of rows
							// each one has left.
							distFromKingBlack+=h-1-j;
							if (isCenter(i, j)) {
								blackCenter++;
							}
							if (j==0) {
								backBlack++;
							}
						}
						//If the piece is a king
						if (piece == Board.BLACK_KING) {
							if (isCenter(i, j)) {
								blackKingCenter++;
							}
						}
						//If the piece is on the sides
						if (i == 0 || i == w-1 ) {
							blackSides++;
						}
						unprotectedBlack+=3-rules.isProtected(board, i, j);
					}
				}
			}
		}
	}
	//Returns if the peice is in the center of the board
	private boolean isCenter(int x, int y) {
		// The centre is a fixed block, columns 2 to 5 and rows 3 to 4. This only lines up with the
		// middle of an 8x8 board.
		return x>1 && x<6 && y>2 && y<5;
	}	
	public int getBackBlack() {
		return backBlack;
	}
	public int getBackWhite() {
		return backWhite;
	}
	public int getBlackCenter() {
		return blackCenter;
	}
	public int getWhiteCenter() {
		return whiteCenter;
	}
	public int getBlackKingCenter() {
		return blackKingCenter;
	}
	public int getWhiteKingCenter() {
		return whiteKingCenter;
	}
	public double getUnprotectedBlack() {
		return unprotectedBlack;
	}
	public double getUnprotectedWhite() {
		return unprotectedWhite;
	}
	public int getDistFromKingBlack() {
		return distFromKingBlack;
	}
	public int getDistFromKingWhite() {
		return distFromKingWhite;
	}
	public int getBlackSides() {
		return blackSides;
	}
	public int getWhiteSides() {
		return whiteSides;
	}
	//Helpful method for looking at variables
	public void printInfo() {
		System.out.println("--------------------------------------------");
		System.out.println("Attention: BOARD INFO HERE:");
		System.out.println("       men  kings  sides  back  dis  menCenter  kingCenter  unprotected");
		System.out.println("White:  "+board.getWhite()+"    "+board.getWhiteKings()+"      "+whiteSides+"     "+backWhite+"     "+distFromKingWhite+"       "+whiteCenter+"         "+whiteKingCenter+"          "+unprotectedWhite);
		System.out.println("Black:  "+board.getBlack()+"    "+board.getBlackKings()+"      "+blackSides+"     "+backBlack+"     "+distFromKingBlack+"       "+blackCenter+"         "+blackKingCenter+"          "+unprotectedBlack);
		System.out.println("And finally, H="+new GameRules().H(board));
	}
}
