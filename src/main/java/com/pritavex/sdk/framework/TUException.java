/*
 * Checked exception that carries an SDK error message, along with the fixed message texts that
 * callers pass to it. The text is stored in two places: the standard Throwable message, set
 * through super(msg), and the public message field, which getException reads. Only the
 * one-argument constructor sets both.
 */
package com.pritavex.sdk.framework;

public class TUException extends Exception {
	/**
	 * Fixed message texts meant for the constructor. Most can be used as they are.
	 */
	public static final String INITIALIZATION_ERROR_MESSAGE = "Initialization Exception. Please initialize the SDK.";
	public static final String MISSING_API_KEY_MESSAGE = "Missing API key. Please initialize with a valid API key.";
	public static final String INVALID_API_KEY_MESSAGE = "Your Acmecorp API Key is an invalid API key. Please initialize with a valid API key.";
	public static final String MISSING_APPLICATION_REFERENCE_MESSAGE = "Missing application reference. Please initialize with application reference.";
	/**
	 * Has two %s slots, so it must be formatted first, for example
	 * String.format(MISSING_DECLARATION_MESSAGE, name, name) with the same name in both. If it is
	 * passed raw, the placeholders appear literally.
	 */
	public static final String MISSING_DECLARATION_MESSAGE = "Missing %s declaration. Please add the '%s' to your app manifest.";
	/**
	 * Takes one %s for the service name that was actually found.
	 */
	public static final String INVALID_SERVICE_NAME_MESSAGE = "The service name must be TutelaSDKService but instead it is %s.";
	public static final String INVALID_SERVICE_CLASS_MESSAGE = "The Service passed is NULL or is not extending TutelaSDKService.class.";
	public static final String NULL_CONFIG_MESSAGE = "TutelaSDKConfig is null. Please add valid TutelaSDKConfig.";
	public static final String ALREADY_INITIALIZED_MESSAGE = "SDK has already been initialized. Please set the configuration before calling initialize methods.";
	public static final String INVALID_CONTEXT_MESSAGE = "Context passed into SDK is missing or not an application context.";
	public static final String THRESHOLD_OUT_OF_RANGE_MESSAGE = "Specified value is below minimum or above maximum threshold. See the Documentation for help.";
	public static final String DEVICE_NOT_REGISTERED_MESSAGE = "This device is currently not registered. Please register the SDK using the API call provided to continue.";
	public static final String DEVICE_NOT_SUPPORTED_MESSAGE = "This device is currently not supported.";
	public static final String SECURITY_CHECK_FAILED_MESSAGE = "Device has failed security check.";
	public static final String CERTIFICATE_DECODE_FAILED_MESSAGE = "The Certificate provided failed during Base64 decode.";
	public static final String CERTIFICATE_EXPIRED_MESSAGE = "The Certificate provided has already expired. Please check the validity of the provided certificate.";
	public static final String CERTIFICATE_NOT_YET_VALID_MESSAGE = "The Certificate provided is not valid yet.";
	public static final String CERTIFICATE_NOT_BASE64_MESSAGE = "The Certificate provided is not a valid Base64 encoded certificate.";
	
	/**
	 * Public and mutable, so it can differ from getMessage() if it is reassigned after
	 * construction.
	 */
	public String message = "Exception"; 
	
	/**
	 * Leaves the Throwable message unset, so getMessage() returns null while getException()
	 * returns "Exception".
	 */
	public TUException() { 
		message = "Exception"; 
	} 
	
	/**
	 * Reads the field rather than getMessage(), so it reflects any later write to message.
	 */
	public String getException() { 
		return message; 
	} 
	
	/**
	 * Setting both keeps getMessage() and getException() equal. A null msg makes both return null.
	 */
	public TUException(String msg) { 
		super(msg); 
		message = msg; 
	} 
}
