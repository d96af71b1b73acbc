/*
 * Generates and checks checkers moves, and scores positions. getMoveList builds a BoardList of
 * successor boards for one piece from three sources: flying-king moves, chains of short jumps from
 * findJumpMoves, and single diagonal steps. isLegalMove is the shared judge. It returns 0 for an
 * illegal move, 1 for a step and 2 for a capture, and areMoreMoves, canJumpOther and the touch
 * handler all call it. Forced capture is read through needToJump, which combines Config.forceJump
 * with the board's own canJumpBlack/canJumpWhite. H turns counts from BoardStatistics into an
 * integer score, where larger values favour black.
 */
package game.checkers;

public class GameRules
{
	/**
	 * Shared by every step and slide to work out the inBunch flag that is handed to BoardList.add,
	 * measured against the point p.
	 */
	private Bunch bunch = new Bunch();
	
	/**
	 * The board size is copied from Config when the object is built, so an existing GameRules does
	 * not see later changes to Config.width or Config.height.
	 */
	private int w = Config.width;
	private int h = Config.height;
	
	/**
	 * Returns null for an empty square. Otherwise it returns flying-king moves, jumps, and the
	 * one-square steps; steps and flying-king slides are added only when no capture is forced for
	 * this colour.
	 */
	public BoardList getMoveList(Board b, int x, int y,Point p){
		BoardList temp = null;
		if(b.get(x, y) == Board.EMPTY) return null;
		else	temp  = new BoardList();
		int color = b.getColor(x, y);
		
		// needToJump is passed down so that quiet flying-king slides are left out when a capture
		// is forced; captures along the diagonals are still produced.
		if(Config.flyingKings) if(b.isKing(x,y)) temp.add(findFlyingKingMoves(b,x, y,p,needToJump(b,color)));

		// Short jumps are added for every non-empty square, kings included, whether or not a
		// capture is forced.
		temp.add(findJumpMoves(b,x, y));
		
		// Steps are generated only when this colour has no capture on the board or forced capture
		// is off. With Config.forceJump set and a capture available anywhere, the piece may only
		// jump.
		if (color == Board.BLACK && (!b.canJumpBlack() || !Config.forceJump) ||
		    color == Board.WHITE && (!b.canJumpWhite() || !Config.forceJump)) {
		   // A result of 1 means a one-square diagonal onto an empty square in the piece's allowed
		   // direction. isLegalMove returns 0 for targets off the board, so edge squares need no
		   // extra check here.
		   if (1 == isLegalMove(b, x, y, x + 1, y + 1, color,false)) {
			    boolean inBunch = bunch.isCloser(x, y, x + 1, y + 1,p);
			    
			    // Each candidate is played on a new Board built from b, so b is unchanged when the
			    // remaining directions are tried.
			    Board temp2 = new Board(b);
			    
			    temp2.move(x, y, x + 1, y + 1);
			    
				temp.add(temp2,inBunch, false);
			}
	
			if (1 == isLegalMove(b, x, y, x - 1, y + 1, color,false)) {
			   boolean inBunch = bunch.isCloser(x, y, x - 1, y + 1,p);
			    
			   Board temp2 = new Board(b);
			   temp2.move(x, y, x - 1, y + 1);
			   temp.add(temp2,inBunch,false);
			}		
	
			if (1 == isLegalMove(b, x, y, x + 1, y - 1, color,false)) {
			   boolean inBunch = bunch.isCloser(x, y, x + 1, y - 1,p);

			   Board temp2 = new Board(b);
			   temp2.move(x, y, x + 1, y - 1);
			   temp.add(temp2,inBunch,false);
			}		

			if (1 == isLegalMove(b, x, y, x - 1, y - 1, color,false)) {
			   boolean inBunch = bunch.isCloser(x, y, x - 1, y - 1,p);
			    
			   Board temp2 = new Board(b);
			   temp2.move(x, y, x - 1, y - 1);
			   temp.add(temp2,inBunch,false);
			}		
		}
		return temp;
	}	
	
