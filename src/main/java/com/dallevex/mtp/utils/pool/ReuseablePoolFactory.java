/*
 * Declares an interface with no members, usable only as a type.
 */
package com.dallevex.mtp.utils.pool;

public interface ReuseablePoolFactory {

}
