/*
 * Declares a generic interface with no members, so T constrains nothing.
 */
package com.dallevex.mtp.utils.pool;

public interface IPool<T> {

}
