/*
 * Android view that draws the checkers board, piece counts and a progress bar, and turns taps into
 * moves for the human player. onDraw paints the counters, then the squares, then the pieces, with
 * the board offset 1.5 squares down to leave room for the counters. onTouchEvent maps a tap to a
 * square, selects a piece through makeOnThis, and applies a step or capture only after
 * GameRules.isLegalMove accepts it. The move being entered lives in board, while originalBoard
 * holds the last confirmed position. conformMove commits that position and undoMove returns to it.
 */
package game.checkers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ImagePanel extends View
{
  private int SIZE;
  private int BORDER;
  private int h = Config.height;
  private int w = Config.width;
  private Board board = new Board();
  /**
   * Starts true only when the computer plays and does not open. Otherwise the first tap is used up
   * calling UIActivity.process(Board.WHITE) instead of selecting a piece.
   */
  private boolean started = !Config.comStart && Config.com;
  private int curColor = Board.BLACK;  
  private GameRules rules = new GameRules();
  
  //Паинт объект
  Paint g = new Paint();
  
	//Цвета
  private int boardCOLOR1 = Color.rgb(0, 128, 0);
  private int boardCOLOR2 = Color.rgb(0, 200, 0);
  private int COLOR1 = Color.rgb(0,0,0);//Цвет чёрных
  private int COLOR2 = Color.rgb(250,250,250);//Цвет белых
  private int onCOLOR1 = Color.rgb(100, 100, 100);
  private int onCOLOR2 = Color.rgb(200, 200, 200);
  private int backColor = Color.rgb(0, 200, 100);
  private int PROGRESS_COLOR = Color.rgb(0, 0, 200);
  /**
   * The number of progress-bar segments, each SIZE pixels wide; zero hides the bar.
   */
  private int progress = 0;
  
  //for moves
  private boolean moved;
  /**
   * onX/onY is the selected square. moveFromX/moveFromY is the square a piece left after a step,
   * or its landing square after a capture.
   */
  private int onX;
  private int onY;
  private int moveFromX;
  private int moveFromY;
  
  /**
   * hisTurn decides whether the user may act at all. canMove decides whether another step or
   * capture may still be entered in this turn.
   */
  private boolean hisTurn;
  
  private Board originalBoard;
  private boolean canMove;
  private boolean on;
  
  private int bw,bh;
  
  public ImagePanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    board = new Board();
    originalBoard = new Board(board);
    canMove = false;
    on = false;
    
    // Sizes come from the whole display, not from the space given to the view.
    bw = Resources.getSystem().getDisplayMetrics().widthPixels;
    bh = Resources.getSystem().getDisplayMetrics().heightPixels;
    
    // Squares are sized to fit the screen width; for example, 720 px across 8 columns gives SIZE
    // 90 and BORDER 7. Where the rows would not fit, the height is shared by them and four more.
    SIZE = bw / Config.width;
    
    if((SIZE + 4) * Config.height > bh)
    	SIZE = bh / (Config.height + 4);
    
    BORDER = SIZE / 12;
    
    setLayoutParams(new ViewGroup.LayoutParams(SIZE * w, SIZE * h));
    
    invalidate();
  }

  @Override
  protected void onDraw(Canvas c)
  {
	//1.5 - отступ для счётчиков
	g.setStyle (Paint.Style.FILL);
	
	drawPoints(c);
	drawBoard(c);
	drawPieces(c);
	
	//Рисуем полоску прогресса
	g.setColor(PROGRESS_COLOR);
	// The bar starts one square below the bottom row, since the last row ends at (h + 0.5) * SIZE,
	// and is 10 pixels tall.
	if(this.progress > 0)
		c.drawRect(0, (int)((h+1.5)*SIZE), SIZE * progress, (int)((h+1.5)*SIZE+10), g);
  }    
  
  //Рисуем очковки
  private void drawPoints(Canvas c ){
	 // Black's disc sits at the left edge and white's at the right edge of the display width. The
	 // white count is shifted left by about a third of SIZE per digit so that longer numbers stay
	 // clear of the disc.
	 int raduis = (SIZE - BORDER) / 2;
	  
     //Чёрные очки
     g.setColor (COLOR1);
     c.drawCircle(raduis + 10, (int)(SIZE * 0.75) , raduis, g);
     
     //Белые очки
     g.setColor (COLOR2);
     c.drawCircle(bw - raduis - 10, (int)(SIZE * 0.75), raduis, g);
     
     //Очки
     g.setTextSize(SIZE / 2);
     g.setColor (backColor);
     
     // The counts include kings.
     int blacks = board.getBlack() + board.getBlackKings();
     int whites = board.getWhite() + board.getWhiteKings();
     
     String p1 = ""+blacks;
     String p2 = ""+whites;
     c.drawText(p1, SIZE+20, SIZE, g);
     c.drawText(p2, bw - SIZE - 20 - (int)(p2.length() * 0.33 * SIZE), SIZE, g);
  }
  
  //Рисуем доску
  private void drawBoard(Canvas c){
	   for (int i = 0; i < h; i++) {
	      for (int j = 0; j < w; j++) {
	        // Squares with an even i + j get the lighter colour. These are the squares isLegalMove
	        // rejects as targets.
	        if ((i + j) % 2 == 0) {
	        	g.setColor(boardCOLOR2);
	        } 
	        else {
	        	g.setColor(boardCOLOR1);
	        }
	        
	        int startX = j * SIZE;
	        int startY = (int)((i + 1.5) * SIZE);
	        
	        c.drawRect(startX, startY, SIZE + startX, SIZE + startY, g); 
	      }
	   }
  }
  
  //Рисуем фигуры
  private void drawPieces(Canvas c ){
	  int r = (SIZE - BORDER) / 2;
	    for(int i=0;i<h;i++) {
	      for(int j=0;j<w;j++) {
	        // get takes the column first, so j is x and i is y.
	        if (board.get(j, i)!=Board.EMPTY) {
	          if (board.isBlack(j, i)) {
	        	  g.setColor (COLOR1);
	          }   
	          if (board.isWhite(j, i)) {
	        	  g.setColor (COLOR2);  
	          }  
	          
	          //Если фигура под курсором
	          if (on && onX == j && onY == i) {
	            // The highlight follows curColor, the user's colour, rather than the piece's own
	            // colour.
	            if (curColor == Board.BLACK) {
	            	g.setColor(onCOLOR1);
	            }
	            if (curColor == Board.WHITE) {
	            	g.setColor(onCOLOR2);	
	            }
	          }
	          
	          int startX = SIZE * j + SIZE/2;
	          int startY = (int)((i+1.5)*SIZE + SIZE/2);
	          
	          //Вывод фигуры
	          c.drawCircle(startX, startY, r, g);
	          
	          //Обозначение дамки
	          if(board.isKing(j, i)){
	        	  // The king star is drawn in the opposite colour so it shows on the disc.
	        	  if(board.isBlack(j, i))
	        		  g.setColor(COLOR2);
	        	  else
	        		  g.setColor(COLOR1);
	        	  
		          g.setTextSize(SIZE);
		          c.drawText("*", startX - r/2, startY + r/2 + SIZE/4, g);
	          }	
	        }
	      }
	    }
  }
  
  /**
   * board keeps the caller's object, while originalBoard is a new Board built from it.
   */
  public void changeBoard(Board b){
    board = b;           
    originalBoard = new Board(board);   
    invalidate();
  }
  
  public void setColor(int color){
	  curColor = color;
  }
  
  public int getCurColor(){
    return curColor;
  }
    
  public boolean moved(){
    return moved;
  }
  
  /**
   * Both flags take the same value, so starting a turn also re-enables move entry.
   */
  public void hisTurn(boolean my){
    canMove = my;
    hisTurn = my;
  }
    
  public Board getBoard(){
    return board;
  }
  
  public void setMoved(boolean b){
	moved = b;
  }
  
  /**
   * Returns false if nothing has moved; otherwise it locks input, clears the selection and keeps
   * the confirmed position for undoMove.
   */
  public boolean conformMove(){
    if(!moved) return false;
    
    originalBoard = new Board(board);
    canMove = false;
    on = false;
    moved = false;
    invalidate();
    
    return true;
  }
    
  /**
   * board is rebuilt from originalBoard, so later edits never reach the confirmed position.
   */
  public void undoMove(){
    board = new Board(originalBoard);
    on = false;
    moved = false;
    canMove = true;
    invalidate();
  }
  
  public void addProgress(){
	progress++;
    invalidate();
  }
    
  public void resetProgress(){
	progress = 0;
    invalidate();
  }
  
  /**
   * With the computer playing, the method compares engine.evl at depth 3 for black with the static
   * H. A gap above 200 rules out a draw. Otherwise a draw is allowed when white leads by more than
   * 9 in material weighted 1 per man and 3 per king. Example: black with 2 men and 1 king scores 5
   * and white with 6 men and 3 kings scores 15; 5 - 15 = -10, so a draw is allowed. A draw is also
   * allowed when both sides are nearly out of pieces. Without the computer the result is true.
   */
  public boolean willDraw(){
	boolean will = true;

	if(Config.com){
		engine engine1 = new engine();
		int estimationPrevious = engine1.evl(board,3,Board.BLACK,engine.MIN,engine.MAX) - rules.H(board);
			
	   if(estimationPrevious > 200){
			will = false;
	   }	
	   else{
		   int blackImportance = board.getBlack() + 3 * board.getBlackKings();
		   int whiteImportance = board.getWhite() + 3 * board.getWhiteKings();
		   
		   will = blackImportance - whiteImportance < -9 ||
		      (board.getBlack() + board.getBlackKings() < 4   && board.getWhite() + board.getWhiteKings() < 5) ||
			  (board.getBlack() + board.getBlackKings() < 5   && board.getWhite() + board.getWhiteKings() < 4);
	   }
	}
	
	return will;
  }
  
  @Override  
  public boolean onTouchEvent(MotionEvent event) {
	// Only the first touch of a gesture is handled; every other action returns false.
	if(event.getAction() != MotionEvent.ACTION_DOWN) return false;
	
    if(!started){
    	started = true;
    	UIActivity.process(Board.WHITE);
    	return false;
    }
    
    if(!hisTurn || Config.end) 
    	return false;
    
    //1.5 - since a 1.5*SIZE pixel region is taken up
    //by the count numbers
    int mx = (int)event.getX() / SIZE;
    // floor keeps taps in the counter area out of row 0. At y = SIZE, (1.0 - 1.5) gives -0.5,
    // which floors to -1 and is rejected, whereas a plain int cast would give 0.
    int my = (int)Math.floor((event.getY() - 1.5 * SIZE) / SIZE);
    
    if(my > h - 1 || my < 0 || mx > w - 1 || mx < 0) return false;

    //see if the move was ok
    if(!canMove){
      // While input is locked after a step, tapping the square the piece left undoes the step and
      // reselects that piece.
      if(mx == moveFromX && my == moveFromY){
        undoMove();
        on = true;
        onX = mx;
        onY = my;
        invalidate();
      }
      return false;
    }
    else{
    	 if(!on){
            //make this guy on if he's our color
            makeOnThis(mx,my);
            return false;
         }
         
         //see if move is legal
         int result = rules.isLegalMove(board, onX, onY, mx, my, curColor,true);
        
         //not legal
         if(result == 0){
                //make this guy on
        	    makeOnThis(mx,my);
       	 		return false;
         }
         
         //legal move, unless it would follow a capture
         if(result == 1 && !moved){
        	 // After a step canMove is false, so the next tap can only undo. moveFromX/moveFromY
        	 // remember the origin for that undo.
        	 board.move(onX, onY, mx, my);
             moved = true;
             canMove = false;
             moveFromX = onX;
             moveFromY = onY;
             onX = mx;
             onY = my;
             invalidate();             
         }
         //capture move
         if(result == 2){
       		 // After a capture canMove stays true and moveFrom is the landing square, so
       		 // makeOnThis only lets the same piece continue. A following plain step is refused by
       		 // the !moved test above.
       		 if(Config.flyingKings && board.isKing(onX, onY)){
       			 board.flyingKingJumpMove(onX, onY, mx, my);
       		 }
       		 else{
       			 board.jumpMove(onX, onY, mx, my);
       		 }
             moved = true;
             canMove = true;
             moveFromX = mx;
             moveFromY = my;
             onX = mx;
             onY = my;
             invalidate();
         }

      return true;

    }
  }
  
  //make this guy on if he's our color
  private void makeOnThis(int mx,int my){

	 // Before any move, any piece of the user's colour can be selected. Once moved is set, only
	 // the piece at moveFromX/moveFromY can be selected.
	 if(board.isSameColor(curColor, mx, my) && (!moved || (moveFromX == mx && moveFromY == my))){
		  on = true;
		  onX = mx;
		  onY = my;
		  invalidate();
	 }
    
  }
}
