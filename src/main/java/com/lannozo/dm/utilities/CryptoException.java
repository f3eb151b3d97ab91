package com.lannozo.dm.utilities;

/**
 * A failure to encrypt or decrypt an ePaper file.
 */
public class CryptoException extends Exception {

	/**
	 * Wraps both security and I/O failures; the cause tells them apart.
	 */
	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}

}