	/**
	 * Jumps on a copy for each diagonal where isLegalMove reports a capture, then recurses from
	 * the landing square. Both the deeper continuations and the single-jump board are added, so a
	 * piece that can jump twice yields the one-jump result and the two-jump result. Recursion
	 * stops when the landing square offers no further capture.
	 */
	private BoardList findJumpMoves(Board b,int x, int y){
		BoardList movelist = new BoardList();
		
		int color = b.getColor(x, y);
	
		if (2 == isLegalMove(b, x, y, x + 2, y + 2, color,false)) {
		   Board temp = new Board(b);
		   temp.jumpMove(x, y, x + 2, y + 2);
		   // The continuation search runs on the updated copy, so later jumps see the piece
		   // already at its landing square.
		   BoardList doubleJumps = findJumpMoves(temp,x + 2, y + 2);
		   movelist.add(doubleJumps);
		   movelist.add(temp,true,true);
		}
	 
		if (2 == isLegalMove(b, x, y, x - 2, y + 2, color,false)) { 
		   Board temp = new Board(b);
		   temp.jumpMove(x, y, x - 2, y + 2);
		   BoardList doubleJumps = findJumpMoves(temp,x - 2, y + 2);
		   movelist.add(doubleJumps);
		   movelist.add(temp,true,true);
	   }
	 
		if (2 == isLegalMove(b, x, y, x + 2, y - 2, color,false)) { 
		   Board temp = new Board(b);
		   temp.jumpMove(x, y, x + 2, y - 2);
		   BoardList doubleJumps = findJumpMoves(temp,x + 2, y - 2);
		   movelist.add(doubleJumps);
		   movelist.add(temp,true,true);
		}
	 
		if (2 == isLegalMove(b, x, y, x - 2, y - 2, color,false)) { 
		   Board temp = new Board(b);
		   temp.jumpMove(x, y, x - 2, y - 2);
		   BoardList doubleJumps = findJumpMoves(temp,x - 2, y - 2);
		   movelist.add(doubleJumps);
		   movelist.add(temp,true,true);
		}
		
		return movelist;
	}

	private BoardList findFlyingKingMoves(Board b, int x, int y,Point p,boolean needTojump) {
		BoardList temp = new BoardList();
		
		temp.add(FindFlyingKingMovesInDir(b,x, y,1, 1,p,needTojump));
		temp.add(FindFlyingKingMovesInDir(b,x, y,-1, 1,p,needTojump));
		temp.add(FindFlyingKingMovesInDir(b,x, y,1, -1,p,needTojump));
		temp.add(FindFlyingKingMovesInDir(b,x, y,-1, -1,p,needTojump));
		
		return temp;
	}
	
	//dir1 and dir2 are better worded as deltaX and deltaY
	private BoardList FindFlyingKingMovesInDir(Board b, int x, int y,int dir1,int dir2,Point p,boolean needTojump) {
		BoardList movelist = new BoardList();
		int tempX = x + dir1;
		int tempY = y + dir2;
		// The scan does not stop at pieces. canFlyingKingMove re-walks the whole path for each
		// target and decides whether it is blocked.
		while(!b.outOfBounds(tempX, tempY)) {
			int result = canFlyingKingMove(b,x,y,tempX,tempY);
			
			if(result == 1 && !needTojump){
				boolean inBunch = bunch.isCloser(x, y, tempX, tempY,p);
				   
			    Board temp2 = new Board(b);
			    temp2.move(x, y, tempX, tempY);
			    movelist.add(temp2,inBunch,false);
			}
			
			if (result == 2) {
			   Board temp = new Board(b);
			   temp.flyingKingJumpMove(x, y, tempX, tempY);
			   BoardList doubleJumps = findFlyingKingMoves(temp,tempX, tempY,p,true);
			   movelist.add(doubleJumps);
			   movelist.add(temp,true,true);
			}
			tempX += dir1;
			tempY += dir2;	
		}
		
		return movelist;
	}
	
