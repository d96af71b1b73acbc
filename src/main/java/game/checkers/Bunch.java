package game.checkers;

public class Bunch {
	public static int BUNCH_WORTH = 100;
	private int w = Config.width, h = Config.height;	
	//Returns if x2 y2 is closer to point than x y
	public boolean isCloser(int x, int y, int x2, int y2, Point point) {
		boolean closer = false;
		//If there is a point to get closer to
		if (point != null) {
			int pointX = point.getX();
			int pointY = point.getY();
			if (dis(x2, y2, pointX, pointY) < dis(x, y, pointX, pointY)) {
				closer = true;
			}
		}
		return closer;
	}
	//Returns if we should have all our pieces bunch together
	public boolean shouldBunch(Board board) {
		// Bunching is only used when white has fewer than 6 men and black has more men than white.
		// Kings are not counted.
		return board.getWhite()<6&&board.getBlack()>board.getWhite();
	}
	public Point bunchAround(Board board) {
		// Starts high enough that the first white piece found always becomes the best. Returns
		// null if there are no white pieces.
		int bestBunch = 100000;
		Point toBunch = null;
		//Finds the bunch for every white peice and returns the best
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				//If the peice is white
				if (board.isWhite(i, j)) {
					int thisBunch = findBunch(board, i, j);
					if (thisBunch < bestBunch) {
						bestBunch = thisBunch;
						toBunch = new Point(i, j);
					}
				}
			}
		}
		return toBunch;
	}
	//Finds how badly we want to bunch the peice at x and y
	private int findBunch(Board board, int x, int y) {
		int bunch = 0;
		for (int i=0; i<w; i++) {
			for (int j=0; j<h; j++) {
				//If the peice is not empty and is not the same peice
				if (!board.isEmpty(i, j) && !(i==x && j==y)) {
					//Finds the distance between the peices
					int dis = dis(x, y, i, j);
					//MAKE FRIENDS
					if (board.isWhite(i, j) && dis<3) {
						// A white piece at distance 1 adds 30 and one at distance 2 adds 15.
						bunch+=(3-dis)*15;
					}
					//GET AWAY FROM BLACK
					if (board.isBlack(i, j)) {
						bunch+=dis;
					}
				}
			}
		}
		return bunch;
	}

	//Distance function
	//NOTE: not euclidian
	private int dis(int x1, int y1, int x2, int y2) {
		int dis1 = Math.abs(x1 - x2);
		int dis2 = Math.abs(y1 - y2);
		// This is the Chebyshev distance, the number of king steps. For example, from (0,0) to
		// (3,1) it is 3.
		return Math.max(dis1, dis2);
	}
}
