package com.lannozo.dm;

/**
 * Holds a message id and its text; the text-only constructor leaves the id at 0.
 */
public class Message {

	int _id;
	String _msg;

	// Empty constructor
	public Message() {

	}

	// constructor
	public Message(int id, String msg) {
		this._id = id;
		this._msg = msg;
	}

	// constructor
	public Message(String _msg) {
		this._msg = _msg;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting message
	public String getMsg() {
		return this._msg;
	}

	// setting message
	public void setMsg(String msg) {
		this._msg = msg;
	}

}
