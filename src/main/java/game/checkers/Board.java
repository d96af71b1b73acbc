package game.checkers;

import java.lang.reflect.Array;

//This class is the board representation of the game of checkers
public class Board {
	//A bunch of ints setting what is king, black, etc
	public static int EMPTY = 0;
	public static int WHITE = -1;
	public static int WHITE_KING= -2;
	public static int BLACK = 1;
	public static int BLACK_KING = 2;
	//The width and height of board
	private int w, h;
	
	//The actual board representation
	//A 2D int array holding the piece on every square of the board
	private int[][] board;
	//A gamerules class instance
	private GameRules rules;
	
	//Flags for whether each side can jump
	private boolean canJumpBlack, canJumpWhite;
	
	//The number of pieces each side has
	private int black, white, blackKings, whiteKings;
	
	//Creates a board, setting up the pieces in standard positions
	public Board() {
		w = Config.width;
		h = Config.height;
		// The array is indexed [x][y], so the first index is the column and the second the row.
		board = new int[w][h];
		rules = new GameRules();
		
		board = new int[w][h];
		
		//Checks if it can jump
		canJumpBlack = false;
		canJumpWhite = false;
		
		//Counts how many pieces each side has
		black = white = (h/2-1)*w/2;
		blackKings = 0;
		whiteKings = 0;
		
		//Sets black pieces
		for (int i=0; i<w; i++) {
			for (int j=0; j<h/2-1; j++) {
				// Only squares where x+y is odd hold pieces, so both sides sit on the same colour
				// of square.
				if ((i+j)%2 != 0) {
					board[i][j] = BLACK;
				}
				else {
					board[i][j] = EMPTY;
				}
			}
		}
		//Sets empty spaces
		for (int i=0; i<w; i++) {
			for (int j=h/2-1; j<h/2+1; j++) {
				board[i][j] = EMPTY;
			}
		}
		//Sets white pieces
		for (int i=0; i<w; i++) {
			for (int j=h/2+1; j<h; j++) {
				if ((i+j)%2 != 0) {
					board[i][j] = WHITE;
				}
				else {
					board[i][j] = EMPTY;
				}
			}
		}
	}
	/**
	 * Copies the squares one by one so that moves on the copy leave the other board unchanged. The
	 * width and height come from Config, not from the other board.
	 */
	public Board(Board other) {
		w = Config.width;
		h = Config.height;
		board = new int[w][h];
		rules = new GameRules();
		
		board = new int[w][h];
		
		//Checks if it can jump
		canJumpWhite = other.canJumpWhite();
		canJumpBlack = other.canJumpBlack();
		
		//Counts how many pieces each side has
		black = other.getBlack();
		white = other.getWhite();
		blackKings = other.getBlackKings();
		whiteKings = other.getWhiteKings();
		
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				board[i][j] = other.get(i, j);
			}
		}
		
	}
	//Methods for reading the number of pieces each side has
	public int getBlack() {
		return black;
	}
	public int getWhite() {
		return white;
	}
	public int getBlackKings() {
		return blackKings;
	}
	public int getWhiteKings() {
		return whiteKings;
	}
	//Returns if white can jump
	public boolean canJumpWhite() {
		return canJumpWhite;
	}
	//Returns if black can jump
	public boolean canJumpBlack() {
		return canJumpBlack;		
	}
	//Returns if anyone can jump
	public boolean canJump() {
		return canJumpWhite() || canJumpBlack();
	}
	//Returns if color can jump
	public boolean canJump(int color) {
		return isWhite(color) ? canJumpWhite() : canJumpBlack();
	}
	//Returns if a peice is white, negative values are white, zero is EMPTY, and positive is black
	public boolean isWhite(int color) { return color<0; }
	//Returns if a peice is black
	public boolean isBlack(int color) {
		return color>0;
	}
	//Returns if the piece at x y is a king
	public boolean isKing(int x, int y) {
		// Kings are stored as plus or minus 2, so a magnitude above 1 means a king. Squares off
		// the board count as not a king.
		return outOfBounds(x, y) ? false : Math.abs(board[x][y])>1;
	}
	//Returns if the piece at x y is white
	public boolean isWhite(int x, int y) {
		return outOfBounds(x, y) ? false : isWhite(board[x][y]);
	}
	//Returns if the piece at x y is black
	public boolean isBlack(int x, int y) {
		return outOfBounds(x, y) ? false : isBlack(board[x][y]);
	}	
	//Returns if two pieces are the same color
	public boolean isSameColor(int x, int y, int x2, int y2) {
		// The first square is read with no bounds check, so it has to be on the board.
		return isSameColor(board[x][y], x2, y2);
	}
	//Returns if two selected pieces are the same color
	public boolean isSameColor(int color, int x, int y) {
		return isSameColor(color, x, y, false);
	}
	public boolean isSameColor(int color, int x, int y, boolean def) {
		// def is the answer for a second square that is off the board. Empty squares are never the
		// same colour as anything.
		return outOfBounds(x, y) ? def : ((color>0&&(board[x][y]>0)) || (color<0&&(board[x][y]<0)));
	}
	//Returns if a piece is a black king
	public boolean isBlackKing(int x, int y) {
		return outOfBounds(x, y) ? false : board[x][y] == BLACK_KING;
	}
	//Returns is a piece is a white king
	public boolean isWhiteKing(int x, int y) {
		return outOfBounds(x, y) ? false : board[x][y] == WHITE_KING;
	}
	//Returns if a space is empty
	public boolean isEmpty(int x, int y) {
		return outOfBounds(x, y) ? false : board[x][y] == EMPTY;
	}
	//Returns the color of a piece, WHITE, BLACK, etc
	public int getColor(int x, int y) {
		return outOfBounds(x, y) ? EMPTY : board[x][y] > 0 ? BLACK : (board[x][y] < 0 ? WHITE : EMPTY);
	}
	//Returns if a coord is out the board bounds
	public boolean outOfBounds(int x, int y) {
		return (x < 0 || y < 0 || x >= w || y >= h);
	}
	//Returns the piece at x y
	public int get(int x, int y) {
		return outOfBounds(x, y) ? EMPTY : board[x][y];
	}
	//Makes a jump move from start to dest and removes the jumped piece
	public void jumpMove(int x1, int y1, int x2, int y2) {
		int piece = board[x1][y1];
		board[x1][y1] = EMPTY;
		// The jumped square is the midpoint, which is only correct for a jump of exactly two
		// squares, for example from (2,3) to (4,5) removing (3,4).
		int toRemove = board[(x1+x2)/2][(y1+y2)/2];
		if (toRemove == WHITE) { white--; }
		if (toRemove == WHITE_KING) { whiteKings--; }
		if (toRemove == BLACK) { black--; }
		if (toRemove == BLACK_KING) { blackKings--; }
		board[(x1+x2)/2][(y1+y2)/2] = EMPTY;
		board[x2][y2] = piece;
		finishMove(x2, y2);
	}
	//Makes a jump over a piece in the flying kings game mode
	public void flyingKingJumpMove(int x1, int y1, int x2, int y2) {
		//The x and y directions the peice needs to move in
		int dirX, dirY;
		//Set dir x
		if (x1 > x2) {
			dirX = -1;
		}
		else {
			dirX = 1;
		}
		//Set dir y
		if (y1 > y2) {
			dirY = -1;
		}
		else {
			dirY = 1;
		}
		int piece = board[x1][y1];
		board[x1][y1] = EMPTY;
		int curX = x1+dirX;
		int curY = y1+dirY;
		//Move in a straight line until we match x and y
		//We check all the intermidate pieces and remove them
		while (curX != x2) {
			int toRemove = board[curX][curY];
			//Removes taken pieces
			if (toRemove == WHITE) { white--; }
			if (toRemove == WHITE_KING) { whiteKings--; }
			if (toRemove == BLACK) { black--; }
			if (toRemove == BLACK_KING) { blackKings--; }
			board[curX][curY] = EMPTY;
			//Moves to next square in line
			curX+=dirX;
			curY+=dirY;
		}
		board[x2][y2] = piece;
		finishMove(x2, y2);
	}
	//Makes a non-jump move and promotes if needed
	public void move(int x1, int y1, int x2, int y2) {
		int piece = board[x1][y1];
		board[x1][y1] = EMPTY;
		board[x2][y2] = piece;
		finishMove(x2, y2);
	}
	//Does upkeep after a move, like promotions
	private void finishMove(int x, int y) {
		//Updates flags for whether or not each side can still jump
		canJumpBlack = rules.canJumpBlack(this);
		canJumpWhite = rules.canJumpWhite(this);
		//Checks for promotion of blacks
		if (board[x][y] == BLACK && y==h-1) {
			board[x][y] = BLACK_KING;
			// black and white count men only. Promotion moves one piece from the men count to the
			// kings count.
			black--;
			blackKings++;
		}
		//Checks for promotion of whites
		if (board[x][y] == WHITE && y==0) {
			board[x][y] = WHITE_KING;
			white--;
			whiteKings++;
		}	
	}
	//Returns the side that has won, or 0 if the game goes on
	public int isWon(int turn) {
		if (black+blackKings == 0) {
			turn = WHITE;
		}
		else if (white+whiteKings == 0) {
			turn = BLACK;
		}
		else if (new GameRules().areMoreMoves(turn*-1, this)) {
			turn = 0;
		}
		return turn;
	}
}
