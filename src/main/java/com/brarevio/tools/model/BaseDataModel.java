/*
 * Generic response envelope with status, message, an AdditionModel and a typed payload; status
 * stays -1 until assigned.
 */
package com.brarevio.tools.model;

public class BaseDataModel<T> {
	public int status=-1;
	public String msg;
	public AdditionModel addition;
	public T model;
}