	/**
	 * Checks run in this order: both squares lie on the board, the source holds a piece of color,
	 * and the target is empty with an odd coordinate sum. Then comes a one-square step, which
	 * black makes toward larger y and white toward smaller y, and kings either way; steps are
	 * allowed only when no capture is forced. Last come two-square jumps over an enemy piece.
	 */
	public int isLegalMove(Board b, int fromX, int fromY, int toX, int toY, int color, boolean checkFlyingKings) {
		if (toX >= w || toX < 0 || toY >= h || toY < 0) return 0;
		if (fromX >= w || fromX < 0 || fromY >= h || fromY < 0) return 0;
		if (!((b.isWhite(fromX, fromY) && color == Board.WHITE) ||
			  (b.isBlack(fromX, fromY) && color == Board.BLACK))) return 0;

		if (b.get(toX,toY) != Board.EMPTY)  return 0;

		if ((toX + toY) % 2 == 0) return 0;

		if (Math.abs(fromX - toX) == 1 && !needToJump(b, color)){
		   if (b.isKing(fromX, fromY) && Math.abs(fromY - toY) == 1 ||
		        color == Board.BLACK && toY - fromY == 1 ||
		        color == Board.WHITE && fromY - toY == 1) {
		      return 1;
		   }
		}

		// The jumped square is the midpoint. For example, white moving from (2,5) to (4,3) checks
		// (3,4), and fromY - toY = 2 is forward for white. A backward jump needs a white king.
		if (Math.abs(fromX - toX) == 2 && color == Board.WHITE &&
		    b.isBlack((fromX + toX)/2, (fromY + toY)/2)) {
		    if (fromY - toY == 2 ||
		        toY - fromY == 2 && b.get(fromX,fromY) == Board.WHITE_KING) {
		      return 2;
		   }
		}

		if (Math.abs(fromX - toX) == 2 && color == Board.BLACK &&
		    b.isWhite((fromX + toX)/2, (fromY + toY)/2)) {
		    if (toY - fromY == 2 ||
		        fromY - toY == 2 && b.get(fromX,fromY) == Board.BLACK_KING) {
		      return 2;
		   }
		}
		
		// Longer king moves are tried only when the caller asks. getMoveList passes false because
		// it generates flying-king moves separately; the touch handler passes true.
		if(Config.flyingKings && b.isKing(fromX,fromY)) {
		   if(checkFlyingKings) {
			  int result = canFlyingKingMove(b,fromX,fromY,toX,toY);
			  if(result == 2 || (result == 1 && !needToJump(b,color))) return result;
		   }
		}

		return 0;
	}
	
	/**
	 * Any colour value other than BLACK or WHITE gives false.
	 */
	private boolean needToJump(Board b,int color) {
		return (color == Board.BLACK && b.canJumpBlack() && Config.forceJump ||
												   color == Board.WHITE && b.canJumpWhite() && Config.forceJump);
	}
	
	/**
	 * Walks one square at a time from the source to the target. An own-colour piece returns 0, two
	 * occupied squares in a row return 0, and an occupied target returns 0 because the last square
	 * is then marked as jumped. Example: a king at (0,1) going to (3,4) with an enemy on (1,2) and
	 * nothing else on the path returns 2. The same walk with no pieces on the path returns 1.
	 */
	private int canFlyingKingMove(Board b, int fromX, int fromY,int toX, int toY) {
		if(b.outOfBounds(toX , toY)) return 0;

		int xDis = Math.abs(fromX-toX);
		int yDis = Math.abs(fromY-toY);

		// Targets that are not on a diagonal return 0.
		if(xDis != yDis) return 0;
				
		int dir1 = (fromX > toX) ? -1 : 1;
		int dir2 = (fromY > toY) ? -1 : 1;
		
		boolean jumpedInLastTurn = false;
		boolean jumpedAtAll = false;
		int tempX = fromX;
		int tempY = fromY;
		
		while(tempX != toX){
		   tempX += dir1;
		   tempY += dir2;
		   
		   if(b.isSameColor(fromX,fromY,tempX,tempY)) return 0;
		   if(b.isEmpty(tempX , tempY)){
			  jumpedInLastTurn = false;
		   }
		   else{
			  if(jumpedInLastTurn) return 0;
			  jumpedInLastTurn = true;
			  jumpedAtAll = true; 
		   }
		}
		
		if(jumpedInLastTurn) return 0;
		if(jumpedAtAll) return 2;
		return 1;		
	}

