package game.checkers;

//Node of the boardlist, contains a board
public class BoardNode {
	private BoardNode next;
	private Board board;
	private boolean isCloser, jumped;
	//Creates a new linked list node with a board, and flags for whether
	//the move got closer to the bunch point or if it even jumped
	public BoardNode(Board board, boolean isCloser, boolean jumped) {
		next = null;
		this.board = board;
		this.isCloser = isCloser;
		this.jumped = jumped;
	}
	//Returns the boeard in this node
	public Board getBoard() {
		return board;
	}
	//Returns the next node on the linked list
	public BoardNode getNext() {
		return next;
	}
	//Sets the next node on the linked list
	public void setNext(BoardNode next) {
		this.next = next;
	}
	//Returns if the move got closer to the bunch point
	public boolean isCloser() {
		return isCloser;
	}
	//Returns if the move was a jump
	public boolean jumped() {
		return jumped;
	}
}
