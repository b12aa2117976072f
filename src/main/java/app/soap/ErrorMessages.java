/*
 * Maps numeric service error codes to readable text, which the single-argument ServiceException
 * constructor uses as the exception message. The table is built on the first lookup and reused
 * after that. Codes without an entry get the caller's fallback text instead.
 */
package app.soap;

import android.util.SparseArray;

class ErrorMessages {
	public static final String MSG_UNKNOWN_INTEGRATION_KEY = "Neolane doesn't know this integration key (application uuid)";
	public static final String MSG_MISSING_PARAMETER 	   = "A parameter is missing";
	public static final String MSG_INTERNAL_ERROR    	   = "Internal error";
	public static final String MSG_MALFORMED_REQUEST 	   = "Misformated request";
	public static final String MSG_MARKETING_HOST_MISSING  = "Neolane marketing server host is missing";
	public static final String MSG_TRACKING_HOST_MISSING   = "Neolane tracking server host is missing";
	public static final String MSG_INTEGRATION_KEY_MISSING = "Neolane integration key (application uuid) is missing";
	
	public static final String MSG_HTTP_ERROR 			   = "The HTTP server returned an HTTP error code";
	public static final String MSG_MALFORMED_RESPONSE 	   = "The server returned a malformed response";
	
	public static final String MSG_TIMEOUT 				   = "The request duration exceeded that of the timeout";
	public static final String MSG_CANCELLED 			   = "The request was cancelled by the application";
	public static final String MSG_INTERRUPTED 			   = "The request was interrupted by the application";
	
	public static final String MSG_REQUEST_ERROR 		   = "Error during the request";
	
	
	private static final String 	  DEFAULT_ERROR_MESSAGE = "Unknow error ";
	/**
	 * Stays null until the first getMessage call builds it through initMessages. Its keys are the
	 * int constants declared in ServiceException.
	 */
	private static SparseArray<String> messages;
	
	public static String getMessage(Integer errCode, String defaultMessage)
	{
		// The table is filled once, and every later call reads the same instance.
		if (messages == null)
				initMessages();
		
		// SparseArray.get returns the fallback when the code has no entry. For example,
		// initMessages puts no entry for 99, so getMessage(99, "x") returns "x".
		return messages.get(errCode, defaultMessage);
	}
	
	public static String getMessage(Integer errCode)
	{
		// getMessage(ServiceException.ERROR_TIMEOUT) returns the timeout text. A code with no
		// entry returns DEFAULT_ERROR_MESSAGE.
		return getMessage(errCode, DEFAULT_ERROR_MESSAGE);
	}
	
	private static void initMessages()
	{
		messages = new SparseArray<String>();
		// Each put pairs one ServiceException constant with its text. A new error code needs an
		// entry here, or its lookups resolve to the fallback.
		messages.put(ServiceException.ERROR_UNKNOWN_KEY,          MSG_UNKNOWN_INTEGRATION_KEY);
		messages.put(ServiceException.ERROR_MISSING_PARAMETER,    MSG_MISSING_PARAMETER);
		messages.put(ServiceException.ERROR_INTERNAL,             MSG_INTERNAL_ERROR);
		messages.put(ServiceException.ERROR_MALFORMED_REQUEST,    MSG_MALFORMED_REQUEST);
		messages.put(ServiceException.ERROR_HTTP_STATUS,	      MSG_HTTP_ERROR);
		messages.put(ServiceException.ERROR_MALFORMED_RESPONSE,   MSG_MALFORMED_RESPONSE);
		messages.put(ServiceException.ERROR_MARKETING_HOST_MISSING,    MSG_MARKETING_HOST_MISSING);
		messages.put(ServiceException.ERROR_TRACKING_HOST_MISSING,     MSG_TRACKING_HOST_MISSING);
		messages.put(ServiceException.ERROR_KEY_MISSING, MSG_INTEGRATION_KEY_MISSING);
		
		messages.put(ServiceException.ERROR_TIMEOUT,    	 MSG_TIMEOUT);	
		messages.put(ServiceException.ERROR_CANCELLED,  	 MSG_CANCELLED);
		messages.put(ServiceException.ERROR_INTERRUPTED,  	 MSG_INTERRUPTED);
		messages.put(ServiceException.ERROR_REQUEST_FAILED,  MSG_REQUEST_ERROR);
	}
}