	/**
	 * Capture flags on the board settle the answer at once. Otherwise the method looks for any
	 * piece of turn with a step or short jump. checkFlyingKings is false, so long king slides are
	 * not counted.
	 */
	public boolean areMoreMoves(int turn,Board b){
		if(turn == Board.WHITE && b.canJumpWhite()) return true;
		if(turn == Board.BLACK && b.canJumpBlack()) return true;
		
		for(int i = 0;i < w;i++){
	 	   for(int j =0;j < h;j++){
			  if(turn == Board.BLACK && !b.isBlack(i,j)) continue;
			  if(turn == Board.WHITE && !b.isWhite(i,j)) continue;
			  
			  if(0 != this.isLegalMove(b,i,j,i + 1,j + 1,turn,false)) return true;
		 	  if(0 != this.isLegalMove(b,i,j,i + 1,j - 1,turn,false)) return true;
			  if(0 != this.isLegalMove(b,i,j,i - 1,j + 1,turn,false)) return true;
			  if(0 != this.isLegalMove(b,i,j,i - 1,j - 1,turn,false)) return true;
			  if(canJumpOther(b,i,j)) return true;
	       }
	 	}
		return false;
	}
	
	/**
	 * Every test uses a distance of two with checkFlyingKings false, so any non-zero result is a
	 * capture (2). The piece's own colour is used as the turn.
	 */
	public boolean canJumpOther(Board b,int i,int j){
	 	   boolean bool = false;
	 	   int turn = b.getColor(i,j);
		   
	 	   if(0 != this.isLegalMove(b,i,j,i + 2,j + 2,turn,false)) bool = true;
	 	   else if(0 != this.isLegalMove(b,i,j,i + 2,j - 2,turn,false)) bool = true;
	 	   else if(0 != this.isLegalMove(b,i,j,i - 2,j + 2,turn,false)) bool = true;
	 	   else if(0 != this.isLegalMove(b,i,j,i - 2,j - 2,turn,false)) bool = true;
	 	   
	 	   return bool;
	}
	
	/**
	 * Along each diagonal, an empty square right after an enemy piece, with no own piece before it,
	 * means a capture exists; two pieces in a row block the diagonal.
	 */
	public boolean canJumpOtherFlyingKing(Board b,int x,int y){
		if(!Config.flyingKings || !b.isKing(x,y)) return false;
		
		for(int xDir = -1;xDir <= 1;xDir+=2){
			for(int yDir = -1;yDir <= 1;yDir+=2){
				boolean foundOwnPiece = false;
				boolean foundEnemyPiece = false;
				
				int tempX = x + xDir;
				int tempY = y + yDir;
				
				while(!b.outOfBounds(tempX, tempY)){
					// An own piece before the capture ends the search along this diagonal.
					if(b.isSameColor(x,y,tempX,tempY)) foundOwnPiece = true;
					
					if(foundOwnPiece) break;
					
					if(b.isEmpty(tempX,tempY)){
						// Reached only after exactly one enemy piece with nothing but empty
						// squares before it, so this square is free to land on.
						if(foundEnemyPiece) return true;
					}
					else if(foundEnemyPiece) break;
					else foundEnemyPiece = true;
					
					tempX += xDir;
				    tempY += yDir;
				}
			}			
		}
		
		return false;
	}
	
