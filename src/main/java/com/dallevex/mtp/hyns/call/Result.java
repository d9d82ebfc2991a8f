/*
 * Result objects are made only through success or error, each of which rejects a null argument
 * with NullPointerException. The private constructor receives the response or the error, with the
 * other passed as null.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.Response2;

public class Result<T> {
	/** Creates a successful result. */
	public static <T> Result<T> success(Response2<T> response) {
		if (response == null) throw new NullPointerException("response == null");
		return new Result<>(response, null);
	}

	/** Creates an errored result. */
	public static <T> Result<T> error(Throwable error) {
		if (error == null) throw new NullPointerException("error == null");
		return new Result<>(null, error);
	}

	private Result(Response2<T> response, Throwable error) {

	}
}
