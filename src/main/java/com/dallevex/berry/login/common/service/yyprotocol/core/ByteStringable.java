/*
 * Marker interface that declares no methods and carries no behavior.
 */
package com.dallevex.berry.login.common.service.yyprotocol.core;

public interface ByteStringable {
}
