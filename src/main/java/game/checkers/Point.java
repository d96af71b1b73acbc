package game.checkers;

//A square of the board, x being the column and y the row
public class Point {
	private int x, y;
	
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	//Returns if this square comes after square i j in a scan of columns, each from its first row
	public boolean isBigger(int i, int j) {
		// Column first, then row: (2, 0) is bigger than (1, 7), and (1, 3) is bigger than (1, 2).
		return x > i || (x == i && y > j);
	}
}
