/*
 * Result marker whose only behaviour is printing as "Failed".
 */
package net.peltetix.compass.support;

public class FailedResult {

	@Override
	public String toString() {
		return "Failed";
	}
}