	/**
	 * Unlike the board's own canJumpBlack used by needToJump, this works the answer out from the
	 * squares. It returns on the first black piece with a short jump or a flying-king capture.
	 */
	public boolean canJumpBlack(Board b){
		for(int i = 0;i < w;i++){
	 	   for(int j =0;j < h;j++){
	 		   if(!b.isBlack(i,j)) continue;
	 		  
	 		   if(canJumpOther(b,i,j)) return true;
	 		   if(canJumpOtherFlyingKing(b,i,j)) return true;
		   }
		}
		return false;
	}

	/**
	 * The same scan as canJumpBlack, for white pieces.
	 */
	public boolean canJumpWhite(Board b){
	  	for(int i = 0;i < w;i++){
	  	   for(int j =0;j < h;j++){
	  		  if(!b.isWhite(i,j)) continue;	  		  
	  		  if(canJumpOther(b,i,j)) return true;
	  		  if(canJumpOtherFlyingKing(b,i,j)) return true;
	       }
	 	}
	  	return false;
	}
		
	/**
	 * protVal1 counts same-colour neighbours toward larger y and protVal2 those toward smaller y.
	 * The side behind the piece counts fully and the other side at half weight. Example: a white
	 * piece, which moves toward smaller y, with one neighbour at y+1 and two at y-1 scores 2/2 + 1
	 * = 2.
	 */
	public double isProtected(Board b, int x, int y) {
		int color = b.get(x, y);
		
		double protVal1 = 0;
		double protVal2 = 0;

		if (b.isSameColor(color, x + 1, y + 1,true)) {
			protVal1++;
		}
		if (b.isSameColor(color, x - 1, y + 1,true)) {
			protVal1++;
		}
		if (b.isSameColor(color, x + 1, y - 1,true)) {
			protVal2++;
		}
		if (b.isSameColor(color, x - 1, y - 1,true)) {
			protVal2++;
		}

		return b.isWhite(color) ? protVal2/2 + protVal1 : protVal1/2 + protVal2;
	}
	 
	/**
	 * Positive values favour black. The position counts as the opening while more than 12 pieces
	 * remain; that phase changes the weights for men, kings, black's back row and king distance.
	 * Example: in the endgame, one extra black man and nothing else adds 180. The final cast
	 * truncates toward zero.
	 */
	public int H(Board b) {
		
		BoardStatistics stat = new BoardStatistics(b);
        
		double bsize = b.getBlack() + b.getBlackKings();
		double wsize = b.getWhite() + b.getWhiteKings();

		boolean beginning = (bsize + wsize > 12);
		 
		 int blackRval = beginning ? 140 : 40;
		 int unprotPVal = beginning ? 20 : 20;
		 int kingCoordFactor = beginning ? 15 : 20; 
		 int kingCenterMult = beginning ? 0 : 50; 
		 int wKingValue = beginning ? 300 : 320;
		 int wValue = beginning ? 200 : 180;	
		 // With flying kings a king is worth twice as much, for example 640 instead of 320 in the
		 // endgame.
		 if(Config.flyingKings)
			wKingValue *= 2;

		double h = 0;
		h += ((b.getBlack() - b.getWhite()) * wValue);
		h += ((b.getBlackKings() - b.getWhiteKings()) * wKingValue);
		// Black's back-row pieces count 140 in the opening and 40 later, while white's always
		// subtract 100.
		h += (stat.getBackBlack() * blackRval);
		h -= (stat.getBackWhite() * 100);

		h += ((stat.getBlackKingCenter() - stat.getWhiteKingCenter()) * kingCenterMult);
		h -= ((stat.getUnprotectedBlack() - stat.getUnprotectedWhite()) * unprotPVal);
		h -= ((stat.getDistFromKingBlack() - stat.getDistFromKingWhite()) * kingCoordFactor);
		
		return (int) h;
	}	
}
