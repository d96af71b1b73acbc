package game.checkers;

//Linked list used to store board objects
public class BoardList {
	//Head of list
	private BoardNode head;
	//Tail of list
	private BoardNode tail;
	//Create a blank list
	public BoardList() {
		head = null;
		tail = null;
	}
	//Add a new board node to this list
	public void add(Board board, boolean isCloser, boolean jumped) {
		BoardNode toAdd = new BoardNode(board, isCloser, jumped);
		if (head == null) {
			tail = toAdd;
			head = toAdd;
		}
		else {
			// A new node is linked after the tail, so boards stay in the order they were added.
			tail.setNext(toAdd);
			tail = toAdd;
		}
	}
	//Add a board list to this board list
	public void add(BoardList list) {
		if (!list.isEmpty()) {
			if (head == null) {
				head = list.getHead();
			}
			else {
				tail.setNext(list.getHead());
				tail = list.getTail();
			}
			tail = list.getTail();
		}
	}
	//Returns the head of the linked list
	public BoardNode getHead() {
		return head;
	}
	//Returns the tail of the linked list
	public BoardNode getTail() {
		return tail;
	}
	//Checks if the linked list is empty
	public boolean isEmpty() {
		return head == null;
	}
}
