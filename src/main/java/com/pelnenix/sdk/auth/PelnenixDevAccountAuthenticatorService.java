/*
 * The same service under a separate class name, with no added behavior.
 */
package com.pelnenix.sdk.auth;

public class PelnenixDevAccountAuthenticatorService extends PelnenixAccountAuthenticatorService{
}
