package app.soap;

/**
 * Low codes may come from the server's "Error=N" reply, which sendPost passes through unchanged.
 * Codes 20 and above are raised on the client.
 */
public class ServiceException extends Exception{
	public final static int ERROR_NONE				    = 0;
	public final static int ERROR_UNKNOWN_KEY 		    = 1;	// the integration key (the mobile app uuid) is not known by the marketing server
	public final static int ERROR_MISSING_PARAMETER     = 2;	// a parameter is missing
	public final static int ERROR_INTERNAL              = 3;	// an internal error
	public final static int ERROR_MALFORMED_REQUEST     = 6;	// The request to the server is malformed
	public final static int ERROR_HTTP_STATUS           = 7;	// http response code was not 200
	public final static int ERROR_MALFORMED_RESPONSE    = 8;	// Unable to parse the response
	/**
	 * Raised when no marketing server url has been defined
	 */
	public final static int ERROR_MARKETING_HOST_MISSING = 20;
	/**
	 * Raised when no tracking server url has been defined
	 */
	public final static int ERROR_TRACKING_HOST_MISSING  = 21;
	/**
	 * Raised when no mobile application uuid was set
	 */
	public final static int ERROR_KEY_MISSING = 23; //No integration key (mobile app uuid) was defined
	
	public final static int ERROR_BAD_URL = 24;
	/**
	 * 0, 24 and 25 have no ErrorMessages entry, so the single-int constructor gives them the
	 * default text.
	 */
	public final static int ERROR_RESERVED_25 = 25;
	
	public final static int ERROR_TIMEOUT = 30; //The request took longer than the timeout
	public final static int ERROR_CANCELLED = 31; //The request was cancelled
	public final static int ERROR_INTERRUPTED = 32;
	public final static int ERROR_REQUEST_FAILED = 33;

	private static final long serialVersionUID = 1L;
	
	private int errorCode;
	
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	private String errorMessage;

	/**
	 * The text is kept only in errorMessage, and getMessage() stays null. The single-int
	 * constructor does the reverse: the looked-up text goes to getMessage() and errorMessage stays
	 * null.
	 */
	public ServiceException (int errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public ServiceException (int errorCode)
	{
		super(ErrorMessages.getMessage(errorCode));
		this.errorCode = errorCode;
	}
	
	/**
	 * The message comes from the cause, and errorMessage stays null.
	 */
	public ServiceException (int errorCode,Exception cause)
	{
		super(cause);
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
